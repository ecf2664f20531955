/*
 * Expanded trip card view that shows one stop's job as a colored header with stop type and time,
 * one status row per rider, an action bar, a map marker and a collapsible detail list. setJobInfo
 * drives it: after the base class takes the job, updateViews fills the header, rider rows and
 * button states. An asynchronous map callback then marks the first rider's stop. onClick handles
 * taps on the registered views by id, and many branches end in selectRiderForAction or tripManager
 * calls from the base class. The host must forward onCreate and onResume so the embedded MapView
 * renders.
 */
package com.priralor.di.android.view;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.priralor.di.android.domain.DILoad;
import com.priralor.di.android.domain.RiderInfo;
import com.priralor.di.android.domain.Stop;
import com.priralor.di.android.utility.DIDateUtility;
import com.priralor.wellryde.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import unnamed.WorkRequestJobInfo;
import unnamed.TripCardBase;

/**
 * Serves as the one click listener for every registered child and dispatches on view id in
 * onClick.
 */
public class WRExpandedTripCard extends TripCardBase implements View.OnClickListener {

    private static Logger logger = LoggerFactory.getLogger(WRExpandedTripCard.class);

    // header views
    private RelativeLayout tripHeader;
    private TextView headerStopType;
    private TextView headerDateTime;
    /**
     * Shown only for date positions 2 and 3; for position 1 the time goes into headerDateTime and
     * this view is hidden.
     */
    private TextView headerTime;

    private LinearLayout ridersLayout;
    private TextView riderAddress;

    // Action Bar
    private LinearLayout directionLayout;
    private LinearLayout callLayout;
    private LinearLayout commentsLayout;
    private LinearLayout cancelLayout;

    /**
     * Its label and visibility come from jobInfo.getButtonAction() in updateStatus.
     */
    private TextView tripActionButton;
    /**
     * Shows the total from countStopComments and is made invisible when that total is zero.
     */
    private TextView commentCount;
    private TextView expandText;

    /**
     * Detail section that expandText toggles and openTripDetails opens; setTripDetails hides it
     * again when the stop lookup fails.
     */
    private LinearLayout itemsLayout;

    // map
    private MapView mapView;
    /**
     * Null until the getMapAsync callback runs, which is why setMarkerView checks it before
     * drawing.
     */
    private GoogleMap map;

    // detail items
    private TextView facility;
    private TextView weight;
    private TextView sex;
    private TextView age;
    private TextView escorts;
    private TextView carSeats;
    private TextView attendants;
    private TextView copay;
    private TextView miles;
    private TextView willCall;
    private TextView assistance;
    private TextView unableToSign;

    // action bar items
    private ImageView callIcon;
    private ImageView cancelTripIcon;
    private ImageView commentIcon;

    private TextView callText;
    private TextView cancelTripText;
    private TextView commentText;

    /**
     * Shown only together with button action 4; tapping it departs all riders of the card in one
     * call.
     */
    private TextView departButton;

    /**
     * Constructor for code; delegates with null attributes.
     */
    public WRExpandedTripCard(Context context) {
        this(context, null);
    }

