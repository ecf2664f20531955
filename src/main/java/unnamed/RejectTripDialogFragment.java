/*
 * Lets the driver reject an offered trip by picking a reason, then reports the load id and the
 * chosen rejection code to a listener. The host must be a HomeActivity, because onAttach casts the
 * context to it and later steps read the application, locale and fragment manager from it. The
 * spinner is filled from the rejection codes of the load stored in the other-load map under the
 * loadId argument. Only codes in the user's locale or en-US are kept. rejectionCodes is replaced
 * by that filtered list, so its indexes line up with the spinner rows after the leading prompt
 * row.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.priralor.di.android.activities.HomeActivity;
import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.RejectionCode;
import com.priralor.wellryde.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RejectTripDialogFragment extends BaseDialogFragment implements AdapterView.OnItemSelectedListener {

    private static Logger logger = LoggerFactory.getLogger(RejectTripDialogFragment.class);
    private String loadId;
    private HomeActivity homeActivity;
    private TripRejectListener listener;
    private TextView cancelButton, rejectButton;
    private Spinner reasonSpinner;
    private List<RejectionCode> rejectionCodes;
    private String userLocale;
    private RejectionCode selectedRejectionCode = null;

    public static RejectTripDialogFragment newInstance() {
        RejectTripDialogFragment fragment = new RejectTripDialogFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host type fails this cast with a ClassCastException; the reference supplies
        // the locale, the message dialog and the adapter context.
        this.homeActivity = (HomeActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_wr_offeredtrip_reject_dialog, container, false);
        // loadId must be in the arguments; it keys both the load lookup and the listener call.
        loadId = getArguments().getString("loadId");
        userLocale = homeActivity.getDIApplication().getNetworkUtility().getUserLocaleString();
        bindViews(view);
        setupButtons();
        populateReasonSpinner();
        return view;
    }

    private void bindViews(View view) {
        cancelButton = (TextView) view.findViewById(R.id.btn_cancel);
        rejectButton = (TextView) view.findViewById(R.id.btn_reject_trip);
        reasonSpinner = (Spinner) view.findViewById(R.id.spinner_reject_trip);
    }

    public void setListener(TripRejectListener listener) {
        this.listener = listener;
    }

    private void setupButtons() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RejectTripDialogFragment.this.dismiss();
            }
        });
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button does nothing; without a reason a message shows and
                // the dialog stays open.
                if (validateReasonSelected() && listener != null) {
                    listener.onTripRejected(loadId, selectedRejectionCode);
                    RejectTripDialogFragment.this.dismiss();
                }
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is the prompt; row n maps to filtered code n-1, so row 1 is the first code shown.
        if (position > 0 && rejectionCodes != null && rejectionCodes.get(position - 1) != null) {
            selectedRejectionCode = rejectionCodes.get(position - 1);
        } else {
            selectedRejectionCode = null;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void populateReasonSpinner() {
        try {
            DIAppLoad diAppLoad = (DIAppLoad) homeActivity.getDIApplication().getOtherLoadMap().get(loadId);
            // An unknown load leaves the spinner without entries, so no reason can be chosen.
            if (diAppLoad == null) {
                return;
            }
            rejectionCodes = diAppLoad.getRejectionCodes();
            // The display texts keyed by code are built from the unfiltered list before it is
            // replaced below.
            LinkedHashMap<String, String> reasonCodes = buildReasonMap(rejectionCodes);
            // Keep the codes in the same order and with the same filtering as the spinner rows.
            LinkedHashMap<String, RejectionCode> shownCodes = new LinkedHashMap<String, RejectionCode>();
            if (rejectionCodes != null) {
                for (RejectionCode code : rejectionCodes) {
                    // A code is kept when its locale equals the user's locale or en-US, ignoring
                    // case, which is the same test buildReasonMap uses for the rows.
                    if (userLocale.equalsIgnoreCase(code.getLocale()) || "en-US".equalsIgnoreCase(code.getLocale())) {
                        shownCodes.put(code.getCode(), code);
                    }
                }
            }
            // From here rejectionCodes holds only the shown codes, in row order.
            rejectionCodes = new ArrayList<RejectionCode>(shownCodes.values());
            List<String> reasonList = new ArrayList<String>(reasonCodes.values());
            // The prompt row goes in at index 0, which onItemSelected treats as no choice.
            reasonList.add(0, getString(R.string.load_rejection_title_spinner));
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(homeActivity, android.R.layout.simple_spinner_item, reasonList.toArray(new String[reasonList.size()]));
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            reasonSpinner.setAdapter(spinnerArrayAdapter);
            reasonSpinner.setOnItemSelectedListener(this);
            // Starting on the prompt row keeps the selection null until the user picks a reason.
            reasonSpinner.setSelection(0, true);
        } catch (Exception e) {
            // Any failure is logged with the load id, and the dialog still opens.
            logger.error("Exception occurred while populating reasoncode list for LoadId:" + loadId + e.toString());
        }
    }

    private LinkedHashMap<String, String> buildReasonMap(List<RejectionCode> rejectionList) {
        LinkedHashMap<String, String> reasonCodeMap = new LinkedHashMap<String, String>();
        // A null list yields an empty map.
        if (rejectionList != null) {
            for (RejectionCode code : rejectionList) {
                if (userLocale.equalsIgnoreCase(code.getLocale())) {
                    // A repeated code keeps its first position but takes the later text, so a code
                    // given in both locales becomes one row.
                    reasonCodeMap.put(code.getCode(), code.getValue());
                } else if ("en-US".equalsIgnoreCase(code.getLocale()))
                    reasonCodeMap.put(code.getCode(), code.getValue());
            }
        }
        return reasonCodeMap;
    }

    private boolean validateReasonSelected() {
        boolean isValid = true;
        if (selectedRejectionCode == null) {
            // Shown through the HomeActivity's fragment manager; the caller then leaves the dialog
            // open.
            DialogHelper.showMessage(homeActivity, homeActivity.getSupportFragmentManager(), null, getString(R.string.dialog_mandatory_reasoncode), true);
            isValid = false;
        }
        return isValid;
    }


    public interface TripRejectListener {
        /**
         * rejectCode is the full RejectionCode object taken from the filtered list.
         */
        void onTripRejected(String loadId, RejectionCode rejectCode);
    }
}
