/*
 * Shows a confirmation dialog from the alert_dialog layout with a title, a message, an
 * acknowledgement checkbox, a positive button and a negative button. The constructors only store
 * the texts, the listeners and the cancelable flag, and onCreate applies them. The negative button
 * appears only when a negative listener was supplied. Each button either calls its listener with
 * the matching DialogInterface code or, when it has no listener, dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.wellryde.R;

public class ConfirmDialog extends Dialog{	
	private Context context;
	private OnClickListener positiveListener;
	private OnClickListener negativeListener;
	
	private TextView titleView;
	private String title;
	
	private String message;
	private TextView messageView;
	
	private String okText = null;
	private String cancelText = null;
	private CheckBox ackCheckBox;	
	private boolean cancelable = true;
	private boolean showAckCheckBox = false;
	private boolean showExtra=false;
	
	public ConfirmDialog(Context context, String title, String message, OnClickListener positiveListener, final OnClickListener negativeListener)
	{
		super(context);
		this.context = context;
		this.positiveListener = positiveListener;
		this.negativeListener = negativeListener;
		this.title = title;
		this.message = message;
	}
	
	/**
	 * Same as the first constructor but lets the caller choose cancelable, while the first keeps
	 * the default of true.
	 */
	public ConfirmDialog(Context context, String title, String message, OnClickListener positiveListener, final OnClickListener negativeListener, boolean cancelable)
	{
		super(context);
		this.context = context;
		this.positiveListener = positiveListener;
		this.negativeListener = negativeListener;
		this.title = title;
		this.message = message;
		this.cancelable = cancelable;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alert_dialog);
		setCancelable(cancelable);
		
		titleView = (TextView) findViewById(R.id.alert_dialog_title);
		messageView = (TextView) findViewById(R.id.alert_dialog_message);
		ackCheckBox = (CheckBox) findViewById(R.id.ack_checkbox);
		
		// The checkbox is shown only when showAckCheckBox is true and is hidden otherwise.
		if(showAckCheckBox){
			ackCheckBox.setVisibility(View.VISIBLE);
		}else {
			ackCheckBox.setVisibility(View.GONE);
		}
		
		Button positiveButton = (Button) findViewById(R.id.alert_dialog_ok);
		if(okText != null) positiveButton.setText(okText);
		
		Button negativeButton = (Button) findViewById(R.id.alert_dialog_cancel);
		
		// A null negative listener hides the button and leaves it without a click handler, which
		// gives a one-button dialog.
		if(negativeListener == null){
			negativeButton.setVisibility(View.GONE);
		}else{
			negativeButton.setVisibility(View.VISIBLE);
			if(cancelText != null) negativeButton.setText(cancelText);
			negativeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(negativeListener != null)
						negativeListener.onClick(ConfirmDialog.this, DialogInterface.BUTTON_NEGATIVE);
					else
						ConfirmDialog.this.dismiss();
				}
			});
		}
		// When AndroidUtility.isValidString rejects the title, and likewise the message below, the
		// app_name string replaces it. The replacement is written back into the field, so a later
		// onCreate sees the fallback text.
		if(!AndroidUtility.isValidString(title)){
		    title = context.getString(R.string.app_name);
		}
		titleView.setText(title);		
		if(!AndroidUtility.isValidString(message)){
		    message = context.getString(R.string.app_name);
		}
		messageView.setText(message);
		
		// With a listener, the dialog stays open unless that listener dismisses it.
		positiveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(positiveListener == null){
					ConfirmDialog.this.dismiss();
				}
				else{
				    positiveListener.onClick(ConfirmDialog.this, DialogInterface.BUTTON_POSITIVE);	
				}
			}
		});							
	}
}
