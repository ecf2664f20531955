package unnamed;

import android.content.Context;
import android.location.Location;

import com.priralor.android.libs.agentdb.domain.AgentConfigData;
import com.priralor.android.libs.agentdb.domain.LocationData;
import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.android.libs.appscoredb.domain.CustomObjectData;
import com.priralor.android.libs.appscoredb.domain.CustomObjectLink;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.activities.model.PickUpMapModel;
import com.priralor.di.android.domain.DILocationData;
import com.priralor.di.android.domain.Document;
import com.priralor.di.android.domain.DocumentRef;
import com.priralor.di.android.domain.RiderInfo;
import com.priralor.di.android.domain.Vehicle;
import com.priralor.di.android.domain.WorkTypeForm;
import com.priralor.di.android.service.AbstractLocationTracker;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.LoadMapUtility;
import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.DIAppStop;
import com.priralor.di.app.xml.DILoad;
import com.priralor.di.app.xml.DIMessageRequest;
import com.priralor.di.app.xml.DIMessageResponse;
import com.priralor.di.app.xml.DIMultiLoadCheckInRequest;
import com.priralor.di.app.xml.DIMultiLoadCheckInResponse;
import com.priralor.di.app.xml.DIXml;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends a multi-load check-in for a set of loads, saves the loads the server returns, and then
 * fetches their documents and pending work-type forms. call builds one DILoad per pick-up entry,
 * taken from the presenter or the constructor, or else per deduplicated rider. It adds vehicle and
 * location, sends the XML message, applies app sync, and saves each returned load while recording
 * its id in loadIds. onSuccessfulTransaction uses those ids to find and download documents,
 * downloads pending forms, deletes stale ones and refreshes the data source, or hands an error
 * message to the presenter. Every outcome callback except onFinally calls startLocationUpdates,
 * which starts tracking at most once per task.
 */
public class MultiLoadCheckInTask extends AbstractDITask<DIMultiLoadCheckInResponse> implements ServiceCallback {
    private static Logger log = LoggerFactory.getLogger(MultiLoadCheckInTask.class);

    private UserSession session;
    private List<PickUpMapModel> pickUpMaps;
    private ArrayList<RiderInfo> riders;
    /**
     * Becomes true only when this task itself starts updates; if the tracker was already enabled
     * it stays false, so later calls check again.
     */
    private boolean locationTrackingStarted = false;
    private DeliverItDatabaseHelper dbHelper = null;
    private MultiLoadCheckInPresenter presenter;

    /**
     * Filled by call with the ids of the loads it saved and read by onSuccessfulTransaction, so it
     * is empty unless call got a response without errors.
     */
    private List<String> loadIds = new ArrayList<>();

    private Context context;

    public MultiLoadCheckInTask(Context context, MultiLoadCheckInPresenter presenter) {
        super(context, presenter);
        this.presenter = presenter;
        this.context = context;
        dbHelper = diNetworkUtility.getDbHelper();

        try {
            // A SQLException leaves session null, and call then returns FAILED without contacting
            // the server.
            session = dbHelper.getUserSessionDao().getValidActiveSession();

        } catch (SQLException e) {
            log.error("Exception getting user session!!", e);
        }
    }

    public MultiLoadCheckInTask(Context context, MultiLoadCheckInPresenter presenter, List<RiderInfo> riders) {
        super(context, presenter);
        this.context = context;
        this.presenter = presenter;
        dbHelper = diNetworkUtility.getDbHelper();

        try {

            session = dbHelper.getUserSessionDao().getValidActiveSession();
        } catch (SQLException e) {
            log.error("Exception getting user session!!", e);
        }

        // Keeps the first rider seen for each load id; riders for loads L1, L2, L1 give two
        // entries. Iterating the HashMap leaves the list order unspecified.
        Map<String, RiderInfo> uniqueLoads = new HashMap<>();
        List<RiderInfo> riderPickupLoad = new ArrayList<>();

        for (RiderInfo rider : riders) {
            if (!uniqueLoads.containsKey(rider.getLoadId())) {
                uniqueLoads.put(rider.getLoadId(), rider);
            }
        }

        for (Map.Entry<String, RiderInfo> rider : uniqueLoads.entrySet()) {
            riderPickupLoad.add(rider.getValue());
        }

        // The cast holds because riderPickupLoad is created as an ArrayList; riders itself must be
        // non-null since it is iterated above.
        this.riders = (ArrayList<RiderInfo>) riderPickupLoad;

    }

