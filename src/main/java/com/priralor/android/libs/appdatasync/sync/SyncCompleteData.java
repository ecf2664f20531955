package com.priralor.android.libs.appdatasync.sync;

import java.util.List;

/**
 * Used to hold required info for processing App Sync Data.
 * It holds data ready to be saved on local db,syncDate,syncException(if any).
 * Also, the status of processed appData.
 *
 *
 */
public class SyncCompleteData {

    private String syncDate;
    private boolean syncDataSuccess;
    private List<SyncObject> syncObjects;
    private SyncException syncException;


    public String getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(String syncDate) {
        this.syncDate = syncDate;
    }

    public boolean isSyncDataSuccess() {
        return syncDataSuccess;
    }

    public void setSyncDataSuccess(boolean syncDataSuccess) {
        this.syncDataSuccess = syncDataSuccess;
    }

    public List<SyncObject> getSyncObjects() {
        return syncObjects;
    }

    public void setSyncObjects(List<SyncObject> syncObjects) {
        this.syncObjects = syncObjects;
    }

    public SyncException getSyncException() {
        return syncException;
    }

    public void setSyncException(SyncException syncException) {
        this.syncException = syncException;
    }

}
