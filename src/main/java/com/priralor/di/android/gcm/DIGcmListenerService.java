/*
 * Receives Firebase Cloud Messaging events: a new registration token is saved to the default
 * shared preferences, and each incoming data message is treated as either a check-in command or a
 * notification. A message whose appcommand is CHECKIN reads the first agent config row and starts
 * a CheckInTask unless one is already running; any other message has its messageId, custom,
 * message and userId values handed to DIHandleNotificationService. The database helper is fetched
 * from the application on the first message and reused afterwards.
 */
package com.priralor.di.android.gcm;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.priralor.android.libs.agentdb.domain.AgentConfigData;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.utility.DIHandleNotificationService;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.CheckInTask;
import unnamed.DeliverItDatabaseHelper;

/**
 * Gcm Listener Service
 *
 */
public class DIGcmListenerService  extends FirebaseMessagingService
{
    private static Logger logger = LoggerFactory.getLogger(DIGcmListenerService.class);
     /**
      * Set lazily in onMessageReceived and kept for the lifetime of the service instance.
      */
     private DeliverItDatabaseHelper agentDatabase;

    @Override
    public void onNewToken(String token)
    {
        super.onNewToken(token);
        logger.info("FCM Registration Token received.");
        saveRegistrationToken(token);
    }

    private void saveRegistrationToken(String token)
    {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this);
        // commit writes synchronously and returns once the value has been stored.
        sharedPreferences.edit().putString("registration_key", token).commit();

    }

    /**
     * onMessageReceived is called when a message is received from fcm
     *
     * @param remoteMessage Contains message data
     */
    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage)
    {
        logger.info("Received FCM Message Data.");
        if (agentDatabase == null)
            agentDatabase = DeliverItApplication.getInstance().getDbHelper2();

        logger.info("FCM Message Data From: " + remoteMessage.getFrom());

        Map<String, String> data = remoteMessage.getData();
        Set<String> keys = data.keySet();
        Iterator<String> it = keys.iterator();

        // Logs every key and value of the data payload before any dispatch.
        while (it.hasNext()) {
            String key = (String) it.next();
            logger.info("Data inside FCM message>>Key Name:"+key+" Value:"+data.get(key));
        }

        if (data != null)
            {
                logger.info("Message data payload: " + remoteMessage.getData());
                if ("CHECKIN".equals(data.get("appcommand")) )
            {
                logger.info("we received app management command");
                AgentConfigData agentConfigData=null;
                try {
                    agentConfigData =
                            agentDatabase.getAgentConfigDao().queryBuilder().queryForFirst();
                } catch (Exception e) {
                        logger.error("Exception retrieving agent config from db!!",e);

                }
                // The static running flag is set before execute so a second CHECKIN arriving
                // meanwhile does not start another task; a failed config read leaves
                // agentConfigData null and the task receives null.
                if(!CheckInTask.getRunning())
                {
                    logger.info("Checking Request called : in DIGCMListenerService");
                    CheckInTask.setRunning(true);
                    CheckInTask checkInTask = new CheckInTask(DeliverItApplication.getInstance(),  agentConfigData);
                    checkInTask.execute();
                }

            }else {
                String messageID = (String)data.get("messageId");
                final String custom = (String)data.get("custom");
                final String message = (String)data.get("message");
                // The userId value is what gets passed as the notification title.
                final String title = (String)data.get("userId");
                DIHandleNotificationService dIHandleNotificationService = DIHandleNotificationService.getInstance(agentDatabase,DeliverItApplication.getInstance());
                dIHandleNotificationService.handleNotifications(messageID,custom,message,title,true);
            }
        }
    }
}