    /**
     * Without a presenter there is no location tracker, so call always takes the
     * setLocationForRequest path.
     */
    public MultiLoadCheckInTask(Context context, List<PickUpMapModel> pickUpMaps) {
        super(context);
        this.context = context;
        this.pickUpMaps = pickUpMaps;
        dbHelper = diNetworkUtility.getDbHelper();

        try {

            session = dbHelper.getUserSessionDao().getValidActiveSession();
        } catch (SQLException e) {
            log.error("Exception getting user session!!", e);
        }

    }

    @Override
    public TaskResult<DIMultiLoadCheckInResponse> call() throws Exception {

        TaskResult<DIMultiLoadCheckInResponse> taskResult = new TaskResult<DIMultiLoadCheckInResponse>();
        if (session != null) {

            String targetURL = diNetworkUtility.getClientService().getTargetURL();
            if (!diNetworkUtility.isReachable(targetURL)) {
                taskResult.setStatus(TaskResult.Status.NOT_CONNECTED);
            } else {
                if (presenter != null) {
                    // The presenter's list replaces any list given to the constructor, and it may
                    // be null when the single-argument presenter constructor was used.
                    this.pickUpMaps = presenter.getPickUpMaps();
                }
                List<DILoad> loadList = new ArrayList<>();
                // A non-null pick-up list wins even when empty, in which case riders are ignored
                // and no loads are sent.
                if (pickUpMaps != null) {
                    for (PickUpMapModel pickuploadInfo : pickUpMaps) {
                        DILoad pickUpLoad = new DILoad();
                        pickUpLoad.setLoadId(pickuploadInfo.getLoadId());
                        pickUpLoad.setTrailerNbr(pickuploadInfo.getTrailerNbr2());
                        pickUpLoad.setTractorNbr(pickuploadInfo.getTractorNbr2());
                        loadList.add(pickUpLoad);
                    }
                } else {
                    if (riders != null) {
                        for (RiderInfo riderload : riders) {
                            DILoad pickUpLoad = new DILoad();
                            pickUpLoad.setLoadId(riderload.getLoadId());
                            // A rider's level of service is sent as the trailer number, and only
                            // when it is not blank.
                            if (AndroidUtility.isValidTrimmedString(riderload.getLevelOfService())) {
                                pickUpLoad.setTrailerNbr(riderload.getLevelOfService());
                            }
                            pickUpLoad.setTractorNbr(riderload.getLoadTractorNumber());
                            loadList.add(pickUpLoad);
                        }
                    }
                }
                DIXml xml = diNetworkUtility.buildBaseMessage(this.context, "MultiLoadCheckin", session);
                DIMultiLoadCheckInRequest checkinreq = new DIMultiLoadCheckInRequest();
                checkinreq.setSessionToken(session.getSessionToken());
                checkinreq.setUsername(session.getUserName());
                checkinreq.setLoad(loadList);
                // loadStart is always sent as false, whatever the presenter was built with.
                checkinreq.setLoadStart(false);
                // A vehicle id is added only when vehicle capture is on and a vehicle is stored
                // for the user; a lookup error is logged and the request goes out without it.
                if (DeliverItApplication.getInstance().getCaptureVehicle()) {
                    try {
                        Vehicle vehicle = dbHelper.getVehicleDao().findByUserId(session.getUserId());
                        if (vehicle != null) {
                            checkinreq.setVehicleId(vehicle.getVehicleId());
                        }
                    } catch (SQLException ex) {
                        log.info("Exception occurred while fetching vehice info" + ex);

                    }

                }

                DIMessageRequest messageRequest = (DIMessageRequest) xml.getMessage().getRequest();
                messageRequest.setMultiLoadCheckInRequest(checkinreq);
                // The tracker's current best location is preferred; with no tracker or no fix,
                // setLocationForRequest fills the location instead.
                if (this.presenter != null && this.presenter.getLocationTracker() != null) {
                    Location location = this.presenter.getLocationTracker().getCurrentBestLocation();
                    if (location != null) {
                        LocationData locationData = this.presenter.getLocationTracker().prepareLocationDataFromLocation(location);
                        messageRequest.setLocation(DILocationData.getLocationInfo(null, locationData));
                    } else {
                        setLocationForRequest(messageRequest, false);
                    }
                } else {
                    setLocationForRequest(messageRequest, false);
                }
                DIXml responsexml = (DIXml) diNetworkUtility.sendDIXmlMessage(xml, DIXml.class);
                if (responsexml == null) {
                    log.info("Multiload CheckIn response object is null ");
                    taskResult.setStatus(TaskResult.Status.FAILED);

                } else {
                    DIMessageResponse messageResponse = (DIMessageResponse) responsexml.getMessage().getResponse();
                    // App sync runs before the session check, so app data and updates in the
                    // response are applied even when the session is reported invalid.
                    diNetworkUtility.doAppSync(this.context, messageResponse.getAppData(), messageResponse.getAppUpdate());
                    DIMultiLoadCheckInResponse response = messageResponse.getMultiLoadCheckInResponse();
                    // An invalid session gives SESSION_INVALID and still attaches the response.
                    if (!isSessionValid(response)) {

                        taskResult.setResult(response);
                        taskResult.setStatus(TaskResult.Status.SESSION_INVALID);
                    } else {

                        // Loads are saved only when neither an error code nor an error message is
                        // set, but the status is SUCCESS either way; onSuccessfulTransaction
                        // checks the error message to tell them apart.
                        if (response.getErrorCode() == null && response.getErrorMessage() == null) {
                            List<DIAppLoad> loads = response.getLoads();
                            log.info("DIMultiLoadCheckInResponse loads size : " + response.getLoads().size());
                            for (DIAppLoad load : loads) {
                                // For each load the coordinates are updated first so the saved
                                // copy carries them, then its sequence is taken from the
                                // uncompleted-load map, and then its id is recorded for document
                                // lookup.
                                LoadMapUtility.updateCoordinatesForLoad(load, context);
                                log.info("Saving load from multiple check in request LoadId : " + load.getLoadHeader().getLoadId());
                                dbHelper.getDILoadDao().saveLoad(load, context, false);
                                updateLoadSequence(load);
                                loadIds.add(load.getLoadHeader().getLoadId());
                            }
                            log.info("Multi Load - after saving loop");
                        }
                        taskResult.setResult(response);
                        taskResult.setStatus(TaskResult.Status.SUCCESS);

                    }
                }
            }
        } else {
            log.error("No Valid Session");
            taskResult.setStatus(TaskResult.Status.FAILED);
        }
        return taskResult;
    }

