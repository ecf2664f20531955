/*
 * Collects an odometer reading in a dialog, prefilled with the last saved reading, and rejects
 * values that are empty, cannot be parsed or are smaller than that reading. configure must run
 * before the dialog is shown: it stores the Cancel-button flag in the arguments and sets the
 * listener. On a valid OK the reading is saved as the new last reading. Then either the listener
 * is told it was not a cancel or, with no listener, the data source marks a multi-load check-in.
 * Cancel dismisses and reports a cancel to the listener if there is one.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.view.WREditTextLayout;
import com.priralor.wellryde.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OdometerCaptureDialogFragment extends BaseDialogFragment {

    private static Logger logger = LoggerFactory.getLogger(OdometerCaptureDialogFragment.class);
    /**
     * Read back from the arguments in onCreateView, which takes precedence over the value set
     * directly.
     */
    private boolean showCancelButton;
    private OdometerCaptureListener listener;

    public static OdometerCaptureDialogFragment newInstance() {
        OdometerCaptureDialogFragment fragment = new OdometerCaptureDialogFragment();
        return fragment;
    }

    /**
     * Call before the dialog is shown. showCancelButton decides whether Cancel is visible, and a
     * null listener switches OK to the multi-load check-in path instead of a callback. The flag is
     * kept in the arguments, so it survives the dialog's re-creation; the listener does not.
     */
    public void configure(boolean showCancelButton, OdometerCaptureListener listener) {
        this.listener = listener;
        this.showCancelButton = showCancelButton;
        Bundle arguments = new Bundle();
        arguments.putBoolean("showCancelButton", showCancelButton);
        setArguments(arguments);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logger.info("OdometerCaptureDialogFragment:onCreateView Called");

        View view = inflater.inflate(R.layout.view_wr_odometer_capture_dialog, container, false);

        final WREditTextLayout odometerInput = (WREditTextLayout) view.findViewById(R.id.input_odometer_reading);
        // Allows digits with an optional decimal point, matching the Double parsing in the OK
        // handler.
        odometerInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        odometerInput.setMaxLine(1);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btn_ok = (TextView) view.findViewById(R.id.btn_ok);
        final TextView txt_error_message = (TextView) view.findViewById(R.id.txt_error_message);

        odometerInput.clearEditFocus();

        DeliverItApplication deliverItApplication = (DeliverItApplication) DeliverItApplication.getInstance();
        // The previous reading as saved by the OK handler; it is null before the first save.
        final String lastMileage = AndroidUtility.getStringPreference(deliverItApplication, "LastRecordedMileage");
        if (lastMileage != null) {
            odometerInput.setText(lastMileage);
        }

        // After re-creation only the arguments remain, so the flag is taken from them whenever
        // they exist.
        if (getArguments() != null) {
            showCancelButton = getArguments().getBoolean("showCancelButton");
        }
        if (showCancelButton) {
            btn_cancel.setVisibility(View.VISIBLE);
        } else {
            btn_cancel.setVisibility(View.GONE);
        }

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logger.info("OdometerCaptureDialogFragment:Btn Cancel Clicked.");
                // The dialog is dismissed first, then the listener gets true to mark a cancel.
                OdometerCaptureDialogFragment.this.dismiss();
                if (listener != null)
                    listener.onCaptureResult(true);
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logger.info("OdometerCaptureDialogFragment:Btn Ok Clicked: Previous Milleage Recored:" + lastMileage);
                String milleage = odometerInput.getText();
                // Blank or whitespace-only input shows the error and keeps the dialog open.
                if (milleage == null || milleage.trim().length() <= 0) {
                    txt_error_message.setVisibility(View.VISIBLE);
                    txt_error_message.setText(getString(R.string.error_message_enter_odometer));
                    return;
                }

                // The comparison applies only when a previous reading exists; before that, any
                // non-blank input is accepted.
                if (AndroidUtility.isValidTrimmedString(lastMileage)) {
                    double enteredMileage;
                    try {
                        enteredMileage = Double.parseDouble(milleage);
                    } catch (NumberFormatException e) {
                        txt_error_message.setVisibility(View.VISIBLE);
                        txt_error_message.setText(getString(R.string.error_message_enter_odometer));
                        return;
                    }
                    // Equal readings pass; for example, with a last reading of 1200.5, entering
                    // 1199 shows the greater-than error with 1200.5, while 1200.5 itself is
                    // accepted.
                    if (enteredMileage < Double.parseDouble(lastMileage)) {
                        txt_error_message.setVisibility(View.VISIBLE);
                        txt_error_message.setText(getString(R.string.error_message_enter_greater_odometer, lastMileage));
                        return;
                    }
                }

                // Reached only for non-blank input that passed the checks above.
                OdometerCaptureDialogFragment.this.dismiss();

                logger.info("OdometerCaptureDialogFragment:Btn Ok Clicked: Milleage Entered By User:" + milleage);
                // The untrimmed text becomes the next dialog's previous reading, and the
                // meter-based value is cleared.
                AndroidUtility.setStringPreference(DeliverItApplication.getInstance(), "LastRecordedMileage", milleage);
                AndroidUtility.setStringPreference(DeliverItApplication.getInstance(), "LastRecordedMileageInMeter", null);

                if (listener != null) {
                    listener.onCaptureResult(false);
                } else {
                    // Without a listener, OK marks a multi-load check-in on the application's data
                    // source instead of calling back.
                    DeliverItApplication.getInstance().getDataSource().markMultiLoadCheckIn();
                }
            }
        });

        return view;
    }

    public interface OdometerCaptureListener {
        /**
         * isCancelAction is true from Cancel and false from a valid OK.
         */
        void onCaptureResult(boolean isCancelAction);
    }
}
