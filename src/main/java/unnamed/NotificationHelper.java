/*
 * Posts notifications through a NotificationManager. showNotification builds an expandable,
 * auto-cancelling notification from the given text, icons and tap intent.
 * showPermissionNotification uses it to post a notification titled by the
 * permission_notification_title string, whose tap opens the intent built by
 * PermissionHelper.buildAppSettingsIntent.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

import com.priralor.wellryde.R;

public class NotificationHelper {

    public static void showNotification(final Context context, NotificationManager notificationManager, final PendingIntent contentIntent,
                                        String notiTitle, final String notiText, final int smallIcon,
                                        final Bitmap largeIcon, final int notificationId) {

        // notify replaces any notification already shown under the same id. BigTextStyle repeats
        // notiText so the full text shows when the notification is expanded, and setAutoCancel
        // removes it once the user taps it.
        notificationManager.notify(notificationId, new NotificationCompat.Builder(context)
                .setContentTitle((CharSequence) notiTitle)
                .setContentText(notiText)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notiText)).setSmallIcon(smallIcon).setLargeIcon(largeIcon)
                .setContentIntent(contentIntent).setTicker("").setAutoCancel(true).build()
        );
    }

    public static void showPermissionNotification(NotificationManager notificationManger, Context context, int contentRequestCode,
                                                  String notificationText,
                                                  int notificationId, Bitmap bitmap) {

        // With FLAG_UPDATE_CURRENT, a matching PendingIntent that already exists for this request
        // code is kept, and its extras are replaced by those of the new intent.
        showNotification(context, notificationManger,
                PendingIntent.getActivity(context,
                        contentRequestCode, PermissionHelper.buildAppSettingsIntent(context), PendingIntent.FLAG_UPDATE_CURRENT),
                context.getString(R.string.permission_notification_title), notificationText,
                R.drawable.notification, bitmap, notificationId);
    }


}
