package com.priralor.di.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.activities.LoginActivity;
import com.priralor.di.android.activities.PasswordChangeActivity;
import com.priralor.di.android.activities.PasswordResetActivity;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AbstractDIActivity;

/**
 * Broadcast receiver for all activities. Every activity creates an instance of this and register
 * to receive broadcast messages: GCM messages, connectivity changes, app expiry, geofence and
 * forced off duty events.
 */
public class DIActivityBroadCastReceiver extends BroadcastReceiver
{
	private static Logger logger = LoggerFactory.getLogger(DIActivityBroadCastReceiver.class);
	
	private AbstractDIActivity activity;

	/**
	 * Default constructor
	 */
	public DIActivityBroadCastReceiver()
	{
		super();
	}
	
	/**
	 * Constructor which can be used to register with receiver.
	 */
	public DIActivityBroadCastReceiver(AbstractDIActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Login and password screens ignore every broadcast, so no dialogs appear before a user
		// session exists.
		if( (activity instanceof LoginActivity) || (activity instanceof PasswordResetActivity) || (activity instanceof PasswordChangeActivity) )
		{
			return;
		}
		
		Bundle b = intent.getExtras();
		if( intent.getAction().equals("di.intent.action.receivedGCMmessage") ) 
		{
			// With no extras, the message is dropped without updating the badge.
			if(b != null)
			{
				// message is being shown using dialog if user is already in the app.
				String loadMessage = b.getString("gcmLoadMessage");
				String loadMessageId = b.getString("apnsMessageID");
				String loadEventCode = b.getString("gcmLoadEventCode");
				String loadId = b.getString("gcmLoadId");
				boolean showLoadingDialog = b.getBoolean("showLoadingDialog");
				
				logger.info("Received GCM message:"+loadMessage);
				
				// The badge is updated before the dialog so the count already includes this
				// message.
				activity.updateNotificationBadge();
				
				activity.showNotificationDialog(loadMessage, loadMessageId, loadEventCode, loadId, showLoadingDialog);
			}
		}
		else if( intent.getAction().equals("di.intent.action.loadListSync") )
		{	
			logger.info("Updating UI from Broadcast from Notification");
		}
		//The connectivity components includes not only the 'Mobile (GPRS) - Only' connectivity but also WiFi.
		else if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) || intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION))
		{
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			// A connecting network counts as available, so sync can start before the link is fully
			// up.
			boolean isInternetAvailable = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

			logger.info("Broadcast received for ACTION_NETWORK_CONNECTIVITY_CHANGED isInternetAvailable = " + isInternetAvailable);
			DeliverItApplication deliverItApplication = DeliverItApplication.getInstance();
			// The application or data source may not exist yet; the change is then not passed on.
			if (deliverItApplication != null && deliverItApplication.getDataSource() != null)
			{
				deliverItApplication.getDataSource().onNetworkConnectivityChanged(isInternetAvailable);
			}
		}
		else if (intent.getAction().equals("app_expiry"))
		{
			// The expiry date must arrive as a Date extra; without one the broadcast is ignored.
			if (b == null || b.get("date_app_expiry") == null)
			{
				return;
			}
			Date date = (Date) b.get("date_app_expiry");
			activity.checkForUpgrade(date);
		}
		else if (intent.getAction().equals("com.priralor.deliverit.lgtc.stopgeofence"))
		{
			// Only logs the stop id of the entered geofence
			try{
				if (b != null && b.get("stopId") != null)
				{
					String stopId = b.getString("stopId");
					logger.info("Geofence Intered StopId:"+stopId);
				}
			}catch (Exception e) {
				logger.info("Exception while received croadcast STOP_GEOFENCE_EVENT:"+e.toString());
			}
		}

		
		 else if (intent.getAction().equals("di.intent.action.forceOffDutyChange")) {

			 // This is the only branch that checks for a missing activity.
			 if (activity != null) {
				 activity.showForceOffDutyDialog();
			 }
		 }

				
	}

}
