package com.priralor.android.libs.microapp.listeners;

/**
 * Told the progress of a micro app bundle download, in whole percent.
 */
public interface MicroAppDownloadProgressListener {

    void onDownloadPercentageChanged(int downloadPercentage);
}
