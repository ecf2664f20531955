/*
 * Fills one card row with a trip's pickup and drop-off stop details, rider and trip details, the
 * assigned driver or partner name, highlight colors and the assign button label. The layout is
 * inflated and its child views are looked up once in the two-argument constructor. bind passes its
 * arguments to the superclass and then populateFields reads trip, drivers, itemsById and listener,
 * which this class uses without declaring, so they come from the superclass. Clicks on the assign
 * button and on the card are forwarded through superclass members.
 */
package com.priralor.di.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.app.xml.DIDriver;
import com.priralor.wellryde.R;

import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AbstractDIActivity;
import unnamed.CountAndDate;
import unnamed.LoadDetail;
import unnamed.TripSummaryView;

public class WRDispatcherCard extends TripSummaryView {
	private static Logger logger = LoggerFactory.getLogger(WRDispatcherCard.class);
	private Context context;
	private LinearLayout dispatcherCardLayout;
	private LinearLayout pickupStopLayout;
	private LinearLayout dropoffStopLayout;
	private RelativeLayout driverAssignLayout;
	private TextView driverNameText;
	private TextView driverLabel;
	private TextView assignButton;
	private TextView riderNameText;
	private TextView levelOfServiceText;
	private TextView riderLabel;
	private TextView tripStatus;
	private TextView tripIdText;
	private TextView pickupStopTypeText;
	private TextView pickupDateText;
	private TextView pickupTimeText;
	private TextView pickupAddressText;
	private TextView dropoffStopTypeText;
	private TextView dropoffDateText;
	private TextView dropoffTimeText;
	private TextView dropoffAddressText;
	
	/**
	 * Data source taken from the application singleton when the card is constructed.
	 */
	private AbstractDIActivity cardData;
	
	/**
	 * Delegates with null attributes, so inflation, view lookup and listener setup happen in the
	 * two-argument constructor.
	 */
	public WRDispatcherCard(Context context){
		this(context, null);
		this.context = context;
		this.cardData = DeliverItApplication.getInstance().getDataSource();
	}
	
	public WRDispatcherCard(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.cardData = DeliverItApplication.getInstance().getDataSource();
		
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // With attachToRoot true the layout's views become children of this card.
	    final View view = inflater.inflate(R.layout.view_wr_dispatcher_card_row, this, true);

		// Must run before setListeners, which uses assignButton and dispatcherCardLayout.
		bindViews(view);
		setListeners();
		logger.info("WRDispatcherCard Initialized");
	}
	
	@Override
	public void bind(LoadDetail trip, List<DIDriver> drivers,
			boolean isCardCheckBoxEnable, TripListener listener,
			HashMap<String, CountAndDate> lstSelectedCapcityLoadId) {
		super.bind(trip, drivers, isCardCheckBoxEnable, listener,
				lstSelectedCapcityLoadId);
		// Runs after super.bind so that any state the superclass updates there is in place before
		// the fields are read.
		populateFields();
	}
	
	private void populateFields() {
		
		dropoffStopLayout.setBackgroundColor(getResources().getColor(R.color.c_39));
		
		// With no stop list the stop fields keep whatever they showed before; only stop types "01"
		// and "02" are handled, and if several stops share a type the last one wins.
		if(trip.getStops() != null){
			for (LoadDetail.StopInfo stop : trip.getStops()) {
				if(stop.getStopType().equals("01")){
				/* Pickup stop*/
					pickupStopTypeText.setBackgroundResource(R.drawable.ic_wr_blue_rect);
					pickupStopTypeText.setText(getResources().getString(R.string.stop_lgtc_icontext_pickup));
					pickupStopTypeText.setTextColor(getResources().getColor(R.color.White));
					
					riderNameText.setText(trip.getOriginName2());
					tripIdText.setText(trip.getMasterBol2());
					// The level of service line is shown only when the trailer number passes
					// AndroidUtility.isValidTrimmedString, and is hidden otherwise.
					if(AndroidUtility.isValidTrimmedString(trip.getTrailerNbr3())) {
						levelOfServiceText.setText(trip.getTrailerNbr3());
						levelOfServiceText.setVisibility(View.VISIBLE);
					} else
						levelOfServiceText.setVisibility(View.GONE);
					riderLabel.setVisibility(View.VISIBLE);
					riderNameText.setVisibility(View.VISIBLE);
					tripIdText.setVisibility(View.VISIBLE);
					
					pickupAddressText.setText(stop.getAddress());
					if (AndroidUtility.isValidTrimmedString(getTripStatus()))
	                {
						tripStatus.setVisibility(View.VISIBLE);
						tripStatus.setText(getTripStatus());
	                } else
						tripStatus.setVisibility(View.GONE);
					if(stop.getLatestStartDttm() != null){
						// The stop time is converted from GMT to local time and formatted with the
						// inherited timeFormat; a null time clears the text.
						pickupTimeText.setText(timeFormat.format(AndroidUtility.convertGMTToLocalDateTime(stop.getLatestStartDttm())));
					}else
						pickupTimeText.setText(null);
				}
				else if (stop.getStopType().equals("02")){
					/* Drop-off stop*/
					dropoffStopTypeText.setBackgroundResource(R.drawable.ic_wr_blue_holo_rect);
					dropoffStopTypeText.setText(getResources().getString(R.string.stop_lgtc_icontext_dropoff));
					dropoffStopTypeText.setTextColor(getResources().getColor(R.color.c_8));
					dropoffAddressText.setText(stop.getAddress());
					if(stop.getLatestStartDttm() != null){
						dropoffTimeText.setText(timeFormat.format(AndroidUtility.convertGMTToLocalDateTime(stop.getLatestStartDttm())));
					}else
						dropoffTimeText.setText(null);
				}
			}
		}

		// Example: assigned driver id "D7" with a driver whose user id is "D7" shows that driver's
		// full name; if no driver matches, the id itself is shown. Both cases end with
		// foundPartner true. With an empty or null driver list the name text is not changed and
		// foundPartner stays false.
		boolean foundPartner = false;
		if (trip.getAssignedDriverId() != null) {
			if (drivers != null && drivers.size() > 0) {
				for (DIDriver driverSpinnerItem : drivers) {
					if (driverSpinnerItem.getUserID().equals(trip.getAssignedDriverId())) {

						driverNameText.setText(getFullName(driverSpinnerItem));
						foundPartner = true;
						break;
					}
				}
				if (foundPartner == false) {
					driverNameText.setText(trip.getAssignedDriverId().toString());
				}
				foundPartner = true;
			}
		} else if ((trip.getStatus3().equalsIgnoreCase("20") || trip.getStatus3().equalsIgnoreCase("25")) && trip.getAssignedPartnerName2() != null) {
			driverNameText.setText(trip.getAssignedPartnerName2());
			foundPartner = true;
		} else {
			foundPartner = false;
			driverNameText.setText(R.string.unassigned_load);
		}
		
		// Highlight trips that are in the selected capacity
		if (itemsById != null && itemsById.size() > 0) {
			String tripId = trip.getLoadId3();
			if (itemsById.containsKey(tripId)) {
				applyStatusColors(foundPartner, true);
			}else {
				applyStatusColors(foundPartner, false);
			}
		} else {
			applyStatusColors(foundPartner, false);
		}
		updateAssignButton();
		
	}
	
