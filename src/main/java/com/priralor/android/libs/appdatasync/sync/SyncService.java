package com.priralor.android.libs.appdatasync.sync;

import android.content.Context;

import com.priralor.android.libs.agentdb.domain.UserSession;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.List;

/**
 * Downloads an app's data file, reads its sync objects and hands each one to the registered
 * SyncObjectHandlers, then tells the SyncCompleteListener.
 */
public interface SyncService {

    List<SyncObjectHandler> getSyncObjectHandlers();

    void setSyncObjectHandlers(List<SyncObjectHandler> syncObjectHandlers);

    void addSyncObjectHandler(SyncObjectHandler syncObjectHandler);

    SyncCompleteListener getSyncCompleteListener();

    void setSyncCompleteListener(SyncCompleteListener syncCompleteListener);

    void doAppSync(Context context, UserSession userSession, String appName, String appDataDirectory);

    boolean downloadFileFromConnection(String fileDownloadUrl, File fileToSave, int bufferLengthInKb, boolean deleteOnFailure, HttpURLConnection httpURLConnection);

    SyncCompleteData processAppData(Context context, File appDataFile);
}
