/*
 * Stand-in for the expansion-file downloader library's DownloaderClientMarshaller, which no
 * registry here serves. It makes the library's decision for real: the download service is started
 * only while the main expansion file main.<versionCode>.<package>.obb is missing from the obb folder.
 */
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;

import java.io.File;

public class DownloaderClientMarshaller {
	public static final int NO_DOWNLOAD_REQUIRED = 0;
	public static final int DOWNLOAD_REQUIRED = 2;

	public static int startDownloadServiceIfRequired(Context context, Intent notificationClient,
			Class<?> serviceClass) throws NameNotFoundException {
		int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		File obb = new File(context.getObbDir(), "main." + versionCode + "." + context.getPackageName() + ".obb");
		if (obb.exists())
			return NO_DOWNLOAD_REQUIRED;
		// Drops notificationClient, which the library passes on to the service.
		context.startService(new Intent(context, serviceClass));
		return DOWNLOAD_REQUIRED;
	}
}
