/*
 * Fills an expanded dispatcher trip card from a LoadDetail. The card has a colored header, driver
 * and rider rows, pickup and drop-off stops, a collapsible table of load figures and a small map
 * of the stops. The constructor inflates the layout, looks up the child views once and wires the
 * click handlers. bind then runs bindData, whose steps read the inherited trip, drivers and
 * itemsById fields, and asks the MapView for its map, drawing markers when it arrives.
 * bindDriverInfo decides whether a driver counts as assigned and hands that to setHeaderDetails,
 * which picks the header colors and the assign button text. Rider calls pass a permission check on
 * the activity from the application's data source before an ACTION_CALL intent starts, and the
 * host must forward its lifecycle to the map through mapCreate and mapDestroy.
 */
package com.priralor.di.android.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.app.xml.DIAppLoadHeader;
import com.priralor.di.app.xml.DIDriver;
import com.priralor.wellryde.R;

import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.android.gms.maps.CameraUpdate;
import unnamed.CountAndDate;
import unnamed.AbstractDIActivity;
import unnamed.PermissionCallback;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import unnamed.LoadDetail;
import unnamed.PermissionHelper;
import unnamed.PermissionSet;
import unnamed.TripSummaryView;

public class WRDispatcherExpandedCard extends TripSummaryView {

    private static Logger logger = LoggerFactory.getLogger(WRDispatcherExpandedCard.class);

    private TextView driverName;
    private TextView driverNumber;
    private ImageView driverCallIcon;
    private TextView driverInitial;
    private ImageView driverTruckIcon;
    private TextView driverStatus;
    private TextView assignButton;
    private TextView tripStatusText;

    private TextView riderName;
    private TextView riderNumber;
    private ImageView riderCallIcon;
    private TextView pickupTime;
    private TextView pickupAddress;
    private TextView dropOffTime;
    private TextView dropOffAddress;

    private LinearLayout itemsLayout;
    private RelativeLayout headerLayout;
    private TextView headerTripId;
    private TextView headerRiderName;
    private TextView headerServiceLevel;

    // Item Details
    private TextView weightText;
    private TextView sexText;
    private TextView ageText;
    private TextView palletsText;
    private TextView sealText;
    private TextView cartonsText;
    private TextView copayText;
    private TextView milesText;
    private TextView willCallText;
    private TextView assistanceText;
    private TextView unableToSignText;
    private TableRow facilityRow;
    /**
     * Besides bind, the host reaches this view through mapCreate and mapDestroy to forward
     * lifecycle calls.
     */
    private MapView mapView;



    /**
     * Toggles itemsLayout between shown and hidden on each click.
     */
    private TextView expandButton;


    private Context context;
    /**
     * Comes from the application's data source and hosts the permission requests, the rationale
     * dialog, the SIM check and the call intent.
     */
    private AbstractDIActivity activity;
    /**
     * Null until the MapView's async callback delivers the map; drawMapMarkers does nothing while
     * it is null.
     */
    private GoogleMap googleMap;

    /**
     * Delegates to the two-argument constructor with no attributes, which does the inflation, view
     * lookup and listener wiring.
     */
    public WRDispatcherExpandedCard(Context context) {
        this(context, null);
        this.context = context;
        activity = DeliverItApplication.getInstance().getDataSource();
    }

    public WRDispatcherExpandedCard(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        activity = DeliverItApplication.getInstance().getDataSource();

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate the view from the layout resource.
        View view = inflater.inflate(R.layout.view_wr_dispatcher_card_expanded,
                                     this,
                                     true);

        // Views must be bound before setupListeners, which attaches handlers to the fields set
        // here.
        bindViews(view);

        setupListeners();

        logger.info("WRTripCard Initialized");
    }

