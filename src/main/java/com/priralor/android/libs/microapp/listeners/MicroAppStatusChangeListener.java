package com.priralor.android.libs.microapp.listeners;

import com.priralor.android.libs.appscoredb.domain.MicroApp;

/**
 * Told each time a micro app's download status is saved.
 */
public interface MicroAppStatusChangeListener {

    void onStatusChanged(MicroApp microApp, int status);
}
