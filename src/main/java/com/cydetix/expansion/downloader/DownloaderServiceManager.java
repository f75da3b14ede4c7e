package com.cydetix.expansion.downloader;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * The download service that AlarmReceiver restarts while the expansion file is missing.
 */
public class DownloaderServiceManager extends DownloaderService {
}
