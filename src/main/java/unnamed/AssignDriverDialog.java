/*
 * Shows a non-cancelable list dialog whose rows come from a caller-supplied ArrayAdapter, with an
 * OK button, a cancel button and an optional unassign button. The constructor only stores its
 * arguments, and onCreate inflates the layout, applies the texts and visibility, and wires the
 * buttons. Each button passes the dialog and a DialogInterface button code to its listener, or
 * dismisses the dialog itself when that listener is null. Unassign first clears the new driver id
 * on the AssignmentDialogListener, then calls its listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.wellryde.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AssignDriverDialog <T> extends Dialog{	
	private static Logger logger = LoggerFactory.getLogger(AssignDriverDialog.class);
	private Context context;
	private OnClickListener okListener;
	private OnClickListener unassignListener;
	private OnClickListener cancelListener;
	private AssignmentDialogListener assignCallback;		
	private String unassignText;
	private String okText;
	private String titleText;;
	private boolean  showUnassign;
	
	private ListView listView;
	private ArrayAdapter<T> adapter;
	
	/**
	 * Nothing is inflated here, so the adapter and texts passed in take effect only when onCreate
	 * runs on first show.
	 */
	public AssignDriverDialog(Context context, boolean showUnassignButton, AssignmentDialogListener assignCallback, OnClickListener okListener, final OnClickListener unassignListener, final OnClickListener cancelListener,
			ArrayAdapter<T> adapter, String titleText, String unassignText, String okText) {
		super(context);
		this.context = context;
		this.okListener = okListener;
		this.unassignListener = unassignListener;
		this.cancelListener = cancelListener;
		this.assignCallback = assignCallback;
		this.adapter = adapter;
		this.titleText = titleText;
		this.unassignText = unassignText;
		this.okText = okText;
		this.showUnassign = showUnassignButton;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.assign_driver_list_custom);
		// The back key and outside touches no longer close the dialog, so only the three buttons
		// can.
		setCancelable(false);
		TextView titleTextView = (TextView) findViewById(R.id.txt_title);
		TextView txtOkButton = (TextView) findViewById(R.id.assign_btn_ok);
		TextView txtCancelButton = (TextView) findViewById(R.id.assign_btn_cancel);
		TextView txtUnassignButton = (TextView) findViewById(R.id.unassign_driver);
		
		if(showUnassign){
			txtUnassignButton.setVisibility(View.VISIBLE);
		}else{	
			txtUnassignButton.setVisibility(View.GONE);
		}
		listView = ((ListView) findViewById(R.id.assign_driver_list));
		listView.setAdapter(adapter);		
		if(AndroidUtility.isValidTrimmedString(titleText)) {
			titleTextView.setVisibility(View.VISIBLE);
			titleTextView.setText(titleText);
		}
		else 
		{
			titleTextView.setVisibility(View.GONE);
		}
		if(AndroidUtility.isValidTrimmedString(unassignText)) 
			txtUnassignButton.setText(unassignText);
		// When unassign is shown, okText only decides whether the label changes: the OK button
		// then gets the re_assigning string resource instead of okText. If okText fails the check,
		// the layout's own label stays.
		if(AndroidUtility.isValidTrimmedString(okText)){
			
			if(showUnassign){
				txtOkButton.setText(context.getResources().getString(R.string.re_assigning));
			}else{
				txtOkButton.setText(okText);
			}
		}
		
		if(showUnassign){
			txtUnassignButton.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					
					// With a listener, the dialog is not dismissed here, and closing it is left to
					// that listener. Without one, the dialog just closes and the callback's driver
					// id is left unchanged.
					if(unassignListener != null){
						if(assignCallback != null){
							assignCallback.setNewDriverId(null);
						}
						unassignListener.onClick(AssignDriverDialog.this, DialogInterface.BUTTON_NEUTRAL);
					}
					else
						AssignDriverDialog.this.dismiss();
				}
			});
		}
		
		txtCancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(cancelListener != null)
					cancelListener.onClick(AssignDriverDialog.this, DialogInterface.BUTTON_NEGATIVE);
				else
					AssignDriverDialog.this.dismiss();
			}
		});
		
		txtOkButton.setOnClickListener(new View.OnClickListener() {  
			public void onClick(View v) {
				// Same rule as for cancel and unassign: the listener, not this handler, decides
				// whether the dialog closes.
				if(okListener == null){
					AssignDriverDialog.this.dismiss();
				}
				else{
				    okListener.onClick(AssignDriverDialog.this, DialogInterface.BUTTON_POSITIVE);	
				}
			}
		});							
	}
		
}
