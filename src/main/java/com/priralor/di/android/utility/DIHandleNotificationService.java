/*
 * Handles an incoming push message. It rejects an empty or already-stored message id, saves the
 * message, sends a receipt acknowledgement, and reacts to event codes 6005, 6006 and 7094 before
 * posting a system notification that opens HomeActivity. One lazily created instance keeps the
 * database helper, context and NotificationManager, so the arguments of the first getInstance call
 * are the ones used from then on. On API 26+ the constructor creates the two channels that
 * notifications are posted to. A message that has an event code and a load id while a user session
 * exists also triggers a check-in task and a local broadcast to the UI.
 */
package com.priralor.di.android.utility;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.priralor.android.libs.agentdb.domain.AgentConfigData;
import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.activities.HomeActivity;
import com.priralor.di.android.domain.APNSMessage;
import com.priralor.wellryde.R;

import java.sql.SQLException;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.DeliverItDatabaseHelper;
import unnamed.NotifRecdSyncTask;
import unnamed.CheckInTask;
import unnamed.LoadAssignmentListTask;
import unnamed.FetchAppSettingsTask;
import unnamed.NotificationCheckRegTask;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

public class DIHandleNotificationService {

    /**
     * Channel id handed out through getServiceNotificationChannel, while DEFAULT_CHANNEL is the
     * one message notifications are posted on.
     */
    private static final String SERVICE_CHANNEL = "ServiceChannel";
    public static final String DEFAULT_CHANNEL = "DefaultChannel";

    private static Logger logger = LoggerFactory
            .getLogger(DIHandleNotificationService.class);
    /**
     * Shared instance created on demand by getInstance; every field below belongs to it.
     */
    private static DIHandleNotificationService handleNotificationServiceInstance = null;
    private DeliverItDatabaseHelper dbHelper;
    private Context context;
    private NotificationManager notifManager;


    private DIHandleNotificationService() {
    }