    @Override
    public void onSuccessfulTransaction(TaskResult<DIMultiLoadCheckInResponse> taskResult) {
        DIMultiLoadCheckInResponse checkInResponse = taskResult.getResult();
        // Only the error message decides the branch here.
        if (checkInResponse.getErrorMessage() == null) {

            List<DIAppLoad> diLoads = checkInResponse.getLoads();
            downloadDocuments(loadIds, diLoads);
            downloadWorkTypeForms();
            deleteStaleWorkTypeForms();


            if (getDeliverItApp() != null && getDeliverItApp().getDataSource() != null) {
                getDeliverItApp().getDataSource().refreshLoads();
            }
        } else {
            if (presenter != null) {
                // The activity builds the text from the error code and message; the presenter's
                // onSuccess later shows it in a dialog.
                String message = presenter.getActivity().buildErrorMessage(checkInResponse.getErrorCode(), checkInResponse.getErrorMessage());
                presenter.setMessage(message);
                presenter.setCheckInResponse(checkInResponse);
            } else {
                log.error("LoadCheckin failed during Background load List syncing.");
            }
        }
        // Runs after both branches, so a check-in that returned an error still starts location
        // tracking.
        startLocationUpdates();
    }

    /**
     * Copies the sequence number from the matching entry in the uncompleted-load map and replaces
     * that entry. If the load is not in the map, the resulting exception is caught and logged, and
     * the load is not added.
     */
    private void updateLoadSequence(DIAppLoad diAppLoad) {

        try {
            DIAppLoad incompleteLoad = (DIAppLoad)getDeliverItApp().getUncompletedLoadMap().get(diAppLoad.getLoadHeader().getLoadId());
            diAppLoad.setSequenceNo(incompleteLoad.getSequenceNo());
            getDeliverItApp().getUncompletedLoadMap().put(diAppLoad.getLoadHeader().getLoadId(),diAppLoad);
        } catch (Exception e) {
            log.error("While updating load after MultiLoadCheckIn , Load not available on map");
        }

    }

