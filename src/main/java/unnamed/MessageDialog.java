/*
 * Wraps an AlertDialog.Builder in a support dialog fragment: the chainable setters configure the
 * builder, and onCreateDialog turns it into the dialog when the fragment is shown. The setters
 * must therefore run before show, because later changes to the builder reach only dialogs created
 * afterwards. The show helpers set whether the fragment is cancelable and add it through a
 * fragment transaction, logging the error instead of throwing when that fails.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.priralor.wellryde.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressLint("ValidFragment")
public class MessageDialog extends BaseDialogFragment {
   private static Logger logger = LoggerFactory.getLogger(MessageDialog.class);

    private final AlertDialog.Builder builder;
    private Context context;

    public MessageDialog(Context context){
        this.context  = context;   
        builder = new AlertDialog.Builder(context);
    }
  
 	public MessageDialog setTitleAndMessage(String messageTitle, String messageDescription) {
		setTitle(messageTitle);
		setMessage(messageDescription);
		// Adds an OK button with a null listener, and an AlertDialog button still closes the
		// dialog when clicked.
		setPositiveButton(R.string.btn_ok, null);
		return this;
	}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Each call builds a fresh AlertDialog from the builder's current state.
        return builder.create();
    }
   
    public MessageDialog setTitle(CharSequence title){
        builder.setTitle(title);
        return this;
    }
    
    public MessageDialog setMessage(CharSequence message){
        builder.setMessage(message);
        return this;
    } 
    
    public MessageDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
    	builder.setPositiveButton(text, listener);
    	return this;
    }
        
    public MessageDialog setPositiveButton(int buttonText, DialogInterface.OnClickListener listener) {
    	builder.setPositiveButton(buttonText, listener);
        return this;
    }
    public MessageDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
    	builder.setNegativeButton(text, listener);
    	return this;
    }   
    
    /**
     * Helper method to show the message.
     * @param managerHolder
     * @param cancelable
     */
    public MessageDialog show(FragmentManager managerHolder, boolean cancelable){
    	this.setCancelable(cancelable);
    	return show(managerHolder);
    }
    
    /**
     * Helper method to show the dialog through a committed transaction; failures are logged.
     * @param holder
     */
    public MessageDialog show(FragmentManager holder) {
		try {
			FragmentTransaction shower = holder.beginTransaction();
			// The inherited show commits the transaction under a null tag. Any exception is logged
			// and swallowed, and this dialog is returned whether or not it was shown.
			show(shower, null);
		} catch (Exception e) {
			logger.error("Exception while showing dialog box." + e.toString());
		}
    	return this;
    }
}