    /**
     * A null dbHelper falls back to the application's helper. The channels are created here so
     * they exist before sendNotification builds a notification for DEFAULT_CHANNEL on API 26+.
     */
    private DIHandleNotificationService(DeliverItDatabaseHelper dbHelper,
                                        Context context) {
        this.context = context;
        this.dbHelper = dbHelper;
        if (this.dbHelper == null) {
            this.dbHelper = DeliverItApplication.getInstance().getDbHelper2();
        }

        if (notifManager == null) {
            notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // NotificationChannels exist only on API 26+
        if (AndroidUtility.isOreoSupported()) {
            createNotificationChannels();
        }
    }

    /**
     * The double null check takes the lock only while no instance exists. Once one is built, the
     * dbHelper and context passed in later are ignored.
     */
    public static DIHandleNotificationService getInstance(
            DeliverItDatabaseHelper dbHelper, Context context) {
        if (handleNotificationServiceInstance == null) {
            synchronized (DIHandleNotificationService.class) {
                if (handleNotificationServiceInstance == null) {
                    handleNotificationServiceInstance = new DIHandleNotificationService(
                            dbHelper, context);
                }
            }
        }
        return handleNotificationServiceInstance;
    }

    /**
     * Creates NotificationChannels
     */
    @TargetApi(26)
    private void createNotificationChannels() {
        // Create a NotificationChannel for Service
        NotificationChannel serviceChannel = new NotificationChannel(SERVICE_CHANNEL,
                "Default", NotificationManager.IMPORTANCE_DEFAULT);
        notifManager.createNotificationChannel(serviceChannel);

        // Create a NotificationChannel for Default
        NotificationChannel defaultChannel = new NotificationChannel(DEFAULT_CHANNEL,
                "Standard", NotificationManager.IMPORTANCE_DEFAULT);
        notifManager.createNotificationChannel(defaultChannel);
    }

    /**
     * Service NotificationChannel
     *
     * @return channel id
     */
    public String getServiceNotificationChannel() {
        // Lets other components post on the service channel without knowing its id.
        return SERVICE_CHANNEL;
    }

    /**
     * Gets NotificationManager instance
     *
     * @return NotificationManager
     */
    public NotificationManager getNotificationManager() {
        return notifManager;
    }

    /**
     * The order matters: the id is validated and de-duplicated first, then the message is stored
     * and acknowledged, then special event codes are handled. Only after that are the load sync,
     * the UI broadcast and the notification handled.
     */
    public void handleNotifications(String messageId, String custom,
                                    String message, String userIdStr, boolean startActivity) {
        if ((messageId == null) || messageId.isEmpty()) {
            logger.error("Message Id cannot be empty!!");
            return;
        }
        // A non-numeric id throws NumberFormatException here, which is not caught and ends
        // processing before anything is saved.
        Integer msgId = Integer.parseInt(messageId);
        // isMessageIdExist answers false when the count query fails, so a database error lets the
        // message through instead of dropping it.
        if (isMessageIdExist(msgId)) {
            logger.error("Message Id already exist!!");
            return;
        }

        APNSMessage gcmMessageDTO = new APNSMessage();
        gcmMessageDTO.setCustom(custom);
        gcmMessageDTO.setMessage(message);
        gcmMessageDTO.setMessageId(msgId);
        // The receive time is stored in GMT, and status 0 is the value every new message starts
        // with.
        Date gmtRcvDate = AndroidUtility.convertLocalDateToGMT(new Date());
        gcmMessageDTO.setReceivedDTTM(gmtRcvDate);
        gcmMessageDTO.setStatus(0);
        // An explicit user id wins over the session user; with neither, no user id is set on the
        // message.
        if (userIdStr != null) {
            Integer userId = Integer.parseInt(userIdStr);
            gcmMessageDTO.setUserId(userId);
        } else if (DeliverItApplication.getInstance().getUserSession() != null) {
            gcmMessageDTO.setUserId(DeliverItApplication.getInstance().getUserSession()
                    .getUserId());
        }
        try {
            // The acknowledgement task starts only after the save succeeds. A failed save is
            // logged and processing still continues to the event-code checks and the notification.
            dbHelper.getApnsMessageDao().createOrUpdate(gcmMessageDTO);
            logger.info("Sending Notification recevied Acknowlegement to server");
            new NotifRecdSyncTask(context, msgId).execute();
        } catch (Exception e) {
            logger.error("Exception saving apns message!!", e);
        }

        // Code 6005 returns without showing a notification. getNewInstanceUrl catches its own
        // exceptions, so the return is reached even when that work fails.
        if (gcmMessageDTO.getGCMEventCode() != null
                && gcmMessageDTO.getGCMEventCode().equals("6005")) {
            try {
                getNewInstanceUrl();
                return;
            } catch (Exception e) {
                logger.error("Exception while processing Retain Login Session EventCode", e);
            }
        }

        // Code 6006 ends the same way, with no notification shown.
        if (gcmMessageDTO.getGCMEventCode() != null
                && gcmMessageDTO.getGCMEventCode().equals("6006")) {
            try {
                getNewAppSeetings();
                return;
            } catch (Exception e) {
                logger.error("Exception while processing App Settings update EventCode", e);
            }
        }

        // Unlike 6005 and 6006, code 7094 does not return, so the user still gets a notification
        // after the duty change.
        if (gcmMessageDTO.getGCMEventCode() != null
                && gcmMessageDTO.getGCMEventCode().equals("7094")) {
            try {
                forceOffDutyInApp();
            } catch (Exception e) {
                logger.error("Exception while processing App Settings update EventCode", e);
            }
        }

        // The large icon is decoded from the same drawable used as the small icon, once per
        // message.
        Bitmap largeIcon = null;
        if (largeIcon == null) {
            largeIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.di_notification);
        }

        // Fall back to a generic notification name.
        String title = "New Message";
        // Example: a message with no sender name and no alert text is shown titled "New Message"
        // with the raw message text as its body.
        if (gcmMessageDTO.getSenderName() != null) {
            title = gcmMessageDTO.getSenderName();
        }
        String loadMessage = message;
        if (gcmMessageDTO.getAlertMsg() != null) {
            loadMessage = gcmMessageDTO.getAlertMsg();
        }

        // A sync and UI alert are attempted only for load-related messages, that is, ones with
        // both an event code and a load id, and only while someone is logged in.
        if (gcmMessageDTO.getGCMEventCode() != null
                && gcmMessageDTO.getGCMLoadId() != null
                && DeliverItApplication.getInstance().getUserSession() != null) {

            logger.info("Push Notification, GCMEventCode:" + gcmMessageDTO.getGCMEventCode());

            // isRequested becomes true only if no load list sync was running and the agent config
            // query did not throw. It reaches the UI as showLoadingDialog.
            boolean isRequested = false;
            if (LoadAssignmentListTask.isSyncInProgress()) {
                logger.warn("Load List Request in is process...Not Requesting again.");
            } else {
                logger.info("sending background load list sync request.");
                try {
                    AgentConfigData agentConfigData = dbHelper.getAgentConfigDao().queryBuilder().queryForFirst();

                    // The running flag is set before execute, so another message arriving
                    // meanwhile does not start a second check-in.
                    if (!CheckInTask.getRunning()) {
                        logger.info("Checking Request called : in DIHandleNotificationService");
                        CheckInTask.setRunning(true);
                        new CheckInTask(context, agentConfigData).execute();
                    }

                    isRequested = true;
                } catch (SQLException e) {
                    logger.info("sending background CheckInRequest list sync request.");
                }
            }

            // startActivity gates only the broadcast; the notification below is posted either way.
            if (startActivity) {
                broadcastGcmMessageAlert(context, gcmMessageDTO.getGCMLoadId(),
                        gcmMessageDTO.getAlertMsg(), gcmMessageDTO.getGCMEventCode(), messageId, isRequested);
            }
        } else {
            logger.info(message);
        }
        sendNotification(gcmMessageDTO, context, loadMessage, title, largeIcon);
    }