	/**
	 * The pickup and drop-off layouts reuse the same child ids, so each stop's views are looked up
	 * inside its own layout to get the right copy.
	 */
	private void bindViews(View inflateView) {
		
		dispatcherCardLayout = (LinearLayout) inflateView.findViewById(R.id.layout_dispatcher_card);
		pickupStopLayout = (LinearLayout) inflateView.findViewById(R.id.layout_pickup_stop);
		dropoffStopLayout = (LinearLayout) inflateView.findViewById(R.id.layout_dropoff_stop);
		driverAssignLayout = (RelativeLayout) inflateView.findViewById(R.id.driver_assign_layout);
		driverNameText = (TextView) inflateView.findViewById(R.id.txt_driver_name);
		driverLabel = (TextView) inflateView.findViewById(R.id.txt_driver_label);
		assignButton = (TextView) inflateView.findViewById(R.id.btn_assign);
		riderNameText = (TextView) pickupStopLayout.findViewById(R.id.txt_rider_name);
		levelOfServiceText = (TextView) pickupStopLayout.findViewById(R.id.txt_level_of_service);
		riderLabel = (TextView) pickupStopLayout.findViewById(R.id.txt_rider_label);
		tripStatus = (TextView) pickupStopLayout.findViewById(R.id.trip_status);
		tripIdText = (TextView) pickupStopLayout.findViewById(R.id.txt_trip_id);
		
		pickupStopTypeText = (TextView) pickupStopLayout.findViewById(R.id.txt_stop_type);
		pickupDateText = (TextView) pickupStopLayout.findViewById(R.id.txt_trip_date);
		pickupTimeText = (TextView) pickupStopLayout.findViewById(R.id.txt_trip_time);
		pickupAddressText = (TextView) pickupStopLayout.findViewById(R.id.txt_rider_address);
		
		dropoffStopTypeText = (TextView) dropoffStopLayout.findViewById(R.id.txt_stop_type);
		dropoffDateText = (TextView) dropoffStopLayout.findViewById(R.id.txt_trip_date);
		dropoffTimeText = (TextView) dropoffStopLayout.findViewById(R.id.txt_trip_time);
		dropoffAddressText = (TextView) dropoffStopLayout.findViewById(R.id.txt_rider_address);
		
	}
	/**
	 * The card click handler reads trip when clicked, so it always reports the trip most recently
	 * bound, and it is skipped when no listener is set.
	 */
	private void setListeners() {

		assignButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				notifyListener();
			}
		});
		
		dispatcherCardLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onTripChanged(trip);
				
			}
		});
		
	}
	
	/**
	 * Status "25" always shows the assign label, even with a driver id; otherwise a driver id
	 * switches the label to reassign.
	 */
	private void updateAssignButton() {

		if(trip.getStatus3().equalsIgnoreCase("25")) {
			assignButton.setText(getResources().getString(R.string.assing_small));
		} else {
			if (trip.getAssignedDriverId() != null) {
				assignButton.setText(getResources().getString(R.string.reassing_small));
			} else {
				assignButton.setText(getResources().getString(R.string.assing_small));
			}
		}

	}
	

	/**
	 * Selection takes precedence over partner state; the text color is the same in all three
	 * cases, so only the layout background distinguishes them.
	 */
	private void applyStatusColors(boolean foundPartner, boolean isTripInSelectedCapacity) {
		if (isTripInSelectedCapacity) {
			driverNameText.setTextColor(getResources().getColor(R.color.c_37));
			driverLabel.setTextColor(getResources().getColor(R.color.c_37));
			driverAssignLayout.setBackgroundColor(getResources().getColor(R.color.c_43));
		} else if (foundPartner) {
			driverNameText.setTextColor(getResources().getColor(R.color.c_37));
			driverLabel.setTextColor(getResources().getColor(R.color.c_37));
			driverAssignLayout.setBackgroundColor(getResources().getColor(R.color.c_44));
		} else {
			driverNameText.setTextColor(getResources().getColor(R.color.c_37));
			driverLabel.setTextColor(getResources().getColor(R.color.c_37));
			driverAssignLayout.setBackgroundColor(getResources().getColor(R.color.c_40));
		}
	}
}