    /**
     * Inflates the expanded layout into this view, then binds and wires the children. bindViews
     * must run first because setClickListeners uses the fields it fills.
     */
    public WRExpandedTripCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.view_wr_trip_card_expanded, this, true);

        bindViews(rootView);
        setClickListeners();

        logger.info("WRTripCard Initialized");
    }

    /**
     * Looks up each child once by id, so later updates only change the content of these fields.
     */
    private void bindViews(View rootView) {
        tripHeader = (RelativeLayout) rootView.findViewById(R.id.layout_details_trip_header);
        tripHeader = (RelativeLayout) rootView.findViewById(R.id.layout_details_trip_header);
        headerStopType = (TextView) rootView.findViewById(R.id.txt_details_header_stop_type);
        headerDateTime = (TextView) rootView.findViewById(R.id.txt_details_header_date_time);
        headerTime = (TextView) rootView.findViewById(R.id.txt_details_header_time);

        ridersLayout = (LinearLayout) rootView.findViewById(R.id.layout_details_riders);
        riderAddress = (TextView) rootView.findViewById(R.id.txt_details_rider_address);

        // action bar
        directionLayout = (LinearLayout) rootView.findViewById(R.id.layout_details_direction);
        callLayout = (LinearLayout) rootView.findViewById(R.id.layout_details_call);
        commentsLayout = (LinearLayout) rootView.findViewById(R.id.layout_details_comments);
        cancelLayout = (LinearLayout) rootView.findViewById(R.id.layout_details_trip_cancel);

        tripActionButton = (TextView) rootView.findViewById(R.id.btn_details_trip_action);
        commentCount = (TextView) rootView.findViewById(R.id.txt_comment_count);

        itemsLayout = (LinearLayout) rootView.findViewById(R.id.layout_details_items);
        facility = (TextView) rootView.findViewById(R.id.txt_details_facility);
        weight = (TextView) rootView.findViewById(R.id.txt_details_weight);
        sex = (TextView) rootView.findViewById(R.id.txt_details_sex);
        age = (TextView) rootView.findViewById(R.id.txt_details_age);
        escorts = (TextView) rootView.findViewById(R.id.txt_details_escorts);
        carSeats = (TextView) rootView.findViewById(R.id.txt_details_car_seats);
        attendants = (TextView) rootView.findViewById(R.id.txt_details_attendents);
        copay = (TextView) rootView.findViewById(R.id.txt_details_copay);
        miles = (TextView) rootView.findViewById(R.id.txt_details_miles);
        willCall = (TextView) rootView.findViewById(R.id.txt_details_will_call);
        assistance = (TextView) rootView.findViewById(R.id.txt_details_assistance);
        unableToSign = (TextView) rootView.findViewById(R.id.txt_details_unable_to_sign);

        callIcon = (ImageView) rootView.findViewById(R.id.iv_call);
        cancelTripIcon = (ImageView) rootView.findViewById(R.id.iv_cancel_trip);
        callText = (TextView) rootView.findViewById(R.id.txt_call);
        cancelTripText = (TextView) rootView.findViewById(R.id.txt_cancel_trip);
        commentIcon = (ImageView) rootView.findViewById(R.id.iv_comment);

        commentText = (TextView) rootView.findViewById(R.id.txt_comment);
        mapView = (MapView) rootView.findViewById(R.id.map_view);

        expandText = (TextView) rootView.findViewById(R.id.txt_details_expand);
        departButton = (TextView) rootView.findViewById(R.id.btn_details_trip_depart);
    }


    /**
     * Routes eight views to this card's onClick, where they are told apart by id.
     */
    private void setClickListeners() {
        expandText.setOnClickListener(this);

        tripHeader.setOnClickListener(this);

        tripActionButton.setOnClickListener(this);

        directionLayout.setOnClickListener(this);
        callLayout.setOnClickListener(this);
        commentsLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);

        departButton.setOnClickListener(this);
    }

    /**
     * Redraws the card for a new job. updateViews runs after the base call because it reads
     * jobInfo and riders. The map work is asynchronous, so the marker can appear after this method
     * returns.
     */
    @Override
    public void setJobInfo(WorkRequestJobInfo jobInfo) {
        super.setJobInfo(jobInfo);
        updateViews();

            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    map = googleMap;
                    // Clearing first removes a marker left from an earlier job. Gestures stay off
                    // unless setMarkerView places a marker and turns them back on.
                    map.clear();
                    map.getUiSettings().setAllGesturesEnabled(false);
                    // Only the first rider's stop gets a marker, even when several riders share
                    // the card.
                    if(riders != null && riders.size() > 0) {
                        setMarkerView(riders.get(0));
                    }
                }
            });


    }

    /**
     * Header date first, then stop type, rider rows and the action bar.
     */
    private void updateViews() {
        updateDate();
        updateStatus();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_details_expand:
                // With more than one rider, expanding asks which rider to show instead of opening
                // the list. With one rider, populateRiders has already filled the details, so the
                // list only needs to become visible. A visible list is hidden.
                if (itemsLayout.getVisibility() == View.GONE) {

                    if (riders.size() > 1) {
                        selectRiderForAction(9);
                    } else {
                        itemsLayout.setVisibility(View.VISIBLE);
                    }
                } else if (itemsLayout.getVisibility() == View.VISIBLE) {
                    itemsLayout.setVisibility(View.GONE);
                }

                break;
            case R.id.txt_trip_action:
                handleTripAction();
                break;
            case R.id.layout_details_trip_header:
                showTripDetails();
                break;
            case R.id.layout_details_direction:
                // Directions use the job's address coordinates and formatted address, not the stop
                // that the marker shows.
                openDirections(jobInfo.getAddress().getLatitude(), jobInfo.getAddress().getLongitude(), jobInfo.getFormattedAddress());
                break;
            case R.id.layout_details_call:
                selectRiderForAction(6);
                break;
            case R.id.layout_details_comments:
                // A completed job gets a toast instead of the comment flow.
                if (!jobInfo.isCompleted()) {
                    selectRiderForAction(7);
                } else {
                    Toast.makeText(context, "Comment is not available.", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.layout_details_trip_cancel:
                // The toast needs all three conditions: the job is completed, stop exceptions are
                // not allowed and there is no pickup stop. Every other combination goes on to
                // selectRiderForAction(8).
                if (jobInfo.isCompleted() && !isStopExceptionAllowed() && !hasPickupStop()) {
                    Toast.makeText(context, "Sorry, Your not eligible to cancel the trip.", Toast.LENGTH_SHORT).show();
                } else {
                    selectRiderForAction(8);
                }
                break;
            case R.id.btn_details_trip_action:
                // Spins the button as feedback before handing off to handleTripAction.
                spinView(tripActionButton);
                handleTripAction();
                break;

            case R.id.btn_details_trip_depart:
                // Departs every rider on the card in one call. Any exception, not only SQL ones,
                // is logged and answered with a retry toast.
                try {
                    spinView(departButton);
                    logger.info("Exapandable Trip Card Driver clicked on depart button. Trip. Size = " + riders.size());
                    tripManager.departStops(riders);
                } catch (Exception e) {
                    logger.error("Error while departing stops", e);
                    Toast.makeText(context, "Unable to depart. Please try again.", Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * The header layout depends on DIDateUtility.checkDate. Positions 2 and 3 show date and time
     * in separate views. Position 1 shows only the time in the date view and hides headerTime. Any
     * other position leaves the previous texts in place. A null date clears both texts but keeps
     * headerTime's visibility.
     */
    private void updateDate() {
        Date date = jobInfo.getDate();
        if (date != null) {
            int datePosition = DIDateUtility.checkDate(date);
            if (datePosition == 2 || datePosition == 3) {
                headerDateTime.setText(dateFormat.format(date));
                headerTime.setText(timeFormat.format(date));
                headerTime.setVisibility(VISIBLE);
            } else if (datePosition == 1) {
                String currentTime = timeFormat.format(date);

                SpannableString spanString = new SpannableString(currentTime);
                // Shrinks everything from index 5 on to half size; for a formatted time such as
                // "10:30 PM" that is " PM". The formatted time needs at least 5 characters, or
                // setSpan throws.
                spanString.setSpan(new RelativeSizeSpan(0.5f), 5, currentTime.length(), 0); // set size
                headerDateTime.setText(spanString);
                headerTime.setVisibility(GONE);

            }
        } else {
            headerDateTime.setText(null);
            headerTime.setText(null);
        }
    }

    /**
     * Applies everything except the date: header label and color, address, rider rows, comment
     * badge, and the enabled state of the action bar items. Enabled items use text color c_25 and
     * disabled ones c_12.
     */
    private void updateStatus() {
        // Works on a copy of the job's stop types. It needs at least one entry, because the
        // single-type branch reads index 0.
        List<String> stopTypes = new ArrayList<String>(jobInfo.getStopTypes());

        // More than one stop type gives the multiple label on c_27. A single "01" gives
        // single_stop_type_pu on c_14 and a single "02" gives single_stop_type_do on c_8. Any
        // other single code leaves the header as it was.
        if (stopTypes != null && stopTypes.size() > 1) {
            headerStopType.setText(getResources().getString(R.string.multiple_stop_type));
            tripHeader.setBackgroundColor(getResources().getColor(R.color.c_27));
        } else {
            String currentStopType = stopTypes.get(0);
            if (currentStopType.equals("01")) {
                headerStopType.setText(getResources().getString(R.string.single_stop_type_pu));
                tripHeader.setBackgroundColor(getResources().getColor(R.color.c_14));
            } else if (currentStopType.equals("02")) {
                headerStopType.setText(getResources().getString(R.string.single_stop_type_do));
                tripHeader.setBackgroundColor(getResources().getColor(R.color.c_8));
            }
        }

        riderAddress.setText(jobInfo.getFormattedAddress());

        populateRiders();

        // INVISIBLE rather than GONE keeps the badge's space in the layout when there are no
        // comments.
        int commentTotal = countStopComments(riders);
        if (commentTotal != 0) {
            commentCount.setVisibility(VISIBLE);
            commentCount.setText(String.valueOf(commentTotal));
        } else {
            commentCount.setVisibility(INVISIBLE);
        }

        // Completed jobs grey out the comment item; onClick also checks completion before opening
        // comments.
        if (jobInfo.isCompleted()) {
            commentsLayout.setEnabled(false);
            commentIcon.setEnabled(false);
            commentText.setTextColor(getResources().getColor(R.color.c_12));
        } else {
            commentsLayout.setEnabled(true);
            commentIcon.setEnabled(true);
            commentText.setTextColor(getResources().getColor(R.color.c_25));
        }

        /**
         * Trip action button text and visibility
         */
        if (!jobInfo.isCompleted() && jobInfo.getButtonAction() != -1) {

            // Button action codes: 1 start, 2 arrive, 3 depart, and 4 a pickup or dropoff label
            // plus the separate depart button. Any other code shows the button with empty text.
            // The depart button is hidden first and shown again only for code 4.
            String buttonText = "";
            tripActionButton.setVisibility(View.VISIBLE);

            departButton.setVisibility(GONE);

            if (jobInfo.getButtonAction() == 1) {
                buttonText = getResources().getString(R.string.start_cap);

            } else if (jobInfo.getButtonAction() == 2) {
                buttonText = getResources().getString(R.string.arrive_cap);

            } else if (jobInfo.getButtonAction() == 4) {
                departButton.setVisibility(View.VISIBLE);
                if (stopTypes != null && stopTypes.size() > 0) {
                    // Only the first stop type decides the label: "01" gives pickup, and every
                    // other code, including "02", gives dropoff.
                    if (stopTypes.get(0).equalsIgnoreCase("01")) {
                        buttonText = getResources().getString(R.string.pickup);
                    } else {
                        buttonText = getResources().getString(R.string.dropoff);
                    }
                }

            } else if (jobInfo.getButtonAction() == 3) {
              // A reassigned job in the depart state calls confirmDeparture while the view is
              // being filled, so it runs on every setJobInfo in that state.
              if (jobInfo.isReassigned()) {
                    confirmDeparture();
                }
                buttonText = getResources().getString(R.string.depart_cap);
            }

            tripActionButton.setVisibility(View.VISIBLE);
            tripActionButton.setText(buttonText);
        } else {
            tripActionButton.setVisibility(View.GONE);
            departButton.setVisibility(View.GONE);
        }

        // set options
        if (!jobInfo.isCompleted() && isStopExceptionAllowed() && hasPickupStop()) {
            // Reached only for an open job that allows stop exceptions and has a pickup stop;
            // every other case disables cancel below.
            cancelLayout.setEnabled(true);
            cancelTripIcon.setEnabled(true);
            cancelTripText.setTextColor(getResources().getColor(R.color.c_25));
        } else {
            cancelLayout.setEnabled(false);
            cancelTripIcon.setEnabled(false);
            cancelTripText.setTextColor(getResources().getColor(R.color.c_12));
        }

        // Call is enabled only when hasRiderPhone returns true.
        if(hasRiderPhone()) {
            callLayout.setEnabled(true);
            callIcon.setEnabled(true);
            callText.setTextColor(getResources().getColor(R.color.c_25));
        } else {
            callLayout.setEnabled(false);
            callIcon.setEnabled(false);
            callText.setTextColor(getResources().getColor(R.color.c_12));
        }
    }

    /**
     * Rebuilds the rider list each time, with one inflated row per rider showing stop type, name,
     * status, trip id and level of service. removeAllViews keeps repeated setJobInfo calls from
     * stacking rows, and a null riders list leaves the list empty.
     */
    private void populateRiders() {
        ridersLayout.removeAllViews();
        if (riders != null) {
            for (RiderInfo riderInfo : riders) {

                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated against this card for layout params but not attached, since the row is
                // added to ridersLayout instead.
                View rootView = inflater.inflate(R.layout.view_wr_trip_rider_status, this, false);

                TextView stopType = (TextView) rootView.findViewById(R.id.txt_stop_type);
                TextView riderName = (TextView) rootView.findViewById(R.id.txt_rider_name);
                TextView tripStatus = (TextView) rootView.findViewById(R.id.txt_trip_status);
                TextView tripId = (TextView) rootView.findViewById(R.id.txt_trip_id);
                TextView levelOfService = (TextView) rootView.findViewById(R.id.txt_level_of_service);

                // Per-rider stop labels are hidden when the job has a single stop type; their text
                // is still set below.
                if (jobInfo.getStopTypes().size() == 1) {
                    stopType.setVisibility(View.GONE);
                }

                if (riderInfo.getStopType().equals("01")) {
                    stopType.setText(getResources().getString(R.string.single_stop_type_pu));
                } else if (riderInfo.getStopType().equals("02")) {
                    stopType.setText(getResources().getString(R.string.single_stop_type_do));
                }

                applyStatusColor(riderInfo, tripStatus);

                riderName.setText(riderInfo.getRiderName());
                levelOfService.setText(riderInfo.getLevelOfService());
                tripId.setText(riderInfo.getLoadMasterBol());

                ridersLayout.addView(rootView);
            }

            // With exactly one rider there is nothing to choose, so its details load right away.
            // With several riders the details wait for a choice made through the expand action.
            if(riders.size() == 1) {
                setTripDetails(riders.get(0));
            }
        }
    }


    /**
     * Loads the rider's stop and, when it has coordinates and the map is ready, adds a titled
     * marker, zooms to level 17 and turns gestures back on. A latitude or longitude of exactly 0.0
     * counts as missing, so no marker is drawn. Failures are only logged.
     */
    private void setMarkerView(RiderInfo rider) {
        try {
            Stop stop = tripManager.getStop(rider.getStopId(), rider.getLoadId());
            if (stop != null && stop.getLatitude() != null && stop.getLongitude() != null) {
                if (stop.getLatitude() != 0.0 && stop.getLongitude() != 0.0) {
                    final LatLng latLng = new LatLng(stop.getLatitude(), stop.getLongitude());

                    if (map != null) {
                        String title = stop.getBillToAddr1();
                        logger.info("Map intialized correctly");
                        if (title == null)
                            title = "";
                        Marker marker = map.addMarker(
                                new MarkerOptions().position(latLng).title(title));
                        marker.setVisible(true);
                        marker.showInfoWindow();

                        // setMyLocationEnabled throws SecurityException without location
                        // permission, and the catch below handles that case.
                        map.setMyLocationEnabled(true);
                        map.getUiSettings().setAllGesturesEnabled(true);
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));

                        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

                            /* Opens directions to the stop location
                             *
                             */
                            @Override
                            public boolean onMarkerClick(Marker mMarker) {
                                // Returning false lets the map still run its default marker
                                // handling after directions open.
                                openDirections(latLng.latitude, latLng.longitude, jobInfo.getFormattedAddress());
                                return false;
                            }
                        });
                    }
                }
            }
        } catch (SQLException e) {
            logger.error("SQLException while setting Marker in map in trip cardview");
        } catch (SecurityException e) {
            logger.error("SecurityException while setting Marker in map in trip cardview");
        } catch (Exception e) {
            logger.error("Exception while setting Marker in map in trip cardview");
        }
    }

    /**
     * Fetches the rider's stop and shows its load details. An SQLException from the lookup hides
     * the detail section, and other exceptions from showLoadDetails are not caught here.
     */
    private void setTripDetails(RiderInfo rider) {
        try {
            Stop stop = tripManager.getStop(rider.getStopId(), rider.getLoadId());

            showLoadDetails(stop);
        } catch (SQLException e) {
            logger.error("Error while fetching stop details view");
            itemsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the detail views from the stop's load, with an empty string for each null field. The
     * volume unit goes to sex, trailer size to age, seal number to carSeats, weight to miles,
     * pallets to escorts, cartons to attendants, volume to copay, trailer type to assistance and
     * the ship-to landmark to facility.
     */
    private void showLoadDetails(Stop stop) {
        DILoad currentLoad = activity.getLoadForStop(stop, activity.isGpsRequired());
        if (currentLoad.getVolumeUOM() != null) {
            sex.setText(currentLoad.getVolumeUOM());
        } else {
            sex.setText("");
        }
        if (currentLoad.getTrailerSize() != null) {
            age.setText(currentLoad.getTrailerSize());
        } else {
            age.setText("");
        }
        if (currentLoad.getSealNbr() != null) {
            carSeats.setText(currentLoad.getSealNbr());
        } else {
            carSeats.setText("");

        }
        // For stop types 01 and 02, a true getSignatureRequired gives the sigreqno string and
        // false gives sigreqyes. Any other type gets sigreqyes.
        if (stop.getStopType().equalsIgnoreCase("01") || stop.getStopType().equalsIgnoreCase("02")) {
            String signatureText = (stop.getSignatureRequired()) ? context.getString(R.string.stopdetail_deliverydts_sigreqno) : context.getString(R.string.stopdetail_deliverydts_sigreqyes);
            unableToSign.setText(signatureText);
        } else {
            unableToSign.setText(context.getString(R.string.stopdetail_deliverydts_sigreqyes));
        }

        facility.setText(stop.getShipToLandmark());
        // A stop sequence of null or 0 gives sigreqno; any other value, for example 3, gives
        // sigreqyes.
        if (currentLoad.getStopSeqOrder() != null && currentLoad.getStopSeqOrder() != 0) {
            willCall.setText(context.getString(R.string.stopdetail_deliverydts_sigreqyes));
        } else {
            willCall.setText(context.getString(R.string.stopdetail_deliverydts_sigreqno));
        }
        if (currentLoad.getWeight() != null) {
            miles.setText(String.valueOf(currentLoad.getWeight()));
        } else {
            miles.setText(String.valueOf(""));
        }
        if (currentLoad.getTotalPallets() != null) {
            escorts.setText(String.valueOf(currentLoad.getTotalPallets()));
        } else {
            escorts.setText("");
        }
        if (currentLoad.getTotalCartons() != null) {
            attendants.setText(String.valueOf(currentLoad.getTotalCartons()));
        } else {
            attendants.setText("");
        }
        if (currentLoad.getVolume() != null) {
            copay.setText(String.valueOf(currentLoad.getVolume()));
        } else {
            copay.setText("");
        }
        if (currentLoad.getTrailerType() != null) {
            assistance.setText(currentLoad.getTrailerType());
        } else {
            assistance.setText("");
        }
    }

    /**
     * Sets the rider's status text and colors four statuses by matching resource strings: assigned
     * c_8, en route c_26, arrived c_28 and signed c_14. A null or unmatched status keeps the row's
     * default color from inflation.
     */
    private void applyStatusColor(RiderInfo rider, TextView statusDisplay) {
        String tripStatus = getRiderStatus(rider);
        statusDisplay.setText(tripStatus);

        if (tripStatus != null) {
            if (tripStatus.equals(getResources().getString(R.string.assigned_status))) {
                statusDisplay.setTextColor(getResources().getColor(R.color.c_8));
            } else if (tripStatus.equals(getResources().getString(R.string.en_route_status))) {
                statusDisplay.setTextColor(getResources().getColor(R.color.c_26));
            } else if (tripStatus.equals(getResources().getString(R.string.arrived_status))) {
                statusDisplay.setTextColor(getResources().getColor(R.color.c_28));
            } else if (tripStatus.equals(getResources().getString(R.string.signed_status))) {
                statusDisplay.setTextColor(getResources().getColor(R.color.c_14));
            }
        }
    }

    /**
     * MapView renders only when its host forwards lifecycle events. The host calls this and
     * onResume, and these are the only two passed on.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }

    }

    /**
     * Forwards resume to the map so it starts drawing.
     */
    public void onResume() {
        if(mapView != null) {
            mapView.onResume();
        }
    }



    /**
     * Reports a header tap to the action listener with this card, the job's stop index and false.
     */
    public void showTripDetails() {
        actionListener.onTripAction(this, jobInfo.getStopIndex(), false);
    }

    /**
     * Opens the detail section for one chosen rider and fills it from that rider's stop; if the
     * lookup fails, setTripDetails hides the section again.
     */
    @Override
    public void openTripDetails(RiderInfo rider) {
        itemsLayout.setVisibility(View.VISIBLE);
        setTripDetails(rider);
    }
}
