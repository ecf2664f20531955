/*
 * Checked exception for app sync failures, which processAppData wraps around any parse error;
 * every constructor passes its message and cause straight to Exception, and toString adds nothing
 * to the inherited form.
 */
package com.priralor.android.libs.appdatasync.sync;

/**
 * Custom Exception for App Sync.
 *
 *
 */
public class SyncException extends Exception {

    public SyncException() {
        super();
    }

    public SyncException(String detailMessage) {
        super(detailMessage);
    }

    public SyncException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public SyncException(Throwable throwable) {
        super(throwable);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