    @Override
    public boolean requiresValidSession() {
        return true;
    }

    @Override
    protected void onNoNetwork() {
        super.onNoNetwork();
        startLocationUpdates();
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        startLocationUpdates();
    }

    @Override
    protected void onInterrupted(Exception e) {
        super.onInterrupted(e);
        startLocationUpdates();
    }

    @Override
    protected void onFailed(TaskResult<DIMultiLoadCheckInResponse> taskResult) {
        super.onFailed(taskResult);
        startLocationUpdates();
    }

    @Override
    protected void onFinally() {
        super.onFinally();
    }

    /**
     * Works on documents for the saved load ids plus those reached through custom-object links. A
     * file already on disk is marked 103 and updated. A missing file is downloaded when its
     * disposition type is "01", "02" or "04" (case-insensitive), or when it has an object ref
     * whose type matches "COM_%"; otherwise it is skipped.
     */
    private void downloadDocuments(List<String> loadIds, List<DIAppLoad> diLoads) {
        try {
            DocumentDao docDao = dbHelper.getDocumentDao();
            Set<Document> docs = docDao.findUniqueByLoadIds(loadIds);
            collectDocuments(docs, diLoads);
            for (Document doc : docs) {
                if (documentExists(doc)) {
                    log.info("File Already Exists in App Directory.Not Downloading");
                    doc.setDocStatus(103);
                    docDao.update(doc);
                    continue;
                } else {
                    log.info("File Doesn't Exist in App Directory..Marking it for Download");
                    if (doc.getDispositionType() != null && "01".equalsIgnoreCase(doc.getDispositionType())
                            || "02".equalsIgnoreCase(doc.getDispositionType())
                            || "04".equalsIgnoreCase(doc.getDispositionType())) {
                        log.info("Started DownLoadDocumentTask for:fileGUID:" + doc.getFileGUID());
                        // Each download runs as its own task through execute; this loop does not
                        // wait for it.
                        DocumentDownloadTask downloadTask = new DocumentDownloadTask(context, null, doc, "checkintask", true);
                        downloadTask.execute();
                        continue;
                    }
                    // The "COM_%" pattern lines up with the "COM_" plus master id types that
                    // collectDocuments looks up.
                    if (dbHelper.getObjectRefDao().getObjectRefForParentObjectTypeAndIdAndLikeRefObjectType("Document", doc.getDocumentId().toString(), "COM_%").size() > 0) {
                        log.info("Started DownLoadDocumentTask for:fileGUID:" + doc.getFileGUID());
                        DocumentDownloadTask downloadTask = new DocumentDownloadTask(context, null, doc, "checkintask", true);
                        downloadTask.execute();
                    } else {
                        log.info("Didn't start DownLoadDocumentTask because its usercaptured/optional,fileGUID:" + doc.getFileGUID());
                    }
                }
            }
        } catch (Exception ex) {
            // An exception stops the loop, and documents not yet reached are neither marked nor
            // downloaded.
            log.error("Exception occurred while downloading Load/Stop Documents.", ex);
        }
    }

    private boolean documentExists(Document doc) {
        boolean documentExists = false;
        if (log.isDebugEnabled()) {
            log.debug("document:" + doc.getFileGUID() + " && document.getDocumentExtType():" + doc.getDocumentExtType() + " & document Dis Type:" + doc.getDispositionType() + " & documentId:" + doc.getDocumentId());
        }
        // Checks for the file in "downloads/didocs" under the name AndroidUtility derives for the
        // document.
        File myFile = AbstractDIActivity.getAppFile(context, "downloads/didocs", AndroidUtility.getDocumentFileName(doc), false);
        if (myFile != null && myFile.exists()) {
            documentExists = true;
        }
        return documentExists;
    }

    /**
     * Updates start only when a tracker exists, the stored config's GPS tracking mode is "00" and
     * updates are not already enabled; errors are only logged.
     */
    private void startLocationUpdates() {
        if (!locationTrackingStarted) {
            log.info("Starting Location updates if not started. and GPS tracking mode is TRACKING_ACTIVE_ASSIGNMENT");
            try {
                AbstractLocationTracker tracker = getLocationTracker();
                if (tracker != null) {
                    AgentConfigData configData = tracker.getAgentConfigDataFromDatabase(this.dbHelper);
                    if (configData != null && "00".equalsIgnoreCase(configData.getGpsTrackingMode())) {
                        if (!tracker.isLocationUpdateEnabled()) {
                            tracker.startLocationUpdate(configData);
                            locationTrackingStarted = true;
                        }
                    }
                }
            } catch (Exception e) {
                log.error("Exception occured while changing LocationUpdates", e);
            }

        } else {
            log.info("LocationUpdates are already on");
        }
    }

