/*
 * Sends one load action for a set of loads to the server and applies the reply to the app's load
 * caches and database. call() turns each load in params into a request entry carrying the shared
 * action and any rejection code for the load's company. It adds the current location, sends the
 * request and grades the reply. onSuccessfulTransaction then either stores the returned loads
 * (action "05") or removes the sent loads from the caches, purges their data and starts a
 * CheckInTask if none is running. LoadActionCallback is told which of the two paths ran.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.priralor.android.libs.agentdb.domain.AgentConfigData;
import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.service.DILoadPurgeIntentService;
import com.priralor.di.android.utility.LoadMapUtility;
import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.DILoad;
import com.priralor.di.app.xml.DIMessageRequest;
import com.priralor.di.app.xml.DIMessageResponse;
import com.priralor.di.app.xml.DIXml;
import com.priralor.di.app.xml.LoadActionRequest;
import com.priralor.di.app.xml.LoadActionResponse;
import com.priralor.di.app.xml.RejectionCode;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.TaskResult.Status;

public class LoadActionTask extends AbstractDITask<LoadActionResponse>
{

    /**
     * Holds the loads, action and rejection codes. The constructor also passes it to the base
     * class as the task listener, and its activity formats error messages.
     */
    private LoadActionParams params;
    private Context context;
    private Logger log = LoggerFactory.getLogger(LoadActionTask.class);
    /**
     * Optional listener that onSuccessfulTransaction notifies after an error-free reply.
     */
    private LoadActionCallback callback;

    public LoadActionTask(Context context, LoadActionParams callback, LoadActionCallback callback2)
    {
        super(context, callback);
        this.params = callback;
        this.context = context;
        this.callback = callback2;

    }

    @Override
    protected boolean requiresValidSession()
    {
        return true;
    }

    @Override
    public TaskResult<LoadActionResponse> call() throws Exception
    {
        TaskResult<LoadActionResponse> result = new TaskResult<LoadActionResponse>();
        String targetUrl = diNetworkUtility.getClientService().getTargetURL();

        if (!diNetworkUtility.isReachable(targetUrl))
        {
            result.setStatus(Status.NOT_CONNECTED);
        }
        else
        {
            // The app's cached session is used first; diNetworkUtility is asked for a valid
            // session only when the cache holds none.
            UserSession activeSession = getDeliverItApp().getUserSession();
            if (activeSession == null)
            {
                activeSession = diNetworkUtility.getValidActiveSession();
            }

            if (null != activeSession)
            {
                DIXml requestMessage = diNetworkUtility.buildBaseMessage(context, "LoadAction",
                                activeSession);
                LoadActionRequest request = new LoadActionRequest();
                request.setSessionToken(activeSession.getSessionToken());
                request.setUsername(activeSession.getUserName());
                List<DILoad> reqLoads = new ArrayList<DILoad>();
                for (DIAppLoad diLoad : params.loads)
                {
                    DILoad load = new DILoad();
                    load.setLoadId(diLoad.getLoadHeader().getLoadId());
                    load.setTrailerNbr(diLoad.getLoadHeader().getTrailerNbr());
                    load.setTractorNbr(diLoad.getLoadHeader().getTractorNbr());
                    load.setAction(params.action);

                    // Rejection data is keyed by the load's company code, so loads of one company
                    // share a code and comment. Loads whose company has no entry, or any load when
                    // the map is null or empty, go out without them.
                    if ((params.rejectionCodes != null) && (params.rejectionCodes.size() > 0))
                        if (params.rejectionCodes.containsKey(diLoad.getLoadHeader().getCompanyCode()))
                        {
                            RejectionCode rejectionCode = params.rejectionCodes.get(diLoad.getLoadHeader().getCompanyCode());
                            load.setRejectionReasonCode(rejectionCode.getCode());
                            load.setRejectionComments(rejectionCode.getValue());
                        }

                    reqLoads.add(load);
                }

                request.setLoad(reqLoads);
                DIMessageRequest messageRequest = ((DIMessageRequest) requestMessage.getMessage().getRequest());
                messageRequest.setLoadActionRequest(request);

                // The current location is added to the message request before it is sent.
                setLocationForRequest(messageRequest, true);

                DIXml loadActionResponse = diNetworkUtility.sendDIXmlMessage(requestMessage, DIXml.class);
                DIMessageResponse messageRes = diNetworkUtility.getDIMessageResponse(loadActionResponse);

                if (messageRes != null)
                {
                    LoadActionResponse response = messageRes.getLoadActionResponseResponse();
                    if (response != null)
                    {
                        // A response with an invalid session is still attached to the result, but
                        // marked SESSION_INVALID instead of SUCCESS.
                        if (isSessionValid(response))
                        {
                            // App sync runs only when the reply's app-data flag is non-null and
                            // true; the null check keeps a null Boolean from being unboxed.
                            if (null != messageRes.getAppData() && messageRes.getAppData())
                            {
                                diNetworkUtility.doAppSync(context, messageRes.getAppData(),
                                                messageRes.getAppUpdate());
                            }
                            result.setResult(response);
                            result.setStatus(Status.SUCCESS);
                        }
                        else
                        {
                            result.setResult(response);
                            result.setStatus(Status.SESSION_INVALID);
                        }
                    }
                    else
                    {
                        result.setStatus(Status.FAILED);
                    }
                }
                else
                {
                    result.setStatus(Status.FAILED);
                }
            }
            else
            {
                result.setStatus(Status.SESSION_INVALID);
            }
        }// end outer else
        return result;
    }

    @Override
    protected void onSuccessfulTransaction(TaskResult<LoadActionResponse> result) throws SQLException
    {
        LoadActionResponse response = result.getResult();
        // A reply that carries an error message skips all cache work and only shows a toast.
        if (response.getErrorMessage() == null)
        {

            // multi load check-in
            if ("05".equalsIgnoreCase(params.action))
            {
                // The loads here come from the server reply, not from params, so the cached copies
                // are replaced with the server's version.
                List<DIAppLoad> loads = response.getLoads();

                List<String> checkInLoadIds = new ArrayList<String>();
                for (DIAppLoad load : loads)
                {
                    LoadMapUtility.updateCoordinatesForLoad(load, context);
                    log.info("Saving load from multiple check in request");
                    // Each returned load is removed from the other-load map, put into the
                    // uncompleted map through cacheLoad and saved to the database.
                    getDeliverItApp().getOtherLoadMap().remove(load.getLoadHeader().getLoadId());
                    cacheLoad(load);
                    getDbHelper().getDILoadDao().saveLoad(load, context, false);
                    checkInLoadIds.add(load.getLoadHeader().getLoadId());
                }

                // Mark load assignment list dirty
                if (getDeliverItApp() != null)
                {
                    getDeliverItApp().setLoadListSynced(false);
                }

                if (callback != null)
                {
                    callback.onCompleted(true);
                }
                
                // After the callback, loads are regrouped by status, the trip is rebuilt from the
                // uncompleted loads and observers are notified, in that order, so the trip is
                // built from the updated map.
                getDeliverItApp().refreshLoadsByStatus();
                TripManager.getInstance().prepareTripObject(new ArrayList<DIAppLoad>(getDeliverItApp().getUncompletedLoadMap().values()));
                getDeliverItApp().notifyAllObservers();
            }
            else
            {

                // remove loads from cache
                List<String> loadIds = new ArrayList<String>();
                // For any other action, the loads that were sent are dropped from both maps and
                // their ids collected for the purge.
                for (DIAppLoad appLoad : params.loads)
                {
                    getDeliverItApp().getOtherLoadMap().remove(appLoad.getLoadHeader().getLoadId());
                    getDeliverItApp().getUncompletedLoadMap().remove(appLoad.getLoadHeader().getLoadId());
                    loadIds.add(appLoad.getLoadHeader().getLoadId());
                }

                // The purge is skipped when params held no loads.
                if (loadIds.size() > 0)
                {
                    // now purge caches
                    DILoadPurgeIntentService.purgeLoadsData(context, loadIds);
                }

                // Mark load assignment list dirty
                if (getDeliverItApp() != null)
                {
                    getDeliverItApp().setLoadListSynced(false);
                }

                if (callback != null)
                {
                    callback.onCompleted(false);
                }

                // not a multi load check-in request, fire-off check-in request
                if (!CheckInTask.getRunning())
                {
                    log.info("Checking Request called : in DILoadActionRequestTask");
                    AgentConfigData agentConfig = 
                                    getDbHelper().
                                    getAgentConfigDao().
                                    queryBuilder().queryForFirst();
                    
                    CheckInTask.setRunning(true);
                    new CheckInTask(context, agentConfig).execute();
                }
            }
        }
        else
        {

            // show the user this error
            String error = params.getActivity().getErrorDisplayMessage(response.getErrorCode(),
                            response.getErrorMessage());
            Toast.makeText(this.context, error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onFailed(TaskResult<LoadActionResponse> result)
    {
        super.onFailed(result);
        // A FAILED result is handled by the base onFailed and then also run through onException
        // with a fixed message.
        onException(new Exception("Failed while getting LoadActionResponse"));
    }

    @Override
    protected void onFinally()
    {
        super.onFinally();
    }

    /**
     * Update load in cache
     * @param load
     */
    private void cacheLoad(DIAppLoad load) {
        try {
            // When the load is already cached, its stored sequence number is copied onto the new
            // copy, which then replaces the cached entry.
            if (getDeliverItApp().getUncompletedLoadMap()
                    .containsKey(load.getLoadHeader().getLoadId())) {
                load.setSequenceNo(((DIAppLoad) getDeliverItApp().getUncompletedLoadMap()
                        .get(load.getLoadHeader().getLoadId()))
                        .getSequenceNo());
                load.getLoadHeader()
                        .setStatus(
                        		load.getLoadHeader()
                                        .getStatus());
            }
            getDeliverItApp().getUncompletedLoadMap()
                    .put(load.getLoadHeader()
                            .getLoadId(),
                            load);
        } catch (Exception e) {
            // Any exception is logged and swallowed here, so the caller still goes on to save the
            // load to the database.
            log.error("While updating load after LoadAction response , Load not available on map");
        }
    }

    /**
     * The Interface LoadActionCallback.
     */
    public interface LoadActionCallback
    {

        /**
         * On completed.
         * @param captureLocation true after a multi load check-in
         */
        void onCompleted(boolean captureLocation);

    }

}
