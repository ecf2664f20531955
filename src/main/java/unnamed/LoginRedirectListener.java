/*
 * Dialog click handler that opens LoginActivity with CLEAR_TOP only for the positive button. On
 * every button it dismisses the dialog and finishes the owning activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.priralor.di.android.activities.LoginActivity;

public class LoginRedirectListener implements DialogInterface.OnClickListener{

    private AbstractDIActivity activity;

    public LoginRedirectListener(AbstractDIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if(which == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
        dialogInterface.dismiss();
        activity.finish();
    }
}
