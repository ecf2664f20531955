/*
 * Shows a trip offer as a card with a pickup row, a dropoff row, and accept and reject buttons.
 * The constructor inflates the layout, finds the child views and wires the buttons. bindOffer then
 * stores the offer and the listener and calls renderStops, which walks the offer's stops and fills
 * the row that matches each stop type. The buttons hand back whatever offer is stored when they
 * are clicked, so bindOffer must run before either button is pressed. Stop times are converted
 * from GMT to local time and formatted with two formatters that each card keeps.
 */
package com.priralor.di.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.DIDateUtility;
import com.priralor.wellryde.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.LoadDetail;

public class WROfferedCard extends LinearLayout {

    private static Logger logger = LoggerFactory.getLogger(WROfferedCard.class);

    private LinearLayout pickupStopLayout;
    private LinearLayout dropoffStopLayout;
    private TextView acceptButton;
    private TextView rejectButton;

    private TextView pickupStopType;
    private TextView pickupTripDate;
    private TextView pickupTripTime;
    private TextView pickupRiderAddress;

    private TextView dropoffStopType;
    private TextView dropoffTripDate;
    private TextView dropoffTripTime;
    private TextView dropoffRiderAddress;

    private TextView riderName;
    private TextView riderLabel;
    private TextView tripId;
    private TextView levelOfService;

    /**
     * Both formatters are built once per card and reused on every render. hh:mm a gives a 12-hour
     * time such as 02:05 PM, and MM/dd/yyyy gives a month/day/year date.
     */
    private SimpleDateFormat timeFormatter=  DIDateUtility.getDateFormatter("hh:mm a");
    private SimpleDateFormat dateFormatter=  DIDateUtility.getDateFormatter("MM/dd/yyyy");

    /**
     * The offer currently shown; both buttons pass it to the listener.
     */
    private LoadDetail offer;
    private OfferActionListener listener;

    public interface OfferActionListener{
        void onReject(LoadDetail detail);

        void onAccept(LoadDetail detail);
    }

    public WROfferedCard(Context context) {
        this(context, null);
    }

    public WROfferedCard(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.view_wr_offered_card_row, this, true);