    private void bindViews(View view) {
        headerLayout = view.findViewById(R.id.layout_details_dispatcher_header);
        // The header starts in R.color.c_8 until applyHeaderColors replaces it during bind.
        headerLayout.setBackgroundColor(getResources().getColor(R.color.c_8));
        headerTripId = view.findViewById(R.id.txt_header_trip_id);
        headerRiderName = view.findViewById(R.id.txt_header_rider_name);
        headerServiceLevel = view.findViewById(R.id.txt_header_level_of_service);

        driverName = view.findViewById(R.id.txt_driver_name);
        driverNumber = view.findViewById(R.id.txt_driver_number);
        driverCallIcon = view.findViewById(R.id.iv_driver_call);
        driverInitial = view.findViewById(R.id.txt_driver_initial);
        driverTruckIcon = view.findViewById(R.id.iv_driver_truck_icon);
        driverStatus = view.findViewById(R.id.txt_driver_status);
        assignButton = view.findViewById(R.id.btn_assign);
        tripStatusText = view.findViewById(R.id.trip_status);

        riderName = view.findViewById(R.id.txt_rider_name);
        riderNumber = view.findViewById(R.id.txt_rider_number);
        riderCallIcon = view.findViewById(R.id.iv_rider_call);
        pickupTime = view.findViewById(R.id.txt_pickup_time);
        pickupAddress = view.findViewById(R.id.txt_pickup_address);
        dropOffTime = view.findViewById(R.id.txt_drop_off_time);
        dropOffAddress = view.findViewById(R.id.txt_drop_off_address);

        itemsLayout = view.findViewById(R.id.layout_details_items);
        weightText = view.findViewById(R.id.txt_details_weight);
        sexText = view.findViewById(R.id.txt_details_sex);
        ageText = view.findViewById(R.id.txt_details_age);
        palletsText = view.findViewById(R.id.txt_details_escorts);
        sealText = view.findViewById(R.id.txt_details_car_seats);
        cartonsText =  view.findViewById(R.id.txt_details_attendents);
        copayText = view.findViewById(R.id.txt_details_copay);
        milesText = view.findViewById(R.id.txt_details_miles);
        willCallText = view.findViewById(R.id.txt_details_will_call);
        assistanceText = view.findViewById(R.id.txt_details_assistance);
        unableToSignText = view.findViewById(R.id.txt_details_unable_to_sign);
        facilityRow = view.findViewById(R.id.facility_table_row);
        // The facility row is hidden at inflation and nothing in this class shows it again.
        facilityRow.setVisibility(View.GONE);
        mapView = view.findViewById(R.id.map_view);

        expandButton = view.findViewById(R.id.txt_details_expand);
    }

