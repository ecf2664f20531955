package com.priralor.android.libs.appdatasync.sync;

import com.priralor.android.libs.agentdb.domain.UserSession;

/**
 * Told once every sync object of a sync has been handed to the handlers.
 */
public interface SyncCompleteListener {

    void onSyncComplete(SyncCompleteData syncCompleteData, UserSession session);
}