        bindViews(root);
        setButtonListeners();
        logger.info("WROffered Initialized");
    }

    /**
     * The listener is stored before rendering. Each call replaces both fields, so a recycled card
     * reports actions only for the latest offer.
     */
    public void bindOffer(LoadDetail detail, OfferActionListener listener){
        this.listener = listener;
        this.offer = detail;
        renderStops();
    }

    private void bindViews(View root){
        pickupStopLayout = (LinearLayout) root.findViewById(R.id.layout_pickup_stop);
        dropoffStopLayout = (LinearLayout) root.findViewById(R.id.layout_dropoff_stop);
        acceptButton = (TextView) root.findViewById(R.id.btn_accept);
        rejectButton = (TextView) root.findViewById(R.id.btn_reject);

        // The pickup and dropoff rows reuse the same child ids, so each lookup is scoped to its
        // own row layout; a search from root would return the same view for both rows. Rider name,
        // label, trip id and level of service exist only in the pickup row.
        riderName = (TextView) pickupStopLayout.findViewById(R.id.txt_rider_name);
        levelOfService = (TextView) pickupStopLayout.findViewById(R.id.txt_level_of_service);
        riderLabel = (TextView) pickupStopLayout.findViewById(R.id.txt_rider_label);
        tripId = (TextView) pickupStopLayout.findViewById(R.id.txt_trip_id);
        pickupStopType = (TextView) pickupStopLayout.findViewById(R.id.txt_stop_type);
        pickupTripDate = (TextView) pickupStopLayout.findViewById(R.id.txt_trip_date);
        pickupTripTime = (TextView) pickupStopLayout.findViewById(R.id.txt_trip_time);
        pickupRiderAddress = (TextView) pickupStopLayout.findViewById(R.id.txt_rider_address);

        dropoffStopType = (TextView) dropoffStopLayout.findViewById(R.id.txt_stop_type);
        dropoffTripDate = (TextView) dropoffStopLayout.findViewById(R.id.txt_trip_date);
        dropoffTripTime = (TextView) dropoffStopLayout.findViewById(R.id.txt_trip_time);
        dropoffRiderAddress = (TextView) dropoffStopLayout.findViewById(R.id.txt_rider_address);
    }

    private void setButtonListeners(){
        acceptButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener and offer are read when the button is clicked, not when it is
                // wired, so a later bindOffer call takes effect without rewiring the buttons.
                listener.onAccept(offer);

            }
        });

        rejectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onReject(offer);

            }
        });
    }

    private void renderStops(){
        // The dropoff background is set on every render, whether or not the offer has any dropoff
        // stop.
        dropoffStopLayout.setBackgroundColor(getResources().getColor(R.color.c_39));

        // When there is no stop list, no other view changes, so the card keeps the values from any
        // earlier bind.
        if (offer.getStops() != null) {
            for (LoadDetail.StopInfo stop : offer.getStops()) {
                // Stop type "01" fills the pickup row and "02" fills the dropoff row; any other
                // type is skipped. If several stops share a type, the last one in the list wins,
                // because each one overwrites the same views.
                if (stop.getStopType().equals("01")) {
                    pickupStopType.setBackgroundResource(R.drawable.ic_wr_blue_rect);
                    pickupStopType.setText(getResources().getString(R.string.stop_lgtc_icontext_pickup));
                    pickupStopType.setTextColor(getResources().getColor(R.color.White));

                    // The rider name and trip id come from the offer itself, not from the stop,
                    // and they are set and shown only when a "01" stop is present.
                    riderName.setText(offer.getOriginName2());
                    tripId.setText(offer.getMasterBol2());

                    // Level of service is shown only when AndroidUtility.isValidTrimmedString
                    // accepts the field. Otherwise GONE removes it from the layout.
                    if(AndroidUtility.isValidTrimmedString(offer.getTrailerNbr3())){
                        levelOfService.setText(offer.getTrailerNbr3());
                        levelOfService.setVisibility(VISIBLE);
                    }else {
                        levelOfService.setVisibility(GONE);
                    }

                    riderLabel.setVisibility(VISIBLE);
                    riderName.setVisibility(VISIBLE);
                    tripId.setVisibility(VISIBLE);

                    pickupRiderAddress.setText(stop.getAddress());

                    // Without a latest start time, both the time and the date are hidden. With
                    // one, the time is shown, and the date appears only when
                    // DIDateUtility.checkDate returns 2 or 3.
                    if (stop.getLatestStartDttm() != null) {
                        pickupTripTime.setVisibility(VISIBLE);
                        Date d = AndroidUtility.convertGMTToLocalDateTime(stop.getLatestStartDttm());
                        pickupTripTime.setText(timeFormatter.format(d));

                        int dateType = DIDateUtility.checkDate(d);
                        if(dateType == 2 || dateType == 3) {
                            pickupTripDate.setVisibility(VISIBLE);
                            pickupTripDate.setText(dateFormatter.format(d));
                        }else {
                            pickupTripDate.setVisibility(GONE);
                        }
                    } else {
                        pickupTripTime.setVisibility(GONE);
                        pickupTripDate.setVisibility(GONE);
                    }
                } else if (stop.getStopType().equals("02")) {
                    // The dropoff tag uses different background and text colour resources from the
                    // pickup tag.
                    dropoffStopType.setBackgroundResource(R.drawable.ic_wr_blue_holo_rect);
                    dropoffStopType.setText(getResources().getString(R.string.stop_lgtc_icontext_dropoff));
                    dropoffStopType.setTextColor(getResources().getColor(R.color.c_8));

                    dropoffRiderAddress.setText(stop.getAddress());

                    // The dropoff time and date follow the same show/hide rules as the pickup row.
                    if (stop.getLatestStartDttm() != null) {
                        dropoffTripTime.setVisibility(VISIBLE);
                        Date d = AndroidUtility.convertGMTToLocalDateTime(stop.getLatestStartDttm());
                        dropoffTripTime.setText(timeFormatter.format(d));

                        int dateType = DIDateUtility.checkDate(d);
                        if(dateType == 2 || dateType == 3) {
                            dropoffTripDate.setVisibility(VISIBLE);
                            dropoffTripDate.setText(dateFormatter.format(d));
                        }else {
                            dropoffTripDate.setVisibility(GONE);
                        }
                    }else{
                        dropoffTripTime.setVisibility(GONE);
                        dropoffTripDate.setVisibility(GONE);
                    }
                }
            }
        }
    }
}