    private void downloadWorkTypeForms() {
        try {
            log.info("inside downloadWorkTypeForms");
            WorkTypeFormDao serviceMasterDAO = dbHelper.getWorkTypeFormDao();
            // Each form with status 101 gets its own download task, which uses this task's
            // session.
            List<WorkTypeForm> workTypeFormList = serviceMasterDAO.getFormsByStatus(Integer.valueOf(101));

            for (WorkTypeForm workTypeForm : workTypeFormList) {
                new WorkTypeFormDownloadTask(context, workTypeForm.getWorkTypeFileGUID(), session).execute();
            }

        } catch (SQLException exception) {
            log.error("Exception occurred while downloading WorkTypeForms.", exception);
        }
    }

    private void deleteStaleWorkTypeForms() {
        try {
            WorkTypeFormDao serviceMasterDAO = dbHelper.getWorkTypeFormDao();
            // Removes every form row with status 106 and logs how many went.
            int rowCnt = serviceMasterDAO.deleteByStatus(106);
            log.info("StaleForms has been deleted:Deleted RowCount=" + rowCnt);
        } catch (Exception e) {
            log.error("Exception occured while deleting stale workTypeForms");
        }
    }

    /**
     * Adds documents reached through custom-object links to the given set. It gathers links that
     * target the stops of each returned load and links that target the loads themselves. Each
     * link's source CustomObjectData gives an object id and the type "COM_" plus its master id.
     * Those are used with the session's company code to find document refs, which are resolved to
     * documents. An exception abandons the rest, leaving the documents added so far.
     */
    private void collectDocuments(Set<Document> documentsSet, List<DIAppLoad> diLoads) {
        try {
            List<DocumentRef> docRefList = new ArrayList<>();
            List<CustomObjectLink> links = new ArrayList<>();

            List<String> loadIds = new ArrayList<>();
            for (DIAppLoad load : diLoads) {

                List<String> stopIds = new ArrayList<>();
                for (DIAppStop stop : load.getStops()) {
                    stopIds.add(stop.getStopId());
                }

                List<CustomObjectLink> stopLinks = dbHelper.getCustomObjectLinkDao().findCustomObjectLinkByTagetObjectAndIds("Stop", stopIds);
                if (stopLinks != null && stopLinks.size() > 0) {
                    links.addAll(stopLinks);
                }

                loadIds.add(load.getLoadHeader().getLoadId());
            }

            List<CustomObjectLink> loadLinks = dbHelper.getCustomObjectLinkDao().findCustomObjectLinkByTagetObjectAndIds("DILoad", loadIds);
            if (loadLinks != null && loadLinks.size() > 0) {
                links.addAll(loadLinks);
            }

            for (CustomObjectLink link : links) {
                if (link.getSourceObjectId() != null) {
                    CustomObjectData customObjectData = dbHelper.getCustomObjectDataDao().queryForId(link.getSourceObjectId());
                    if (customObjectData != null) {
                        String objectId = customObjectData.getObjectId();
                        // A master id of 12 gives the type "COM_12".
                        String objectType = "COM_" + customObjectData.getCustomObjectMasterId().getCustomObjectMasterId();

                        List<DocumentRef> refs = dbHelper.getDocumentRefDao().findByCompanyRefObjectIdAndType(session.getCompanyCode(), objectId, objectType);
                        if (refs != null && refs.size() > 0) {
                            docRefList.addAll(refs);
                        }

                    }
                }
            }
            // Refs whose document cannot be found are skipped.
            if (docRefList.size() > 0) {
                for (DocumentRef docRef : docRefList) {
                    Document document = dbHelper.getDocumentDao().findByDocumentRef(docRef.getDocumentRef());

                    if (document != null) {
                        documentsSet.add(document);
                    }
                }
            }

        } catch (Exception ex) {
            log.error("Exception while getting document list for CustomObjectData link");
        }
    }

}
