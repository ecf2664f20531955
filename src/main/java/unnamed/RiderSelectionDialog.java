/*
 * Dialog fragment that lists riders as tappable rows and hands the chosen riders and a trip action
 * code to a RiderSelectionListener. The action code comes from the "TripAction" argument and sets
 * the right button's label and the row layout. For action 4, each row also loads its Stop through
 * StopExecutionManager and shows a status badge, and tapping a row reports at once instead of
 * waiting for the right button. Riders, listener and arguments must be set before onCreateView
 * runs, because the rows are built only there.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priralor.di.android.domain.RiderInfo;
import com.priralor.di.android.domain.Stop;
import com.priralor.wellryde.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RiderSelectionDialog extends BaseDialogFragment {

    private static Logger logger = LoggerFactory.getLogger(RiderSelectionDialog.class);
    private LinearLayout riderList;
    /**
     * Marker view of the currently chosen row in single-selection mode. It is hidden when another
     * row is chosen, so only one marker shows.
     */
    private View selectedCheck;
    private TextView leftAction;
    private TextView rightAction;
    private TextView riderHeader;

    private List<RiderInfo> riders;
    /**
     * Recreated in every onCreateView, so a selection does not survive the view being rebuilt.
     */
    private List<RiderInfo> selectedRiders;
    private RiderSelectionListener listener;
    /**
     * The code read from the "TripAction" argument. Values 4, 6, 7, 8 and 9 change the dialog's
     * behaviour or labels.
     */
    private int tripAction;
    private StopExecutionManager stopRepository;

    public interface RiderSelectionListener{
        void onRidersSelected(List<RiderInfo> riders, int tripAction);
    }

    /**
     * Factory method.
     */
    public static RiderSelectionDialog newInstance(){
        // No arguments bundle is attached here. The caller must set one before the dialog is
        // shown, because onCreateView reads getArguments() directly.
        RiderSelectionDialog dialog = new RiderSelectionDialog();
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_wr_rider_selection_dialog, container, false);
        selectedRiders = new ArrayList<>();
        stopRepository = StopExecutionManager.getInstance();
        riderList = (LinearLayout) view.findViewById(R.id.layout_rider_list);
        leftAction = (TextView) view.findViewById(R.id.txt_left_action);
        rightAction = (TextView) view.findViewById(R.id.txt_right_action);
        riderHeader = (TextView) view.findViewById(R.id.txt_rider_header);

        // A missing key gives -1, which matches no case below. The layout's default button text
        // and the standard row layout then stay in use.
        tripAction = this.getArguments().getInt("TripAction", -1);

        switch (tripAction) {
            case 6:
                rightAction.setText(getResources().getString(R.string.call));
                break;
            case 7:
                rightAction.setText(getString(R.string.comment));
                break;
            case 8:
                rightAction.setText(getString(R.string.cancel_trip));
                break;
            case 9:
                rightAction.setText(getString(R.string.btn_ok));
                break;
            // Action 4 hides the right button, because for that action a row tap completes the
            // selection.
            case 4:
                rightAction.setVisibility(View.GONE);
        }

        // 1 = single rider selection
        renderRiders(1);

        leftAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // At least one rider must be selected. Without a listener the tap does nothing and the
        // dialog stays open; with no selection a short error toast is shown.
        rightAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedRiders!=null && selectedRiders.size()>0) {
                    if (listener != null) {
                        listener.onRidersSelected(selectedRiders, tripAction);
                        dismiss();
                    }
                } else {
                    Toast.makeText(RiderSelectionDialog.this.getContext(),
                            getString(R.string.select_rider_error_msg), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    /**
     * Rebuilds the rows from scratch, one per rider, and leaves the list empty when riders is null
     * or empty. Each row's click listener captures mode, the rider and that row's marker view.
     */
    private void renderRiders(int mode) {
        riderList.removeAllViews();
        if (riders != null && riders.size()>0) {
            for (int i=0; i<riders.size(); i++) {

                final RiderInfo rider = riders.get(i);
                // Uses the hosting activity, so this runs only while the fragment is attached.
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View riderView;

                // Action 4 uses a different row layout from all other actions.
                if(tripAction == 4) {
                    riderView = inflater.inflate(R.layout.view_wr_rider_list_bottom, null, false);
                }else {
                    riderView = inflater.inflate(R.layout.view_wr_rider_list, null, false);
                }

                RelativeLayout layout = (RelativeLayout) riderView.findViewById(R.id.layout_rider_selection);
                TextView riderName = (TextView) riderView.findViewById(R.id.txt_rider_name);
                final View selectedView = riderView.findViewById(R.id.iv_rider_select);
                TextView tripId = (TextView) riderView.findViewById(R.id.txt_trip_id);

                riderName.setText(rider.getRiderName());
                tripId.setText(rider.getLoadMasterBol());

                if (tripAction == 4) {

                    try {
                        // The Stop is looked up by the rider's stop id and load id. On a
                        // SQLException the row keeps its layout defaults and its click listener.
                        Stop stop = stopRepository.getStop(rider.getStopId(), rider.getLoadId());
                        logger.info("Details " + stop.getUserName() + "," + stop.getStatus() + "," + stop.getSignatureRequired());

                        // An empty result from resolveStopStatus falls to the default case, which
                        // disables the row and hides the badge. SIGNED and CONFIRMED rows are
                        // disabled, and SIGN, PICKUP and DROPOFF rows stay enabled. PICKUP and
                        // DROPOFF badges are filled with c_14 and use white text; the others are
                        // white with c_8 or c_14 outlines.
                        switch (resolveStopStatus(stop)) {
                            case "SIGN":
                                layout.setEnabled(true);
                                riderName.setTextColor(getResources().getColor(R.color.c_8));
                                tripId.setTextColor(getResources().getColor(R.color.c_8));
                                styleAction(getResources().getColor(R.color.markable_color_white),
                                        getResources().getColor(R.color.c_8), selectedView, getResources().getString(R.string.sign));
                                break;
                            case "SIGNED":
                                layout.setEnabled(false);
                                riderName.setTextColor(getResources().getColor(R.color.c_8));
                                tripId.setTextColor(getResources().getColor(R.color.c_8));
                                styleAction(getResources().getColor(R.color.markable_color_white),
                                        getResources().getColor(R.color.c_14), selectedView, getResources().getString(R.string.signed));
                                break;
                            case "PICKUP":
                                layout.setEnabled(true);
                                riderName.setTextColor(getResources().getColor(R.color.c_8));
                                tripId.setTextColor(getResources().getColor(R.color.c_8));
                                styleAction(getResources().getColor(R.color.c_14),
                                        getResources().getColor(R.color.markable_color_white), selectedView, getResources().getString(R.string.pickup));
                                break;
                            case "DROPOFF":
                                layout.setEnabled(true);
                                riderName.setTextColor(getResources().getColor(R.color.c_8));
                                tripId.setTextColor(getResources().getColor(R.color.c_8));
                                styleAction(getResources().getColor(R.color.c_14),
                                        getResources().getColor(R.color.markable_color_white), selectedView, getResources().getString(R.string.dropoff));
                                break;
                            case "CONFIRMED":
                                layout.setEnabled(false);
                                riderName.setTextColor(getResources().getColor(R.color.c_8));
                                tripId.setTextColor(getResources().getColor(R.color.c_8));
                                styleAction(getResources().getColor(R.color.markable_color_white),
                                        getResources().getColor(R.color.c_14), selectedView, getResources().getString(R.string.confirmed));
                                break;
                            default:
                                layout.setEnabled(false);
                                selectedView.setVisibility(View.GONE);
                        }

                    } catch (SQLException e) {
                        // Only the stop id and the exception text are logged; the row is still
                        // added below.
                        logger.error("Error while getting Stop from Database for StopId - " + rider.getStopId() + ", Exception:" + e.toString());
                    }
                } else if (tripAction == 8) {
                    // For action 8, rows whose stop type is "02" are disabled and their text is
                    // recoloured with c_12.
                    if (rider.getStopType().equals("02")) {
                        layout.setEnabled(false);
                        riderName.setTextColor(getResources().getColor(R.color.c_12));
                        tripId.setTextColor(getResources().getColor(R.color.c_12));
                    }
                }

                // Disabled rows do not deliver taps, so stops that were already handled, or
                // excluded, cannot be picked.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mode 2 toggles each rider in or out of the selection independently.
                        if (mode == 2) {
                            if (selectedRiders.contains(rider)) {
                                selectedRiders.remove(rider);
                                selectedView.setVisibility(View.INVISIBLE);
                            } else {
                                selectedRiders.add(rider);
                                selectedView.setVisibility(View.VISIBLE);
                            }
                        } else if (mode == 1) {
                            // In mode 1, tapping the already chosen rider does nothing, so a
                            // selection cannot be cleared, only moved to another rider.
                            if (!selectedRiders.contains(rider)) {
                                selectedRiders.clear();
                                selectedRiders.add(rider);
                                selectedView.setVisibility(View.VISIBLE);
                                if (selectedCheck != null) {
                                    selectedCheck.setVisibility(View.INVISIBLE);
                                }
                                selectedCheck = selectedView;
                            }
                        }

                        // For action 4 the first valid tap reports the rider and closes the
                        // dialog, provided a listener is set.
                        if (tripAction == 4
                                && selectedRiders != null && selectedRiders.size() > 0) {
                            if (listener != null) {
                                listener.onRidersSelected(selectedRiders, tripAction);
                                dismiss();
                            }
                        }
                    }
                });
                riderList.addView(riderView);

            }
        }
    }

    public void setRiders(List<RiderInfo> riders) {
        this.riders = riders;
    }

    public void setListener(RiderSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * The action view must be a TextView whose background is a GradientDrawable. mutate() gives
     * this view its own copy, so recolouring does not spread to other views using the same
     * drawable. The stroke is 1 pixel wide, and the text takes the stroke colour.
     */
    public void styleAction(int fillColor, int strokeColor, View action, String enabledSign) {
        TextView txtView = (TextView) action;
        GradientDrawable gradientDrawable = (GradientDrawable) txtView.getBackground().mutate();
        gradientDrawable.setColor(fillColor);
        gradientDrawable.setStroke(1, strokeColor);
        txtView.setTextColor(strokeColor);
        txtView.setText(enabledSign);
        txtView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns a badge key from the stop's status, type and signature flag, comparing strings
     * without regard to case. Status "50" with type "01" gives SIGN or PICKUP, and status "90"
     * gives SIGNED or CONFIRMED. Any other combination gives "".
     */
    public String resolveStopStatus(Stop stop){
        String status = "";
        if (stop.getStatus().equalsIgnoreCase("50") && stop.getStopType().equalsIgnoreCase("01")) {
            if(stop.getSignatureRequired()) {
                status =  "SIGN";
            } else {
                status =  "PICKUP";
            }
        } else if(stop.getStatus().equalsIgnoreCase("50") && stop.getStopType().equalsIgnoreCase("02")) {
            // Type "02" without a required signature gives DROPOFF. With a required signature it
            // gives SIGN only if isPickupCompletedForStop is true; otherwise the result stays "".
            // For example, status "50", type "02", signature required and pickup not completed
            // gives "", so the badge is hidden.
            if(!stop.getSignatureRequired()) {
                status =  "DROPOFF";
            }else {
                if (stopRepository.isPickupCompletedForStop(stop)) {
                    status =  "SIGN";
                }
            }
        } else if (stop.getStatus().equalsIgnoreCase("90")) {
            if(stop.getSignatureRequired()) {
                status =  "SIGNED";
            } else {
                status =  "CONFIRMED";
            }
        }
        return status;

    }

}
