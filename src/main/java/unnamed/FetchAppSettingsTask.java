/*
 * Fetches company app settings from the server and applies the live-tracking ones locally. call()
 * checks reachability, requires the session captured in the constructor, sends a FetchAppSettings
 * message and maps the reply to a status; exceptions and empty replies end as FAILED instead of
 * propagating. onSuccessfulTransaction passes the response to saveAppSettings, which replaces the
 * tracking-related rows in the company settings table and pushes their values into the application
 * object. If the live-tracking flag changed, location updates are stopped, MQTT is disconnected
 * and updates restart with config read from the database.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.priralor.android.libs.agentdb.domain.AgentConfigData;
import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.android.libs.appscoredb.domain.CompanySetting;
import com.priralor.di.android.service.DIGmsLocationListener;
import com.priralor.di.app.xml.DIFetchAppSettingsRequest;
import com.priralor.di.app.xml.DIFetchAppSettingsResponse;
import com.priralor.di.app.xml.DIMessageRequest;
import com.priralor.di.app.xml.DIMessageResponse;
import com.priralor.di.app.xml.DIXml;
import com.priralor.mdm.iosagent.xml.info.AppSetting;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.TaskResult.Status;

public class FetchAppSettingsTask extends AbstractDITask<DIFetchAppSettingsResponse> 
{
	private static Logger LOG = LoggerFactory.getLogger(FetchAppSettingsTask.class);
	/**
	 * Fixed at construction, so a session that becomes valid later is not picked up by this
	 * instance.
	 */
	private UserSession session = null;
	/**
	 * Set from the session in call() and used as the company key when rewriting settings; stays
	 * null if call() returns before that point.
	 */
	private String companyCode = null;
	
	
	public FetchAppSettingsTask(Context context) 
	{
		super(context);
		session = diNetworkUtility.getValidActiveSession();
	}
	
	@Override
	public TaskResult<DIFetchAppSettingsResponse> call()
	{
		TaskResult<DIFetchAppSettingsResponse> taskResult = new TaskResult<DIFetchAppSettingsResponse>();
		
		try
		{
			String targetURL = diNetworkUtility.getClientService().getTargetURL();
			boolean canReach = diNetworkUtility.isReachable(targetURL);
			// Reachability is tested before the session, so an unreachable server reports
			// NOT_CONNECTED even when there is no session.
			if (! canReach)
			{
				taskResult.setStatus (Status.NOT_CONNECTED);
				return taskResult;
			}
            
			if (session == null)
			{
                    LOG.error ("MQTT FetchAppSettingTask validUserSession == NULL ... Aborting request");
                    taskResult.setStatus (Status.FAILED);
                    return taskResult;
			}
            
			companyCode = session.getCompanyCode();
			
			DIXml diXml = diNetworkUtility.buildBaseMessage(context, "FetchAppSettings", session);
			DIFetchAppSettingsRequest fetchAppSettingsRequest = new DIFetchAppSettingsRequest();
			fetchAppSettingsRequest.setSessionToken(session.getSessionToken());
			DIMessageRequest diRequest = (DIMessageRequest) diXml.getMessage().getRequest();
			diRequest.setFetchAppSettingsRequest(fetchAppSettingsRequest);
			
			LOG.info("MQTT FetchAppSettingTask sending request");
			
			
			//send the xml request over the wire.
			DIXml diXmlResponse = (DIXml) diNetworkUtility.sendDIXmlMessage( diXml, DIXml.class );
			DIMessageResponse diMessageResponse = diNetworkUtility.getDIMessageResponse(diXmlResponse);
			
			LOG.info("MQTT FetchAppSettingTask got response ");
			
			// Both the envelope and its fetch-settings part must be present; otherwise control
			// falls through to the FAILED result below, as it does after an exception.
			if(diMessageResponse != null && diMessageResponse.getFetchAppSettingsResponse() != null )
				{
					DIFetchAppSettingsResponse fetchAppSettingsResponse = diMessageResponse.getFetchAppSettingsResponse();
					// An invalid session still returns the response; only a SUCCESS result goes on
					// to have its settings saved.
					if ( ! isSessionValid(fetchAppSettingsResponse) )
					{
						LOG.info("MQTT FetchAppSettingTask got InvalidUserSession response !!");
						
						taskResult.setResult(fetchAppSettingsResponse);
						taskResult.setStatus (Status.SESSION_INVALID);
					}
					else
					{
						LOG.info("MQTT FetchAppSettingTask got success response !!");
								
						taskResult.setStatus (Status.SUCCESS);
						taskResult.setResult ( fetchAppSettingsResponse);
					}
					return taskResult;
				}
		}
		catch(Exception e)
		{
			// Any exception from building, sending or reading the message is logged and swallowed
			// here, so call() never throws.
			LOG.error("MQTT FetchAppSettingTask sending request exception = " + e);
		}
		
		LOG.error("MQTT FetchAppSettingTask diMessageResponse == NULL !!");
		taskResult.setStatus(Status.FAILED);
		return taskResult;
	}
	
	@Override
	protected boolean requiresValidSession() {
		return true;
	}

	@Override
	protected void onSuccessfulTransaction( TaskResult<DIFetchAppSettingsResponse> result) 
	{
		try 
		{
			if(result != null)
			{
				DIFetchAppSettingsResponse fetchAppSettingsResponse = result.getResult();
				
				// Read before saveAppSettings, because saving calls applyCompanySettings, which
				// overwrites the application's flag.
				boolean oldTrackingEnabled = deliverItApp.isDeviceTrackingEnabled();
				boolean newTrackingEnabled = saveAppSettings(fetchAppSettingsResponse);
				
				LOG.info("MQTT oldLiveTrackF = " + oldTrackingEnabled + " , newLiveTrackF = " + newTrackingEnabled);
				
				// A response without an ENABLE_LIVE_DEVICE_TRACKING value yields false, so with
				// old true and new false the restart sequence still runs.
				if(oldTrackingEnabled != newTrackingEnabled)
				{
					//live tracking flag changed: stop location updates,
					//disconnect the mqtt server
					//and restart location updates with the stored config
					DIGmsLocationListener.getInstance(deliverItApp).stopLocationUpdate();
					// Updates stop and the MQTT connection closes before config is reloaded and
					// updates restart.
					MqttManager.getInstance(context).disconnect();
					
					AgentConfigData agentConfigData = 
						DIGmsLocationListener.getInstance(deliverItApp).
							getAgentConfigDataFromDatabase(this.getDbHelper());
					
					DIGmsLocationListener.getInstance(deliverItApp).startLocationUpdate(agentConfigData);
				}
				else
				{
					LOG.info("MQTT oldLiveTrackF == newLiveTrackF = " + newTrackingEnabled);
				}
			}
			else
			{
				LOG.error("MQTT onSuccessfulTransaction fetchAppSettingsResponse == NULL");
			}
		} 
		catch (Exception e) {
			LOG.error("MQTT FetchAppSettingTask onSuccessfulTransaction Exception = ", e);
		}
	}
	
	/**
	 * Returns the flag parsed from the response, not from the database; it is false when the
	 * setting is absent or empty, and parseBoolean gives true only for "true" in any case, e.g.
	 * "TRUE" gives true and "yes" gives false. An exception in the loop skips the remaining
	 * settings but still returns the flag read so far.
	 */
	private boolean saveAppSettings(DIFetchAppSettingsResponse fetchAppSettingsResponse)
	{
		LOG.info("MQTT Inside saveAppSettinsInDatabase");
		
		boolean liveTrackingFlag = false;
		
		List<AppSetting> newAppSettings = fetchAppSettingsResponse.getAppSettings();
		
		try
		{
			if(newAppSettings != null && newAppSettings.size() > 0)
			{
				for(AppSetting newAppSetting : newAppSettings)
				{
					
					//read the new live tracking flag from the server settings
					if(newAppSetting.getParamName().equalsIgnoreCase ("ENABLE_LIVE_DEVICE_TRACKING"))
					{
						// An empty value leaves the flag false and is only logged, but the row is
						// still rewritten below with that empty value.
						if( ! TextUtils.isEmpty (newAppSetting.getParamValue()))
						{
							String strLiveTrackingFlag = newAppSetting.getParamValue();
							liveTrackingFlag = Boolean.parseBoolean(strLiveTrackingFlag);
						}
						else
							LOG.info("MQTT Enable Live GeoTracking AppSetting - ParamName:"+newAppSetting.getParamName()
									+" and ParamValue:"+newAppSetting.getParamValue());
					}
					
					if(newAppSetting.getParamName().equalsIgnoreCase ("ENABLE_LIVE_DEVICE_TRACKING")
							|| newAppSetting.getParamName().equalsIgnoreCase ("LIVE_PUBLISH_INTERVAL_SHORT")
							|| newAppSetting.getParamName().equalsIgnoreCase ("LIVE_PUBLISH_INTERVAL_LONG")
							|| newAppSetting.getParamName().equalsIgnoreCase ("LIVE_PUBLISH_DISTANCE_SHORT") )
					{
						LOG.info("MQTT New AppSetting - ParamName:"+newAppSetting.getParamName()
								+" and ParamValue:"+newAppSetting.getParamValue());
						
						//delete the old one
						deleteCompanySetting(companyCode, newAppSetting.getParamName());
						
						CompanySetting companySettingFromServer = CompanySetting.createCompanySetting (companyCode, newAppSetting);
						getDbHelper().getCompanySettingDao().create (companySettingFromServer);
						
						// Runs after each saved setting, so when all four are present the stored
						// values are read back and applied four times.
						applyCompanySettings(session);
					}
				}
			}else
				LOG.error("MQTT There is no app settings in successful fetchAppSetting Response !!!");
				
		}
		catch (Exception e)
		{
			LOG.error("MQTT Exception occurred while saving Company Settings.",	e);
		}
		
		return liveTrackingFlag;
	}
	
	/**
	 * An SQLException is logged and swallowed, so the caller goes on to create the new row even
	 * when the old one was not deleted.
	 */
	public void deleteCompanySetting(String companyCode, String paramName)
	{
		try 
		{
			DeleteBuilder<CompanySetting, Void> builder = 
				getDbHelper().getCompanySettingDao().deleteBuilder();
			Where<CompanySetting, Void> where = builder.where();
			where.eq("CompanyCode", companyCode).and().eq("ParamName", paramName);
			
			builder.delete ();
		} 
		catch (SQLException e) {

			LOG.error ("MQTT deleteCompanySettingParam exception = ", e);
		}
	}
	
	/**
	 * Reads each of the four settings back from the database and sets it on the application object
	 * only when non-empty; the intervals and the distance must parse as int. A parse failure, e.g.
	 * LIVE_PUBLISH_INTERVAL_SHORT "abc", ends the method, so the long interval and short distance
	 * are not applied in that pass.
	 */
	private void applyCompanySettings(UserSession session)
	{
		try
		{
			String strEnableLiveDeviceTrack = 
				getDbHelper ().getCompanySettingDao ().getCompanySetting (session.getCompanyCode (), "ENABLE_LIVE_DEVICE_TRACKING");
			if (!TextUtils.isEmpty (strEnableLiveDeviceTrack))
			{
				deliverItApp.setDeviceTrackingEnabled (Boolean.valueOf (Boolean.parseBoolean (strEnableLiveDeviceTrack)));
			}
			
			String strPublishIntervalShort = 
				getDbHelper ().getCompanySettingDao ().getCompanySetting (session.getCompanyCode (), "LIVE_PUBLISH_INTERVAL_SHORT");
			if (!TextUtils.isEmpty (strPublishIntervalShort))
			{
				deliverItApp.setPublishIntervalShort (Integer.valueOf (Integer
						.parseInt (strPublishIntervalShort)));
			}
				
			String strPublishIntervalLong =  
				getDbHelper ().getCompanySettingDao ().getCompanySetting (session.getCompanyCode (), "LIVE_PUBLISH_INTERVAL_LONG");
			if (!TextUtils.isEmpty (strPublishIntervalLong))
			{
				deliverItApp.setPublishIntervalLong (Integer.valueOf (Integer
						.parseInt (strPublishIntervalLong)));
			}
			
			String strPublishDistanceShort =  
				getDbHelper ().getCompanySettingDao ().getCompanySetting (session.getCompanyCode (), "LIVE_PUBLISH_DISTANCE_SHORT");
			if (!TextUtils.isEmpty (strPublishDistanceShort))
			{
				deliverItApp.setPublishDistanceShort (Integer.valueOf(Integer
						. parseInt (strPublishDistanceShort)));
			}
		}
		catch(Exception e)
		{
			LOG.error ("MQTT Error while setting new AppSetting in global variables !!" + e);
		}
	}
	
	@Override
	protected void onFinally() {
		super.onFinally();
	}
}
