/*
 * Dialog fragment for changing the user's vehicle. It shows the stored vehicle, takes a new
 * vehicle entry and runs ChangeVehicleTask with it. On a successful response it replaces the
 * stored Vehicle rows, updates the mileage preferences and the session's vehicle id, and marks the
 * vehicle verified. It then dismisses itself and notifies the VehicleChangeListener. Failures and
 * server error codes become a message in the inline error text, which is hidden again as soon as
 * the input changes.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.domain.Vehicle;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.app.xml.DIChangeVehicleResponse;
import com.priralor.wellryde.R;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VehicleChangeDialog extends BaseDialogFragment {

    private TextView vehicleName;
    private TextView licensePlate;
    private TextView submitButton;
    private EditText vehicleInput;
    private TextView errorText;
    /**
     * The application's data source, fetched in onCreateView. Database access, the user session
     * and string lookups go through it.
     */
    private AbstractDIActivity activity;
    /**
     * Holds the vehicle last loaded from the database or saved from a change response.
     */
    private Vehicle vehicle;
    private VehicleChangeListener listener;
    private static final Logger logger = LoggerFactory.getLogger(VehicleChangeDialog.class);

    public interface VehicleChangeListener {
        void onVehicleChanged();
    }

    public static VehicleChangeDialog newInstance(){
        VehicleChangeDialog dialog = new VehicleChangeDialog();
        return dialog;
    }

    public void setListener(VehicleChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_wr_vehicle_change_dialog, container, false);
        // Must be set before bindViews and loadVehicle, because both the load and the later submit
        // use it.
        activity = DeliverItApplication.getInstance().getDataSource();
        bindViews(view);
        loadVehicle();
        return view;
    }

    private void bindViews(View view) {
        vehicleName = (TextView) view.findViewById(R.id.vehicle_name);
        licensePlate = (TextView) view.findViewById(R.id.vehicle_licence_plate);
        vehicleInput = (EditText) view.findViewById(R.id.new_vehicle_info);
        submitButton = (TextView) view.findViewById(R.id.btn_submit);
        errorText = (TextView) view.findViewById(R.id.txt_error_message);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        vehicleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears a shown error, so a stale message does not stay up while the
                // user retypes.
                errorText.setVisibility(View.GONE);
            }
        });
    }

    private void loadVehicle() {
        try {
            // The current vehicle is shown only when the data source reports it as verified.
            // Otherwise the labels keep their layout text.
            if(activity.isVehicleVerified()) {
                // Looks up by the session's user id. The name and plate labels are each filled
                // only when their value is non-null.
                vehicle = activity.getDatabaseHelper().getVehicleDao().findByUserId(activity.getUserSession().getUserId());
                if(vehicle != null){
                    if(vehicle.getName() != null){
                        vehicleName.setText(getString(R.string.vehcal_name) + " " + vehicle.getName());
                    }

                    if(vehicle.getLicensePlate() != null){
                        licensePlate.setText(getString(R.string.vehcal_licence_plate) + " " + vehicle.getLicensePlate());
                    }
                }
            }
        }catch (Exception e){
            logger.info("Exception Occurred while initializing vehicle info : "+e.toString());
        }
    }

    public void submit() {
        // The entry must be non-blank after every whitespace run is removed. The task still
        // receives the raw text: for example, " AB 12 " is checked as "AB12" but sent as " AB 12
        // ".
        if(AndroidUtility.isValidTrimmedString(stripWhitespace(vehicleInput.getText().toString()))){

            ResultCallback<DIChangeVehicleResponse> callback = new ResultCallback<DIChangeVehicleResponse>() {
                @Override
                public void onSuccess(DIChangeVehicleResponse response) {
                    handleChangeResponse(response);
                }

                @Override
                public void onFailure(DIChangeVehicleResponse response, Throwable e) {
                    // Any task failure shows the generic error message, because no error code is
                    // passed on.
                    logger.info("Change vehicle task failed : " + e);
                    showError(null, null);
                }

                @Override
                public void onStart() {
                    DialogHelper.showMessage(activity, getFragmentManager(),
                            getString(R.string.app_name), getString(R.string.dialog_network_not_available), true);
                }
            };

            // The entered text and the current user session go to the task through this listener.
            LoggingTaskListener2 taskListener = new LoggingTaskListener2(activity, true, vehicleInput.getText().toString(), activity.getUserSession());
            ChangeVehicleTask changeVehicleTask = new ChangeVehicleTask(activity, taskListener, callback);
            changeVehicleTask.execute();


        } else {
            errorText.setText(getString(R.string.vehcal_update_submit_instruction));
            errorText.setVisibility(View.VISIBLE);
        }
    }

    private String stripWhitespace(String value){
        if (AndroidUtility.isValidTrimmedString(value)){
            // Removes every whitespace run, so "AB 12" becomes "AB12". Blank input gives null.
            return value.replaceAll("\\s+","");
        }
        return null;
    }

    /**
     * Counts as success only when the response is non-null, both the error code and the error
     * message are null, and a vehicle is present. Any error code and message are passed to
     * showError.
     */
    public void handleChangeResponse(DIChangeVehicleResponse response){

        if(response != null) {
            if(response.getErrorCode() ==null && response.getErrorMessage()==null) {
                if(response.getVehicle() != null) {
                    try {

                        com.priralor.mdm.iosagent.xml.Vehicle changedVehicle = response.getVehicle();
                        List<Vehicle> list = activity.getDatabaseHelper().getVehicleDao().queryForAll();
                        // Every stored Vehicle row is deleted before the new one is saved, so the
                        // table holds at most the returned vehicle. If its id is null, the table
                        // is left empty.
                        if(list != null && list.size() > 0) activity.getDatabaseHelper().getVehicleDao().delete(list);

                        if(response.getVehicle().getVehicleId() != null){
                            // The row is built from the response vehicle and the current user id.
                            // createOrUpdate writes it whether or not a row with that id exists.
                            vehicle = Vehicle.createVehicle(changedVehicle, activity.getUserSession().getUserId());
                            activity.getDatabaseHelper().getVehicleDao().createOrUpdate(vehicle);
                            logger.info("Vehicle is Saved in DB after change Vehicle. VehicleId:" + response.getVehicle().getVehicleId());

                            //After successful vehicle change, display vehicle details in view.
                            if (vehicle.getName() != null) {
                                vehicleName.setText(getString(R.string.vehcal_name) + " " + vehicle.getName().trim());
                            }

                            if (vehicle.getLicensePlate() != null) {
                                licensePlate.setText(getString(R.string.vehcal_licence_plate) + " " + vehicle.getLicensePlate().trim());
                            }

                            vehicleInput.setText("");
                            // The new vehicle id is stored as a string preference,
                            // "MileageVehicleID".
                            AndroidUtility.setStringPreference(DeliverItApplication.getInstance(), "MileageVehicleID" ,
                                    String.valueOf(response.getVehicle().getVehicleId()));

                            // The session is updated in memory, saved to the database and set back
                            // on the application, so all three carry the same vehicle id.
                            UserSession userSession = DeliverItApplication.getInstance().getUserSession();
                            userSession.setVehicleId(response.getVehicle().getVehicleId());
                            activity.getDatabaseHelper().getUserSessionDao().update(userSession);
                            DeliverItApplication.getInstance().setUserSession(userSession);
                            activity.markVehicleVerified();
                        }else{
                            logger.info("Vehicle ID is NULL after change the Vehicle.");
                        }

                        // Runs even when the vehicle id is null. The last known mileage is stored
                        // as a string, and the meter value is reset to null.
                        double lastKnownMileage =  response.getVehicle().getLastKnownMileage();
                        AndroidUtility.setStringPreference(DeliverItApplication.getInstance(), "LastRecordedMileage" , String.valueOf(lastKnownMileage));
                        logger.info("Vehicle Change getLastKnownMileage in Miles= " + lastKnownMileage);
                        AndroidUtility.setStringPreference(DeliverItApplication.getInstance(), "LastRecordedMileageInMeter" , null);
                        logger.info("Vehicle Change getLastKnownMileage = " + response.getVehicle().getLastKnownMileage());

                        // The dialog dismisses itself before notifying the listener. With no
                        // listener it stays open and shows the updated details.
                        if (listener != null) {
                            dismiss();
                            listener.onVehicleChanged();
                        }

                    } catch (SQLException e) {
                        // Database and display failures are only logged here; no message is shown
                        // in the dialog.
                        logger.info("Exception Occurred while fetching vehicle info");
                    } catch (Exception e) {
                        logger.info("Exception Occurred while while displaying vehicle info : "+ e);
                    }
                }else {
                    logger.info("Getting NULL Vehicle in change vehicle response");
                    showError(null, null);
                }
            } else {
                logger.info("Getting error code while updating Vehicle. Error Code:" + response.getErrorCode());
                showError(response.getErrorCode(), response.getErrorMessage());
            }
        } else {
            logger.info("Getting NULL response while updating Vehicle.");
            showError(null, null);
        }
    }

    /**
     * Only codes "950" to "953" have their own text. Any other code, or a null or blank one, shows
     * the unexpected-error text: for example, "951" gives error_message_951 and null gives
     * dialog_unexpected_error.
     */
    private void showError(String errorCode, String message) {

        String errorMessage = activity.getString(R.string.dialog_unexpected_error);
        if (AndroidUtility.isValidTrimmedString(errorCode)) {
            switch (errorCode) {
                case "950": errorMessage = activity.getString(R.string.error_message_950);break;
                case "951": errorMessage = activity.getString(R.string.error_message_951);break;
                case "952": errorMessage = activity.getString(R.string.error_message_952);break;
                case "953": errorMessage = activity.getString(R.string.error_message_953);break;
                default: errorMessage = activity.getString(R.string.dialog_unexpected_error);
            }
        }
        errorText.setText(errorMessage);
        errorText.setVisibility(View.VISIBLE);
    }
}
