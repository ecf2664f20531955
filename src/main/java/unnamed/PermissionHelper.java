/*
 * Static helpers for Android runtime permissions. Checks and requests go through a permission
 * library only on API 23 and above; older versions treat every permission as granted.
 * requestPermissions reports its outcome through a PermissionCallback, sometimes at once and
 * sometimes after the system prompt. showRationaleDialog leads to the app's system settings screen
 * via openAppSettings and buildAppSettingsIntent.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.List;

public class PermissionHelper {

    public static boolean hasPermissions(Context context, String... permissions) {
        // From API 23 dangerous permissions are granted at runtime; below it they are granted at
        // install, so true is returned.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return TedPermission.isGranted(context, permissions);
        }

        return true;
    }

    public static void requestPermissions(final Activity activity,
                                          final PermissionCallback callback,
                                          final String... permissions)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // When everything is already granted, the callback runs at once with no prompt.
            if(TedPermission.isGranted(activity, permissions))
            {
                callback.onPermissionsAllowed(permissions);
            }
            else
            {
                TedPermission.with(activity)
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                callback.onPermissionsAllowed(permissions);
                            }

                            @Override
                            public void onPermissionDenied(List<String> permissionsToExplain) {

                                // The denied list is checked again; only if all of those turn out
                                // granted does onPermissionsGranted receive it, otherwise
                                // onPermissionsDenied is called without details.
                                if(TedPermission.isGranted(activity, permissionsToExplain.toArray(new String[permissionsToExplain.size()]))) {
                                    callback.onPermissionsGranted(permissionsToExplain);
                                }
                                else
                                {
                                    callback.onPermissionsDenied();
                                }
                            }
                        })
                        .setPermissions(permissions)
                        .check();
            }
        }
        else
        {
            // Before API 23 the callback fires synchronously with all requested permissions.
            callback.onPermissionsAllowed(permissions);
        }
    }

    public static void openAppSettings(Context context){
        context.startActivity(buildAppSettingsIntent(context));
    }

    public static Intent buildAppSettingsIntent(Context context) {
        // Builds a package URI such as package:com.example.app, which points the details screen at
        // this app.
        Uri packageUri = Uri.fromParts("package", context.getPackageName(), null);
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
    }

    /*
    Shows a non-cancelable dialog whose positive button opens the app's settings screen.
     */
    public static void showRationaleDialog(final Context context, String title, String message, String positiveText, String negativeText)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A blank or null title is omitted; the message is set as given.
        if(title != null && title.trim().length() > 0) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if(positiveText != null && positiveText.trim().length() > 0)
        {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    openAppSettings(context);
                }
            });
        }
        // Each button is added only for non-blank text; if both texts are blank the dialog has no
        // buttons.
        if(negativeText != null && negativeText.trim().length() > 0) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        AlertDialog alertDialog = builder.create();
        // Back presses and taps outside cannot close it, so a button is the only way out.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
