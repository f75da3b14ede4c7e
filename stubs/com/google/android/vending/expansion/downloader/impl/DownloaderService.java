/*
 * Stand-in for the expansion-file downloader library's base download service, which no registry
 * here serves. The library checks the licence with a server that can't be had here; that check
 * always refuses, so the service downloads nothing and stops itself when started.
 */
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class DownloaderService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Null here; the library returns its messenger binder.
		return null;
	}
}
