/*
 * Shows one work-request trip as a card, which is refreshed each time a job is assigned through
 * setJobInfo. The refresh runs in a fixed order: the date or time, then the stop type, riders,
 * address, level-of-service chips and action button, and last the status text and its colour. It
 * reads the jobInfo and riders state kept by TripCardBase. Colours are read from resources and
 * chosen by stop type, and the stop colour is also passed to the level-of-service chips. Clicks on
 * the card open the trip details, and clicks on the action text run the trip action.
 */
package com.priralor.di.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.DIDateUtility;
import com.priralor.wellryde.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.WorkRequestJobInfo;
import unnamed.TripCardBase;

public class WRTripCard extends TripCardBase implements View.OnClickListener {

    private static Logger logger = LoggerFactory.getLogger(WRTripCard.class);

    private LinearLayout tripCardLayout;
    private LinearLayout leftViewLayout;

    private LinearLayout singleStopTypeLayout;
    private TextView singleStopTypeView;
    private TextView singleStopCountView;
    private TextView todayTripTimeView;

    private LinearLayout multipleStopTypeLayout;
    private TextView multipleStopCountView;

    private LinearLayout pastTripDateTimeLayout;
    private TextView pastTripDateView;
    private TextView pastTripTimeView;

    private LinearLayout levelOfServiceLayout;
    private TextView riderNameView;
    private TextView riderAddressView;
    private TextView tripStatusView;
    private TextView actionView;

    private TextView tripIdView;

    public WRTripCard(Context context) {
        this(context, null);
    }

