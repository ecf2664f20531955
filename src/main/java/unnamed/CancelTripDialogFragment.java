/*
 * Shows a dialog where the driver picks a cancellation reason for one stop and may add a comment,
 * then hands the choice to a registered listener. onCreateView reads the stop and load ids from
 * the arguments and resolves the stop from the local database or, failing that, from the in-memory
 * uncompleted load. It then binds views, wires the buttons and fills the reason spinner. The
 * spinner rows come from reason codes for the user's locale and the load's company, kept in a
 * code-to-text map whose key order matches the rows after a leading prompt row. Confirming needs a
 * selected code and a listener set through setListener; only then is the listener called and the
 * dialog dismissed.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.priralor.android.libs.appscoredb.domain.ReasonCode;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.domain.DILoad;
import com.priralor.di.android.domain.Stop;
import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.DIAppStop;
import com.priralor.wellryde.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CancelTripDialogFragment extends BaseDialogFragment implements AdapterView.OnItemSelectedListener {

    private static Logger logger = LoggerFactory.getLogger(CancelTripDialogFragment.class);
    private String loadId;
    private String stopId;
    private Stop stop;
    private StopCancelListener listener;
    private TextView cancelButton, cancelTripButton, commentLimitText;
    private Spinner reasonSpinner;
    private String userLocale;
    /**
     * Code of the chosen reason; it is null while the prompt row is selected, which blocks
     * confirmation.
     */
    private String selectedReasonCode = null;
    private EditText commentEditText;
    private List<ReasonCode> reasonCodes;
    private AbstractDIActivity appSession;
    private DeliverItDatabaseHelper databaseHelper;
    /**
     * Maps reason code to display text in query order; its key list indexes the spinner rows,
     * shifted by one for the prompt row.
     */
    private LinkedHashMap<String, String> exceptionReasons;

    public static CancelTripDialogFragment newInstance() {
        CancelTripDialogFragment fragment = new CancelTripDialogFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_wr_ride_cancel_dialog, container, false);
        // The session and the database helper both come from the application singleton, and
        // findStop and the spinner setup depend on them, so they must be set first.
        appSession = (AbstractDIActivity) ((DeliverItApplication) DeliverItApplication.getInstance()).getDataSource();
        databaseHelper = (DeliverItDatabaseHelper) ((DeliverItApplication) DeliverItApplication.getInstance()).getDbHelper2();
        // Arguments with stopId and loadId must be set before the dialog is shown, since they are
        // read here without a null check on the bundle.
        stopId = getArguments().getString("stopId");
        loadId = getArguments().getString("loadId");
        userLocale = appSession.getDIApplication().getNetworkUtility().getUserLocaleString();
        try {
            // A database failure is only logged and leaves stop null.
            stop = findStop(stopId);
        } catch (SQLException sqlException) {
            logger.error("Error while fetching Target stop from stop Id");
        }
        bindViews(view);
        setupButtons();
        populateExceptionSpinner();
        return view;
    }

    private void bindViews(View view) {
        cancelButton = (TextView) view.findViewById(R.id.btn_cancel);
        cancelTripButton = (TextView) view.findViewById(R.id.btn_cancel_trip);
        reasonSpinner = (Spinner) view.findViewById(R.id.spinner_cancel_trip);
        commentEditText = (EditText) view.findViewById(R.id.et_cancel_comment);
        commentLimitText = (TextView) view.findViewById(R.id.txt_comment_limit);
    }

    public void setListener(StopCancelListener listener) {
        this.listener = listener;
    }

    private void setupButtons() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelTripDialogFragment.this.dismiss();
            }
        });
        cancelTripButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens without a listener; with no reason chosen,
                // validateReasonSelected shows a message and the dialog stays open.
                if (validateReasonSelected() && listener != null) {
                    // The comment is trimmed, so a comment of only spaces arrives as an empty
                    // string; the first string argument is the same fixed exception code on every
                    // call.
                    listener.onStopCancelled(stop, "80", selectedReasonCode, commentEditText.getText().toString().trim());
                    CancelTripDialogFragment.this.dismiss();
                }
            }
        });
        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Rewrites the counter after every edit with the current length; for example, 12
                // typed characters format 12 into the limit string.
                commentLimitText.setText(String.format(getResources().getString(R.string.comment_txt_limit), editable.length()));
            }
        });
    }

    private Stop findStop(final String stopId) throws SQLException {
        // The local database is tried first; the in-memory load is searched only when the stop is
        // absent there and a load id is known.
        Stop stop = databaseHelper.getStopDao().queryForId(stopId);
        if (stop == null && loadId != null) {
            DIAppLoad diAppLoad = (DIAppLoad) DeliverItApplication.getInstance().getUncompletedLoadMap().get(loadId);
            if (diAppLoad != null) {
                List<DIAppStop> diAppStops = diAppLoad.getStops();
                for (DIAppStop diAppStop : diAppStops) {
                    // Stop ids match ignoring case; the first match is turned into a Stop built
                    // from that app stop and a load built from the app load, and the loop stops.
                    if (diAppStop.getStopId().equalsIgnoreCase(stopId)) {
                        stop = Stop.createStop(diAppStop, DILoad.createLoad(diAppLoad, false), false);
                        break;
                    }
                }
            }
        }
        // Null when neither source has the stop.
        return stop;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the prompt row, so row n maps to key n-1: with keys [A, B], picking row 2
        // selects B.
        List<String> codes = new ArrayList<String>(exceptionReasons.keySet());
        if (position == 0 || codes.get(position - 1) == null) {
            selectedReasonCode = null;
        } else {
            selectedReasonCode = codes.get(position - 1);
            // Focus moves to the comment box once a real reason is chosen.
            commentEditText.requestFocus();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    private void populateExceptionSpinner() {
        try {
            // The stop is read again through findStop. When it is not found, the spinner is
            // left without entries.
            this.stop = findStop(stopId);
            if (stop == null) {
                return;
            }
            // Builds exceptionReasons, which the next line reads.
            refreshExceptionList(true);
            List<String> exceptionList = new ArrayList<String>(exceptionReasons.values());
            // The prompt row goes in at index 0, which onItemSelected treats as no choice.
            exceptionList.add(0, getString(R.string.stopdelivery_exception_spinner));
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(appSession, android.R.layout.simple_spinner_item, exceptionList.toArray(new String[exceptionList.size()]));
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            reasonSpinner.setAdapter(spinnerArrayAdapter);
            reasonSpinner.setOnItemSelectedListener(this);
            // Starting on the prompt row keeps selectedReasonCode null until the user picks a
            // reason.
            reasonSpinner.setSelection(0, true);
        } catch (Exception e) {
            logger.error("Exception occurred while populating exceptionsList stop from StopId:" + stopId, e);
        }

    }

    private void refreshExceptionList(boolean forceUpdated) {
        try {
            if (forceUpdated) {
                // The stop's load reference is refreshed from the database so its company fields
                // hold current values before they are read.
                DILoad loadDao = stop.getLoadId();
                databaseHelper.getDILoadDao().refresh(loadDao);
                // The load company code is preferred; the assigning company name is the fallback
                // used to filter the reason codes.
                String targetLoadCompanyCode = loadDao.getLoadCompanyCode() != null ? loadDao.getLoadCompanyCode() : loadDao.getAssignedByCompanyName();
                // Reason codes are selected by the user's locale, the stop type and that company.
                reasonCodes = databaseHelper.getReasonCodeDao().getExceptionsReasonCodes(userLocale, "Stop", targetLoadCompanyCode);
                exceptionReasons = buildExceptionMap(reasonCodes);
            }
        } catch (SQLException e) {
            // On failure exceptionReasons keeps its previous value, which is null on first use.
            logger.error("Exception occurred in updateExceptionsList.", e);
        }
    }

    private LinkedHashMap<String, String> buildExceptionMap(List<ReasonCode> exceptionList) {
        // Insertion order follows the query order; a repeated code keeps its first position but
        // takes the later text.
        LinkedHashMap<String, String> exceptionMap = new LinkedHashMap<String, String>();
        for (ReasonCode code : exceptionList) {
            exceptionMap.put(code.getCode(), code.getCodeValue());
        }
        return exceptionMap;
    }

    private boolean validateReasonSelected() {
        boolean isValid = true;
        if (selectedReasonCode == null) {
            // Shows the mandatory-reason message through the host activity's fragment manager; the
            // caller then leaves the dialog open.
            DialogHelper.showMessage(appSession, appSession.getSupportFragmentManager(), null, getString(R.string.dialog_mandatory_exception), true);
            isValid = false;
        }
        return isValid;
    }


    /**
     * Implemented by the host to act on the cancellation; it receives the stop, the exception
     * code, the chosen reason code and the trimmed comment.
     */
    public interface StopCancelListener {
        void onStopCancelled(Stop stop, final String exceptionCode, String reasonCode, String exceptionComment);
    }
}
