package com.priralor.android.libs.appdatasync.sync;

import com.priralor.android.libs.agentdb.domain.UserSession;

/**
 * Handles the sync objects of one kind.
 */
public interface SyncObjectHandler {

    /**
     * Returns true when this handler took the object, so no later handler is asked.
     */
    boolean onSyncObjectReceived(SyncObject syncObject, UserSession session);
}
