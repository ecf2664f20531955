/*
 * Downloads the file for a stored Document, records progress in the document's database status,
 * and encrypts the file once saved. runTask() refreshes the document, checks that the registration
 * URL is reachable, builds a download URL from the file GUID and the active session token, and
 * writes into a folder chosen by disposition type. Failures set status 104 and throw, so
 * onException deletes any partial file and notifies the delegate. Success sets status 103 and lets
 * onTaskSuccess react by action name.
 */
package unnamed;

import android.content.Context;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.domain.Document;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.DINetworkUtility;

import java.io.File;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.TaskResult.Status;

public class DocumentDownloadTask extends SimpleDITask{

	private static Logger LOG = LoggerFactory.getLogger(DocumentDownloadTask.class);
	/**
	 * Set only by a successful download in runTask and read by onTaskSuccess; stays false when
	 * there is no active session.
	 */
	private boolean downloaded = false;
	private boolean autoRefresh = true;
	private Document document;
	private String action;
	private AbstractDIActivity activity;
	private String localPath = null;	
	/**
	 * Kept as a field so onException can delete a partially written file.
	 */
	private File downloadedFile = null;
	
	public DocumentDownloadTask(Context context, TaskListener delegate,
			Document document, String action,boolean autoRefresh) {
		super(context, delegate);
		this.document = document;
		this.context = context;
		this.action = action;
		// The cast requires context to be an AbstractDIActivity; any other Context fails here.
		this.activity = (AbstractDIActivity) context;
		this.autoRefresh = autoRefresh;
	}
	
	@Override
	protected boolean requiresValidSession() {
		return true;
	}

	@Override
	public TaskResult<Object> runTask() throws Exception {
		
		// Reloads the row first so the status updates below overwrite the current stored values
		// rather than a stale copy.
		getDbHelper3().getDocumentDao().refresh(document);
		// set the status to downloading
		updateDocStatus(102);
		LOG.info("Downloading[START] document:DocId:"+document.getDocumentId()+" & fileGUID:"+document.getFileGUID());
		
		TaskResult<Object> taskResult = new TaskResult<Object>();
		String regURL = networkUtility.getClientService().getRegURL();
		// Unreachable: status 104 and NOT_CONNECTED are returned without throwing, so onException
		// does not run and no file is touched.
		if(! networkUtility.isReachable(regURL)){
			updateDocStatus(104);
			taskResult.setStatus(Status.NOT_CONNECTED);
		}
		else{

			UserSession activeSession = getDbHelper3().getUserSessionDao().getValidActiveSession();
			
			String documentFileName = AndroidUtility.getDocumentFileName(document);
			if(activeSession != null){
				
				// For regURL R, GUID G and token S this yields R/document?fileGUID=G&session=S.
				String url = String.format( "%s/document?fileGUID=%s&session=%s" , regURL , document.getFileGUID() , activeSession.getSessionToken());
				//in case of capture document , use captured folder to store the files.
				boolean captureDoc = "11".equalsIgnoreCase(document.getDispositionType());
				String folderName = captureDoc ? "captureddocs" : "downloads/didocs";
				
				downloadedFile = AbstractDIActivity.getAppFile( this.context , folderName, AndroidUtility.getDocumentFileName(document) ,true);
				downloaded = DINetworkUtility.downloadFileFromConnection(url, downloadedFile , 4, true, null);
			}
			else{
				LOG.error("No valid Session");
			}

			
			// Also reached when there was no active session, since downloaded is then still false;
			// throwing routes control to onException, which writes status 104 a second time.
			if(! downloaded){
				updateDocStatus(104);
				throw new Exception("Document Download Failed");
			}
			else{		
				localPath = downloadedFile.getAbsolutePath();	
				DeliverItApplication.getInstance().getNotificationHelper().encryptFile(localPath);
				if(LOG.isDebugEnabled()){
					LOG.debug("Downloading[Complete] document:DocId:"+document.getDocumentId()+" & fileGUID:"+document.getFileGUID()+" & FileName:"+documentFileName+" &downloaded in "+localPath+" & fileSize:"+downloadedFile.length());
				}
			}
				// update the doc status in the database.
				updateDocStatus(103);
			taskResult.setStatus(Status.SUCCESS);
		}
		
		return taskResult;
	}
	
	/**
	 * Each call writes the whole document row through the DAO, keeping the in-memory document and
	 * the database aligned; an SQLException propagates to the caller.
	 */
	private void updateDocStatus( int newDocStatus ) throws SQLException{
		LOG.info("Updating Doc Status to :"+newDocStatus);
		document.setDocStatus(newDocStatus);
		getDbHelper3().getDocumentDao().update(document);

	}

	@Override
	protected void onException(Exception e) {
		
		LOG.error("Exception occured while downloading the document.", e);
		try{
			updateDocStatus(104);
			// The file is deleted only if the status update succeeded, since an SQLException jumps
			// straight to the catch.
			if(downloadedFile != null && downloadedFile.exists()) downloadedFile.delete();
		}
		catch( SQLException se){
			LOG.error("Exception while updating failed status for document download.",	se);
		}

		if(this.delegate != null)
			this.delegate.onException();
	}
	
	@Override
	protected void onTaskFailed(TaskResult taskResult) {
		
		super.onTaskFailed(taskResult);
		if(this.delegate != null)
			this.delegate.onFailed();
	}

	@Override
	public Object call() throws Exception {
		// Just delegates, so call() and runTask() give the same result.
		return this.runTask();
	}
	@Override
	public void onTaskSuccess(TaskResult taskResult) {
		// Nothing happens unless a file was downloaded. Action names compare case-insensitively,
		// only the two update-task actions refresh the load list UI of the screen showing, if any,
		// and action must not be null.
		if(downloaded){
			if(action.equalsIgnoreCase("checkintask")){
				LOG.info("Downloaded document during Loads Checkin.");
			}
			else if(action.equalsIgnoreCase("stopDetails") 
					|| action.equalsIgnoreCase("stopDetailsDeliverDoc")
					|| action.equalsIgnoreCase("stopDelivery")
					|| action.equalsIgnoreCase("exceptionSummary") 
					|| action.equalsIgnoreCase("loadSummary")
					|| action.equalsIgnoreCase("workTypeForm")
					|| action.equalsIgnoreCase("MapAfterCheckinFlow2") 
					|| action.equalsIgnoreCase("ListAfterCheckinFlow2")){
				LOG.info("Downloaded document during Viewing/Processing..");
			}
			else if(action.equalsIgnoreCase("DriverInfoUpdateTask")){
				if(getDeliverItApp().getDataSource() != null)
					getDeliverItApp().getDataSource().refreshLoadListUi();
			}
			else if(action.equalsIgnoreCase("AppUserInfoUpdateTask")){
				if(getDeliverItApp().getDataSource() != null)
					getDeliverItApp().getDataSource().refreshLoadListUi();
			}
			else{
				LOG.info("Downloaded document during unclassified action");
			}
		}
	}
}
