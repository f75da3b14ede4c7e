/*
 * Reacts to each received broadcast by having the expansion downloader library start
 * DownloaderServiceManager, if a download is still required.
 */
package com.cydetix.expansion.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
	            DownloaderClientMarshaller.startDownloadServiceIfRequired(context, intent,
	                    DownloaderServiceManager.class);
	        } catch (PackageManager.NameNotFoundException e) {
	            // A NameNotFoundException is only printed, so the receiver returns without
	            // starting anything.
	            e.printStackTrace();
	        }
	}

}