    public WRTripCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the layout is inflated as children of this card, so bindViews
        // can find every sub-view. bindViews must run before setListeners, which uses the fields
        // it fills.
        View view = layoutInflater.inflate(R.layout.view_wr_trip_card, this, true);
        bindViews(view);
        setListeners();
        logger.info("WRTripCard Initialized");
    }

    private void bindViews(View view) {
        tripCardLayout = (LinearLayout) view.findViewById(R.id.layout_trip_card);
        leftViewLayout = (LinearLayout) view.findViewById(R.id.layout_card_left_view);
        singleStopTypeLayout = (LinearLayout) view.findViewById(R.id.layout_single_stop_type);
        singleStopTypeView = (TextView) view.findViewById(R.id.txt_single_stop_type);
        singleStopCountView = (TextView) view.findViewById(R.id.txt_single_stop_count);
        todayTripTimeView = (TextView) view.findViewById(R.id.txt_today_trip_time);

        multipleStopTypeLayout = (LinearLayout) view.findViewById(R.id.layout_multiple_stop_type);
        multipleStopCountView = (TextView) view.findViewById(R.id.txt_multiple_stop_count);

        pastTripDateTimeLayout = (LinearLayout) view.findViewById(R.id.layout_past_trip_date_time);
        pastTripDateView = (TextView) view.findViewById(R.id.txt_past_trip_date);
        pastTripTimeView = (TextView) view.findViewById(R.id.txt_past_trip_time);

        levelOfServiceLayout = (LinearLayout) view.findViewById(R.id.layout_level_of_service);
        riderNameView = (TextView) view.findViewById(R.id.txt_rider_name);
        riderAddressView = (TextView) view.findViewById(R.id.txt_rider_address);
        tripStatusView = (TextView) view.findViewById(R.id.txt_trip_status);

        actionView = (TextView) view.findViewById(R.id.txt_trip_action);
        tripIdView = (TextView) view.findViewById(R.id.txt_trip_id);
    }

    private void setListeners() {
        tripCardLayout.setOnClickListener(this);
        actionView.setOnClickListener(this);
    }

    @Override
    public void setJobInfo(WorkRequestJobInfo jobInfo) {
        // The base class stores the job first, because each refresh step reads jobInfo and riders.
        super.setJobInfo(jobInfo);
        refreshCard();
    }

    private void refreshCard() {
        updateTripDate();
        updateStopInfo();
        setTripStatus(getLeastStopStatus());
    }

    @Override
    public void onClick(View view) {
        // Only the two views registered in setListeners reach this method, and any other id is
        // ignored.
        switch (view.getId()) {
            case R.id.layout_trip_card:
                openTripDetails();
                break;

            case R.id.txt_trip_action:
                // The action view spins before handleTripAction runs.
                spinView(actionView);
                handleTripAction();
                break;

            default:
                break;
        }
    }

    private void updateTripDate() {
        Date tripDate = jobInfo.getDate();

        if(tripDate != null) {
            // The result selects the layout. Only 1, 2 and 3 are handled, so any other value
            // leaves both time views as they were.
            int outDate = DIDateUtility.checkDate(tripDate);
            switch(outDate) {
                case 1:     // Today
                    todayTripTimeView.setVisibility(View.VISIBLE);
                    pastTripDateTimeLayout.setVisibility(View.GONE);

                    String timeStringSource = timeFormat.format(tripDate);
                    SpannableString timeStringStyled = new SpannableString(timeStringSource);
                    // Text from index 5 to the end is drawn at half size. For example, if the
                    // formatted time were "09:30 AM", the trailing " AM" would shrink while
                    // "09:30" keeps full size.
                    timeStringStyled.setSpan(new RelativeSizeSpan(.5f), 5 , timeStringSource.length(), 0);
                    todayTripTimeView.setText(timeStringStyled);
                    break;

                case 2:
                case 3:
                    todayTripTimeView.setVisibility(View.GONE);
                    pastTripDateTimeLayout.setVisibility(View.VISIBLE);

                    pastTripDateView.setText(dateFormat.format(tripDate));
                    pastTripTimeView.setText(timeFormat.format(tripDate));
            }
        } else {
            // With no date, the texts are cleared but visibility is not changed, so the layout
            // from the previous job stays visible with empty text.
            todayTripTimeView.setText(null);
            pastTripDateView.setText(null);
            pastTripTimeView.setText(null);
        }
    }

    @SuppressLint("NewApi")
    private void updateStopInfo() {
        List<String> stopTypeList = new ArrayList<>(jobInfo.getStopTypes());
        int stopColor = -1;

        // A job with two or more stop types takes the multiple-stop layout and colour c_27. One
        // stop type takes the single-stop branch.
        if(stopTypeList != null && stopTypeList.size() > 1) {

            // Multiple stop types exist
            stopColor = getResources().getColor(R.color.c_27);

            singleStopTypeLayout.setVisibility(View.GONE);
            multipleStopTypeLayout.setVisibility(View.VISIBLE);
            setLeftViewBackgroundColor(stopColor);

            if(riders != null) {
                // The count view is hidden in every branch, so it is never shown from here.
                multipleStopCountView.setVisibility(View.GONE);
                // The multiple_riders resource string is used as a format string with the rider
                // count as its argument.
                riderNameView.setText(String.format(getResources().getString(R.string.multiple_riders), riders.size()));
                multipleStopCountView.setTextColor(stopColor);
                tripIdView.setText(getResources().getString(R.string.multiple_trips));
            } else {
                multipleStopCountView.setVisibility(View.GONE);
            }
        } else {
            // only one stop type exists
            singleStopTypeLayout.setVisibility(View.VISIBLE);
            multipleStopTypeLayout.setVisibility(View.GONE);

            String stopType = stopTypeList.get(0);
            // Only "01" and "02" set a colour and label. Any other type leaves stopColor at -1 and
            // leaves the left bar's previous colour unchanged.
            if(stopType.equals("01")) {
                stopColor = getResources().getColor(R.color.c_14);
                singleStopTypeView.setText(getResources().getString(R.string.single_stop_type_pu));
                setLeftViewBackgroundColor(stopColor);
                singleStopCountView.setTextColor(stopColor);
            } else if(stopType.equals("02")) {
                stopColor = getResources().getColor(R.color.c_8);
                singleStopTypeView.setText(getResources().getString(R.string.single_stop_type_do));
                setLeftViewBackgroundColor(stopColor);
                singleStopCountView.setTextColor(stopColor);
            }

            if(riders != null) {
               if(riders.size() > 1) {
                    singleStopCountView.setVisibility(View.GONE);
                    riderNameView.setText(String.format(getResources().getString(R.string.multiple_riders), riders.size()));
                    tripIdView.setText(getResources().getString(R.string.multiple_trips));
               } else {
                    singleStopCountView.setVisibility(View.GONE);
                    // For a single rider, the card shows that rider's name and getLoadMasterBol
                    // value in place of the trip id.
                    riderNameView.setText(riders.get(0).getRiderName());
                    tripIdView.setText(riders.get(0).getLoadMasterBol());
               }
            } else {
                singleStopCountView.setVisibility(View.GONE);
            }
        }

        riderAddressView.setText(jobInfo.getFormattedAddress());
        // When no branch set a colour, stopColor is still -1, which as an ARGB int is opaque
        // white, and the chips get that colour.
        setLevelOfService(stopColor);

        // Button codes are 1 start, 2 arrive, 3 depart and 4 pickup/dropoff. A completed job, or
        // code -1, hides the button. Any other code shows the button with empty text.
        if(jobInfo.isCompleted() || jobInfo.getButtonAction() == -1) {
            // hide action button
            actionView.setVisibility(View.GONE);
        } else {
            String buttonText = "";
            if(jobInfo.getButtonAction() ==  1) {
                buttonText = getResources().getString(R.string.start_cap);
            } else if(jobInfo.getButtonAction() == 2) {
                buttonText = getResources().getString(R.string.arrive_cap);
            } else if(jobInfo.getButtonAction() == 4) {
                // Only the first stop type decides the label: "01" (ignoring case) gives pickup,
                // and anything else gives dropoff.
                buttonText = stopTypeList.get(0).equalsIgnoreCase("01") ? getResources().getString(R.string.pickup) : getResources().getString(R.string.dropoff);
            } else if(jobInfo.getButtonAction() == 3) {
                if(jobInfo.isReassigned()) {
                    // For a reassigned job in the depart step, confirmDeparture is called before
                    // the label is set.
                    confirmDeparture();
                }
                buttonText = getResources().getString(R.string.depart_cap);
            }

            actionView.setVisibility(View.VISIBLE);
            actionView.setText(buttonText);
        }
    }

    private void setLevelOfService(int color) {
        // Clearing first keeps repeated refreshes from piling up chips from earlier jobs.
        levelOfServiceLayout.removeAllViews();

        if(jobInfo.getLevelsOfService().size() > 0) {
            levelOfServiceLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, so the row keeps its space even when there are no levels of
            // service.
            levelOfServiceLayout.setVisibility(View.INVISIBLE);
            return;
        }

        int levelsOfServiceAdded = 0;

        for(String levelOfService : jobInfo.getLevelsOfService()) {
            // The counter goes up before the blank check, so blank entries also use one of the
            // three slots. For example, ["A", " ", "B", "C"] adds A and B, and C is never reached.
            if(levelsOfServiceAdded < 3) {
                levelsOfServiceAdded++;
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with this card as parent but not attaching gives the chip layout
                // params. It is then added only to levelOfServiceLayout, and only if its text is
                // not blank.
                View view = layoutInflater.inflate(R.layout.view_level_of_service, WRTripCard.this, false);
                TextView levelOfServiceView = (TextView) view.findViewById(R.id.txt_level_of_service);

                if(AndroidUtility.isValidTrimmedString(levelOfService)) {
                    levelOfServiceView.setTextColor(color);
                    levelOfServiceView.setText(levelOfService);
                    levelOfServiceLayout.addView(view);
                }
            } else {
                break;
            }
        }
    }

    public void setLeftViewBackgroundColor(int color) {
        // mutate() gives this view its own drawable state, so changing the colour does not also
        // recolour other views that share the same background resource. The background must be a
        // GradientDrawable for this cast to work.
        GradientDrawable bgShape = (GradientDrawable) leftViewLayout.getBackground().mutate();
        bgShape.setColor(color);
    }

    private void setTripStatus(String tripStatus) {
        tripStatusView.setText(tripStatus);

        // Status strings are matched against localized resource strings. A null status or an
        // unmatched one clears or sets the text but keeps the previous text colour.
        if (tripStatus != null) {
            if (tripStatus.equals(getResources().getString(R.string.assigned_status))) {
                tripStatusView.setTextColor(getResources().getColor(R.color.c_8));
            } else if (tripStatus.equals(getResources().getString(R.string.en_route_status))) {
                tripStatusView.setTextColor(getResources().getColor(R.color.c_26));
            } else if (tripStatus.equals(getResources().getString(R.string.arrived_status))) {
                tripStatusView.setTextColor(getResources().getColor(R.color.c_28));
            } else if (tripStatus.equals(getResources().getString(R.string.signed_status))) {
                tripStatusView.setTextColor(getResources().getColor(R.color.c_14));
            }
        }
    }

    public void openTripDetails() {
        // Reports this card and its job's stop index to the action listener, passing true.
        actionListener.onTripAction(this, jobInfo.getStopIndex(), true);
    }

}
