/*
 * Schedules and receives a one-shot wake-up alarm for location reporting. startAlarm cancels any
 * pending alarm, picks the interval from the first agent config row and sets an alarm that
 * broadcasts back to this receiver; onReceive passes that intent on to ReportLocationJobService.
 * stopAlarm and startAlarm build the same PendingIntent, so cancel matches the alarm set earlier.
 */
package com.priralor.di.android.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.priralor.android.libs.agentdb.domain.AgentConfigData;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.service.ReportLocationJobService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This receiver is invoked by alarm. It enqueues work in ReportLocationJobService to send gps
 * data to server
 */
public class ReportLocationReceiver extends BroadcastReceiver
{
	
	private static Logger logger = LoggerFactory.getLogger(ReportLocationReceiver.class);

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		ReportLocationJobService.enqueueWork(context, intent);
	}
	
	/**
	 * start the alarm
	 */
	public static void startAlarm() 
	{
		logger.info("Scheduling location timer-Start Alarm");
		stopAlarm();
		try
		{
			DeliverItApplication deliverItApplication = DeliverItApplication.getInstance();
			if(deliverItApplication != null)
			{
				AgentConfigData agentConfigData =  deliverItApplication.getDbHelper2().getAgentConfigDao().queryBuilder().queryForFirst();
				// Used when no config row exists: 1000 * 60 * 10 = 600000 ms. Config values are
				// multiplied by 1000, so a polling frequency of 30 becomes 30000 ms.
				long gpsPollingFrequency = 1000*60*10; // 10 minutes is the initial frequency
				if (agentConfigData != null)
				{
					// Emergency mode selects the emergency frequency instead of the normal one.
					if(agentConfigData.isEmergencyMode()) 
					{ 
						gpsPollingFrequency = agentConfigData.getGpsEmergPollingFrequency()*1000;
					}
					else 
					{ 
						gpsPollingFrequency = agentConfigData.getGpsNormalPollingFrequency()*1000;
					}
				}
				long currentTime = System.currentTimeMillis(); // trigger time
				long triggerTime = currentTime + gpsPollingFrequency; 
				
				AlarmManager alarmManager = (AlarmManager)deliverItApplication.getSystemService(Context.ALARM_SERVICE);
				
				// Before API 19 set fires at the exact time; from 19 it may be deferred, hence
				// setExact, and from 23 setExactAndAllowWhileIdle also fires while the device is
				// in Doze idle.
				if(android.os.Build.VERSION.SDK_INT < 19)
				{
					alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, createAlarmIntent(deliverItApplication));
				}
				else if(android.os.Build.VERSION.SDK_INT >= 19 && android.os.Build.VERSION.SDK_INT < 23)
				{
					alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, createAlarmIntent(deliverItApplication));
				}
				else if(android.os.Build.VERSION.SDK_INT >= 23)
				{
					alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, createAlarmIntent(deliverItApplication));
				}
			}
			else
			{
				logger.info("ReportLocationReceiver:startAlarm:DeliverItApplication is NULL");
			}
		}
		catch (Exception e)
		{
			// Any failure, including the config query, is logged and leaves no alarm set, since
			// stopAlarm has already run.
			logger.error("Exception starting alarm by as per agent config!!",e);
		}
		
	}

	/**
	 * stop the alarm
	 */
	public static void stopAlarm() 
	{
		logger.info("Stopping location timer - Stop Alarm");
		DeliverItApplication deliverItApplication = DeliverItApplication.getInstance();
		if(deliverItApplication != null)
		{
			AlarmManager alarmManager = (AlarmManager)deliverItApplication.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(createAlarmIntent(deliverItApplication));
		}
		else
		{
			logger.info("ReportLocationReceiver:stoptAlarm:DeliverItApplication is NULL");
		}
	}
	
	/**
	 * create an Intent alarm which will call the timer receiver
	 */
	private static PendingIntent createAlarmIntent(final Context context) 
	{
		Intent i = new Intent(context, ReportLocationReceiver.class);
		i.setAction("com.priralor.wellryde.intent.action.ALARM");
		// Request code 0, the same component and the same action make every call match one
		// PendingIntent; FLAG_CANCEL_CURRENT replaces the previous one.
		PendingIntent intent = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
		return intent;		
	}
}