    private void setupListeners() {

        expandButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than VISIBLE, including INVISIBLE, counts as collapsed and
                // switches to VISIBLE.
                if (itemsLayout.getVisibility() == View.VISIBLE) {
                    itemsLayout.setVisibility(View.GONE);
                } else {
                    itemsLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        headerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clicking the header hands the current trip to the listener; with a null listener
                // the click does nothing.
                if (listener != null) {
                    listener.onTripChanged(trip);
                }

            }
        });
        // The icon is visible only when bindRiderInfo found a non-blank rider number, so a click
        // normally has a number to dial.
        riderCallIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read at click time, so it belongs to whatever trip was last bound.
                callRider(trip.getOriginPhoneNumber2());
            }
        });

        assignButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyListener();
            }
        });
    }

    @Override
    public void bind(LoadDetail trip,
                     List<DIDriver> drivers,
                     boolean showItemInfo,
                     TripListener listener,
                     HashMap<String, CountAndDate> itemsById) {
        super.bind(trip, drivers, showItemInfo, listener, itemsById);
        // bindData and the map callback read the inherited trip, drivers and itemsById fields
        // rather than these parameters.
        bindData();

        // The callback may arrive after bind returns and draws markers from the trip current at
        // that moment.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                // The map is kept for redraws; gestures are switched off so it stays a fixed
                // preview framed by drawMapMarkers.
                googleMap = map;

                googleMap.getUiSettings().setAllGesturesEnabled(false);

                // Add the map markers
                drawMapMarkers();
            }
        });
    }

    private void bindData() {

        // Besides the driver row, this also fills the header and the assign button through
        // setHeaderDetails.
        bindDriverInfo();
        bindRiderInfo();
        bindStops();
        // getLoadHeader is used without a null check, so setStopDetails needs a load header on
        // every bound trip.
        setStopDetails(trip.getLoadHeader());

    }

    private void setStopDetails(DIAppLoadHeader loadHeader) {

        // Each field falls back to an empty string, so a missing value clears the text left by an
        // earlier trip instead of keeping it.
        if (loadHeader.getVolume() != null && AndroidUtility.isValidTrimmedString(loadHeader.getVolume().getUom()))
            sexText.setText(loadHeader.getVolume().getUom());
        else
            sexText.setText("");

        if (loadHeader.getTrailerSize() != null)
            ageText.setText(loadHeader.getTrailerSize());
        else
            ageText.setText("");

        if (loadHeader.getSealNbr() != null)
            sealText.setText(loadHeader.getSealNbr());
        else
            sealText.setText("");

        // The scan stops at the first stop that requires a signature; a null or empty stop list
        // leaves unableToSignText as it was.
        if (trip.getStops() != null) {
            for (LoadDetail.StopInfo stop : trip.getStops()) {
                if(stop.isSignatureRequired()) {
                    unableToSignText.setText(context.getString(R.string.stopdetail_deliverydts_sigreqno));
                    break;
                }
                else {
                    unableToSignText.setText(context.getString(R.string.stopdetail_deliverydts_sigreqyes));
                }
            }
        }

        // A null or zero stop sequence order picks the sigreqno string; any other value picks the
        // sigreqyes string.
        if (loadHeader.getStopSeqOrder() != null && loadHeader.getStopSeqOrder() != 0)
            willCallText.setText(context.getString(R.string.stopdetail_deliverydts_sigreqyes));
        else
            willCallText.setText(context.getString(R.string.stopdetail_deliverydts_sigreqno));

        if (loadHeader.getWeight() != null && loadHeader.getWeight().getValue() != null)
            milesText.setText(String.valueOf(loadHeader.getWeight().getValue()));
        else
            milesText.setText("");

        if (loadHeader.getTotalPallets() != null)
            palletsText.setText(String.valueOf(loadHeader.getTotalPallets()));
        else
            palletsText.setText("");

        if (loadHeader.getTotalCartons() != null)
            cartonsText.setText(String.valueOf(loadHeader.getTotalCartons()));
        else
            cartonsText.setText("");

        // Volume is split across two fields: its unit goes to sexText above and its value to
        // copayText here, each checked on its own.
        if (loadHeader.getVolume() != null && loadHeader.getVolume().getValue() != null)
            copayText.setText(String.valueOf(loadHeader.getVolume().getValue()));
        else
            copayText.setText("");

        if (loadHeader.getTrailerType() != null)
            assistanceText.setText(loadHeader.getTrailerType());
        else
            assistanceText.setText("");
    }

    private void bindStops() {
        if (trip.getStops() != null) {
           for (LoadDetail.StopInfo stop : trip.getStops()) {
                // Only stop types "01" and "02" fill the pickup and drop-off rows; other types are
                // skipped, and when several stops share a type the last one in the list wins.
                if (stop.getStopType().equals("01")) {

                    pickupAddress.setText(stop.getAddress());

                    if (stop.getLatestStartDttm() != null) {
                        // The stop's latest start time is treated as GMT, converted to local time
                        // and formatted with the inherited timeFormat; a missing time clears the
                        // field.
                        pickupTime.setText(timeFormat.format(AndroidUtility.convertGMTToLocalDateTime(stop.getLatestStartDttm())));
                    } else {
                        pickupTime.setText(null);
                    }
                } else if (stop.getStopType().equals("02")) {

                    dropOffAddress.setText(stop.getAddress());

                    if (stop.getLatestStartDttm() != null) {
                        dropOffTime.setText(timeFormat.format(AndroidUtility.convertGMTToLocalDateTime(stop.getLatestStartDttm())));
                    } else {
                        dropOffTime.setText(null);
                    }
                }
            }
        }
    }

    /**
     * The rider name is written only when non-blank; otherwise the earlier text stays. The number
     * and the call icon are shown only when the number is non-blank.
     */
    private void bindRiderInfo() {

            if (AndroidUtility.isValidTrimmedString(trip.getOriginName2())) {
                riderName.setText(trip.getOriginName2());
            }

            if (AndroidUtility.isValidTrimmedString(trip.getOriginPhoneNumber2())) {
                riderNumber.setText(trip.getOriginPhoneNumber2());
                riderNumber.setVisibility(View.VISIBLE);
                riderCallIcon.setVisibility(View.VISIBLE);
            } else {
                riderNumber.setVisibility(View.GONE);
                riderCallIcon.setVisibility(View.GONE);
            }
    }

    private void bindDriverInfo() {
        boolean hasDriverAssigned;
        // A non-null assigned driver id marks the trip assigned even when no matching driver is
        // found or the driver list is empty.
        if (trip.getAssignedDriverId() != null) {
            hasDriverAssigned = true;

            // With a null or empty drivers list none of the driver views are touched here, so they
            // keep earlier content, while the status text and header below still update.
            if (drivers != null && drivers.size() > 0) {
                boolean driverFound = false;
                for (DIDriver driver : drivers) {
                    // The first driver whose user id equals the trip's assigned id fills the name,
                    // initials and phone; the loop ends there.
                    if (driver.getUserID().equals(trip.getAssignedDriverId())) {

                        driverName.setText(getFullName(driver));
                        driverStatus.setText(getResources().getString(R.string.driver));
                        driverTruckIcon.setVisibility(View.GONE);
                        driverInitial.setVisibility(View.VISIBLE);
                        driverInitial.setText(getInitials(driver));

                        if (AndroidUtility.isValidTrimmedString(driver.getPhoneNumber())) {
                            driverNumber.setVisibility(View.VISIBLE);
                            driverNumber.setText(driver.getPhoneNumber());
                            driverCallIcon.setVisibility(View.VISIBLE);
                        } else {
                            driverNumber.setVisibility(View.GONE);
                            driverCallIcon.setVisibility(View.GONE);
                        }

                        driverFound = true;
                        break;
                    }
                }

                // With no match, the raw assigned id is shown as the name, with the truck icon
                // instead of initials and no phone.
                if (!driverFound) {
                    driverName.setText(trip.getAssignedDriverId().toString());
                    driverStatus.setText(getResources().getString(R.string.driver));
                    driverTruckIcon.setVisibility(View.VISIBLE);
                    driverInitial.setVisibility(View.GONE);
                    driverNumber.setVisibility(View.GONE);
                    driverCallIcon.setVisibility(View.GONE);
                }
            }



        } else if (trip.getStatus3().equalsIgnoreCase("20")
                || trip.getStatus3().equalsIgnoreCase("25")) {

            // For status "20" or "25" without a driver id, a partner name counts as assigned but
            // sets only the name, leaving the other driver views as they were. Without a partner
            // name, the unassigned layout is used.
            if(trip.getAssignedPartnerName2() != null) {
                driverName.setText(trip.getAssignedPartnerName2());
                hasDriverAssigned = true;
            }
            else {
                driverName.setText(R.string.unassigned_load);
                driverNumber.setVisibility(View.GONE);
                driverCallIcon.setVisibility(View.GONE);
                driverTruckIcon.setVisibility(View.VISIBLE);
                driverInitial.setVisibility(View.GONE);
                driverStatus.setText(getResources().getString(R.string.assing_small));
                hasDriverAssigned = false;
            }
        } else {
            // Any other status without a driver id shows the unassigned layout, with the assign
            // label in the status row.
            driverName.setText(R.string.unassigned_load);
            driverNumber.setVisibility(View.GONE);
            driverCallIcon.setVisibility(View.GONE);
            driverTruckIcon.setVisibility(View.VISIBLE);
            driverInitial.setVisibility(View.GONE);
            driverStatus.setText(getResources().getString(R.string.assing_small));
            hasDriverAssigned = false;
        }

        // The status text is shown only when non-blank. Otherwise it is hidden.
        if (AndroidUtility.isValidTrimmedString(getTripStatus())) {
            tripStatusText.setVisibility(View.VISIBLE);
            tripStatusText.setText(getTripStatus());
        } else {
            tripStatusText.setVisibility(View.GONE);
        }
        // Every branch above assigns hasDriverAssigned, and it drives the header background.
        setHeaderDetails(hasDriverAssigned);
    }

    private void setHeaderDetails(boolean hasDriver) {

        headerTripId.setText(trip.getMasterBol2());
        headerRiderName.setText(trip.getOriginName2());
        if (AndroidUtility.isValidTrimmedString(trip.getTrailerNbr3())) {
            headerServiceLevel.setVisibility(View.VISIBLE);
            headerServiceLevel.setText(trip.getTrailerNbr3());
        } else {
            headerServiceLevel.setVisibility(View.GONE);
        }

        // A load whose id is a key in itemsById gets the new-load colors whatever its driver
        // state; a null or empty map, or a missing key, colors by driver. For example, with key
        // "L1" present and loadId "L1", applyHeaderColors(false, true) runs even when hasDriver is
        // true.
        if (itemsById != null && itemsById.size() > 0) {
            String loadId = trip.getLoadId3();
            boolean isNewLoad = itemsById.containsKey(loadId);

            if(isNewLoad) {
                applyHeaderColors(false, true);
            } else {
                applyHeaderColors(hasDriver, false);
            }
        } else {

            applyHeaderColors(hasDriver, false);
        }

        bindAssignButton();
    }

    private void bindAssignButton() {
        // The reassign string shows only when a driver id is set and the status is not "25";
        // status "25" with a driver id still shows the assign string.
        if (!trip.getStatus3().equalsIgnoreCase("25")
                && trip.getAssignedDriverId() != null) {
            assignButton.setText(getResources().getString(R.string.reassing_small));
        } else {
            assignButton.setText(getResources().getString(R.string.assing_small));
        }
    }

    private void applyHeaderColors(boolean hasDriver, boolean isNew) {

        // isNew takes precedence over hasDriver; every branch sets the same c_37 text color and
        // differs only in background.
        if(isNew) {
            headerLayout.setBackgroundColor(getResources().getColor(R.color.c_43));
            headerTripId.setTextColor(getResources().getColor(R.color.c_37));
            headerRiderName.setTextColor(getResources().getColor(R.color.c_37));
        } else if (hasDriver) {
            headerLayout.setBackgroundColor(getResources().getColor(R.color.c_44));
            headerTripId.setTextColor(getResources().getColor(R.color.c_37));
            headerRiderName.setTextColor(getResources().getColor(R.color.c_37));
        } else {
            headerLayout.setBackgroundColor(getResources().getColor(R.color.c_40));
            headerTripId.setTextColor(getResources().getColor(R.color.c_37));
            headerRiderName.setTextColor(getResources().getColor(R.color.c_37));
        }
    }

    /**
     * MapView needs its host's lifecycle forwarded: mapCreate before the map is used, mapDestroy
     * when the host goes away. Both skip a null MapView.
     */
    public void mapCreate(Bundle savedInstanceState) {
        if (mapView != null)
            mapView.onCreate(savedInstanceState);
    }

    public void mapDestroy() {
        if (mapView != null)
            mapView.onDestroy();
    }

    private void callRider(String phoneNumber) {
        // With call permission the number is dialed at once; otherwise it is dialed only from the
        // allowed callback, and a denial shows a rationale dialog.
        if (PermissionHelper.hasPermissions(activity, PermissionSet.getCallPermissions())) {
            dialNumber(phoneNumber);
        } else {
            // The callback captures phoneNumber, so approval dials the number that was clicked
            // even if another trip is bound meanwhile.
            PermissionHelper.requestPermissions(activity, new PermissionCallback() {
                @Override
                public void onPermissionsAllowed(String... grantedPermissions) {
                    dialNumber(phoneNumber);
                }

                @Override
                public void onPermissionsGranted(List<String> grdsPermissionsSet) {
                    logger.info("Permission denied for dispatcher Calling to Customer");
                }

                @Override
                public void onPermissionsDenied() {
                    // The dialog offers the go-to-settings and cancel strings as its two actions.
                    PermissionHelper.showRationaleDialog(activity,
                                                         activity.getString(R.string
                                                                            .req_permission_title),
                                                         activity.getString(R.string
                                                                            .call_permission_request_denied_message),
                                                         activity.getString(R.string
                                                                            .go_app_settings),
                                                         activity.getString(R.string
                                                                            .cancel_cap));
                }
            }, PermissionSet.getCallPermissions());
        }
    }

    private void dialNumber(String phoneNumber) {
        // A blank number shows a toast. A valid number is dialed only when the activity reports a
        // ready SIM; otherwise nothing happens.
        if (AndroidUtility.isValidTrimmedString(phoneNumber)) {
            if(activity.isSimReady()) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + phoneNumber));

                try {
                    activity.startActivity(callIntent);
                } catch (SecurityException e) {
                    logger.error("Error while calling rider. Permission not given.");
                }
            }
        } else {
            Toast.makeText(activity, "Phone Number is not valid", Toast.LENGTH_SHORT).show();
        }
    }

    private void drawMapMarkers() {

        if (googleMap != null) {
            // Clearing first keeps repeated binds from stacking markers from earlier trips.
            googleMap.clear();

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            boolean hasPoint = false;

            // A null stop list draws nothing, as in bindStops.
            if (trip.getStops() == null) {
                return;
            }
            for (LoadDetail.StopInfo stop : trip.getStops()) {
                // A stop is skipped when either coordinate is null or exactly 0.0.
                if (stop.getLatitude() != null && stop.getLongitude() != null
                        && stop.getLatitude() != 0.0
                        && stop.getLongitude() != 0.0) {
                    LatLng waypoint = new LatLng(stop.getLatitude(), stop.getLongitude());

                    BitmapDescriptor icon;
                    // Unlike bindStops, any stop type other than "01" gets the drop-off marker.
                    if (stop.getStopType().equals("01")) {
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pickup_marker);
                    } else {
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_dropoff_marker);
                    }

                    // Each marker's own position is added to the bounds, so the camera frames
                    // every drawn marker.
                    builder.include(googleMap.addMarker(new MarkerOptions().position(waypoint).icon(
                            icon)).getPosition());
                    hasPoint = true;
                }
            }

            // LatLngBounds.Builder.build throws IllegalStateException when nothing was included,
            // so the camera moves only when at least one stop had coordinates. 100 is the padding
            // around the bounds.
            if (hasPoint) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(),
                                                                                 100);
                googleMap.moveCamera(cameraUpdate);
            }
        }
    }

}
