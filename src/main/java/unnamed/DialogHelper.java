/*
 * Static shortcuts that each build a new MessageDialog, set its title, message and buttons, and
 * show it through the given support FragmentManager. Only showMessage lets the caller choose
 * whether the dialog is cancelable, and the other three always show a non-cancelable dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;

import com.priralor.wellryde.R;

public class DialogHelper {
	

	/**
	 * The single OK button comes from setTitleAndMessage with a null listener, so tapping it only
	 * closes the dialog.
	 */
	public static void showMessage(Context context, FragmentManager managerHolder, String messageTitle, String message, boolean cancelable) {
		MessageDialog alertDialog = new MessageDialog(context);
		alertDialog.setTitleAndMessage(messageTitle, message);
		alertDialog.show(managerHolder, cancelable);
	}
	public static void showMessageWithOk(Context context, FragmentManager managerHolder, String messageTitle, String message, final DialogInterface.OnClickListener okCallback) {
		MessageDialog alertDialog = new MessageDialog(context);
		alertDialog.setTitle(messageTitle);
		alertDialog.setMessage(message);
		// show(managerHolder, false) sets the same flag again, so this call and that argument must
		// be changed together.
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton(context.getString(R.string.btn_ok), okCallback);	
		alertDialog.show(managerHolder, false);
	}
	public static void showMessageWithOkCancel(Context context, FragmentManager managerHolder, String messageTitle, String message, final DialogInterface.OnClickListener okCallback, final DialogInterface.OnClickListener cancelCallback) {
		MessageDialog alertDialog = new MessageDialog(context);
		alertDialog.setTitle(messageTitle);
		alertDialog.setMessage(message);
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton(context.getString(R.string.btn_ok), okCallback);
		alertDialog.setNegativeButton(context.getString(R.string.btn_cancel), cancelCallback);		
		alertDialog.show(managerHolder, false);
	}
	/**
	 * The button labels are used as given instead of the btn_ok and btn_cancel resources. A null
	 * callback makes its button just close the dialog.
	 */
	public static void showCustomMessage(Context context, FragmentManager managerHolder, String messageTitle, String message, String okButton, String cancelButton, final DialogInterface.OnClickListener okCallback, final DialogInterface.OnClickListener cancelCallback) {
		MessageDialog alertDialog = new MessageDialog(context);
		alertDialog.setTitle(messageTitle);
		alertDialog.setMessage(message);
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton(okButton, okCallback);
		alertDialog.setNegativeButton(cancelButton, cancelCallback);		
		alertDialog.show(managerHolder, false);
	}
}
