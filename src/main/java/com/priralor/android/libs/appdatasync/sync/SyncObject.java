/*
 * Pairs an object name with the SQL text that SyncServiceImpl builds for it, one INSERT OR REPLACE
 * statement per object, which sync handlers later receive.
 */
package com.priralor.android.libs.appdatasync.sync;

/**
 * Used to hold syncObject.
 *
 *
 */
public class SyncObject {

    private String objectName;
    /**
     * The getter returns this same mutable buffer, so the trim step in processAppData edits it in
     * place rather than replacing it.
     */
    private StringBuffer syncSqlQuery;


    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public StringBuffer getSyncSqlQuery() {
        return syncSqlQuery;
    }

    public void setSyncSqlQuery(StringBuffer syncSqlQuery) {
        this.syncSqlQuery = syncSqlQuery;
    }


    @Override
    public String toString() {
        return "SyncObject{" +
                "objectName='" + objectName + '\'' +
                ", syncSqlQuery=" + syncSqlQuery +
                '}';
    }
}