    /**
     * The alert is sent as a local broadcast and only when a data source context exists; otherwise
     * it is silently skipped.
     */
    private void broadcastGcmMessageAlert(Context context, String gcmLoadId,
                                          String gcmAlertMsg, String gcmEventCode, String gcmMessageId, boolean isLoadListSyncInProgress) {
        Intent messageNotificationIntent = new Intent(
                "di.intent.action.receivedGCMmessage");
        messageNotificationIntent.putExtra("gcmLoadMessage", gcmAlertMsg);
        messageNotificationIntent.putExtra("apnsMessageID", gcmMessageId);
        messageNotificationIntent.putExtra("gcmLoadEventCode", gcmEventCode);
        messageNotificationIntent.putExtra("gcmLoadId", gcmLoadId);
        messageNotificationIntent.putExtra("showLoadingDialog", isLoadListSyncInProgress);
        if (DeliverItApplication.getInstance().getDataSource() != null) {
            LocalBroadcastManager.getInstance(DeliverItApplication.getInstance().getDataSource()).sendBroadcast(
                    messageNotificationIntent);
        }
    }

    @TargetApi(26)
    private void sendNotification(APNSMessage gcmMessageDTO, Context context,
                                  String msg, String title, Bitmap largeIcon) {

        // CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity to the front instead of
        // stacking a new one, and the extra marks the launch as coming from a notification.
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("from_screen_notification", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        /**
         * The message id is used as the request code and the notification id
         */
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(context,
                        gcmMessageDTO.getMessageId(),
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        Notification notification;
        // API 26+ needs a channel id on the builder, while older versions use the compat builder,
        // which takes none.
        if (AndroidUtility.isOreoSupported()) {
            notification = new Notification.Builder(context, DEFAULT_CHANNEL)
                    .setContentTitle(title)
                    .setContentText(msg).setSmallIcon(R.drawable.di_notification)
                    .setLargeIcon(largeIcon)
                    .setContentIntent(resultPendingIntent)
                    .setAutoCancel(true)
                    .build();
        } else {
            // If OS version is less than OREO then this code will execute.
            notification = new NotificationCompat.Builder(
                    context)
                    .setContentTitle(title)
                    .setContentText(msg)
                    .setSmallIcon(R.drawable.di_notification)
                    .setLargeIcon(largeIcon)
                    .setContentIntent(resultPendingIntent)
                    .setAutoCancel(true)
                    .build();
        }
        try {
            // The sound is played directly. Any failure, including a null Ringtone, is caught and
            // logged so the notification is still posted.
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context, notificationSound);
            r.play();
        } catch (Exception e) {
            logger.info("Exception occur file playing sound");
        }
        // Posting with the message id means a later notify with the same id would replace this
        // one. Stored ids are already rejected earlier, so each accepted message gets its own
        // entry.
        notifManager.notify(gcmMessageDTO.getMessageId(), notification);
    }

    /**
     * Returns true only when the count query succeeds and finds at least one stored message with
     * this id.
     */
    private boolean isMessageIdExist(Integer messageId) {
        try {
            long msgCount = dbHelper.getApnsMessageDao().countByMessageId(messageId);
            if (msgCount > 0) {
                return true;
            }

        } catch (Exception e) {
            logger.error("Exception while getting APN Message ID count.");
        }
        return false;
    }

    /**
     * Starts the registration check only for a valid active session that has a company code. That
     * code is passed to the task, and all failures are logged rather than thrown.
     */
    private void getNewInstanceUrl() {
        logger.info("Inside getNewInstanceUrl method to hit CheckRegistration");
        try {
            UserSession userSess = dbHelper.getUserSessionDao().getValidActiveSession();
            if (userSess != null && userSess.getCompanyCode() != null) {
                new NotificationCheckRegTask(this.context, userSess.getCompanyCode()).execute();
            } else {
                logger.info("No active session is available. So no need to send Notification check registration");
            }
        } catch (Exception e) {
            logger.error("Exeption while doing getNewInstanceUrl", e);
        }
    }


    /**
     * Needs the same active session with a company code as getNewInstanceUrl, though the code
     * itself is not passed to the settings task.
     */
    private void getNewAppSeetings() {
        logger.info("MQTT Inside getNewAppSeetings to get NewAppSettings from portal");
        try {
            UserSession userSess = dbHelper.getUserSessionDao().getValidActiveSession();
            if (userSess != null && userSess.getCompanyCode() != null) {
                new FetchAppSettingsTask(this.context).execute();
            } else {
                logger.info("No active session is available. So no need to send getNewAppSeetings Request");
            }
        } catch (Exception e) {
            logger.error("MQTT getNewAppSeetings() Exception = ", e);
        }
    }

    /**
     * The duty status preference is written before the broadcast so receivers reading it see the
     * new value. The data source context is preferred for the broadcast, with the application as
     * fallback.
     */
    private void forceOffDutyInApp() {
        Intent changeOffDutyIntent = new Intent("di.intent.action.forceOffDutyChange");
        //Changing duty status to off duty.
        AndroidUtility.setStringPreference(DeliverItApplication.getInstance(),
                "pref_duty_status", "90");
        if (DeliverItApplication.getInstance().getDataSource() != null) {
            LocalBroadcastManager.getInstance(DeliverItApplication.getInstance().getDataSource()).sendBroadcast(
                    changeOffDutyIntent);

        } else {
            LocalBroadcastManager.getInstance(DeliverItApplication.getInstance()).sendBroadcast(
                    changeOffDutyIntent);
        }
    }

}
