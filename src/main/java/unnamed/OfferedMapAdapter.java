/*
 * Pages through offered loads in a ViewPager, building each page from the offered card map layout.
 * instantiateItem fills the page's position label, arrow visibility and pickup and drop-off stop
 * rows. It also wires the arrows and the accept/reject buttons to a MapActionListener, passing the
 * page position or the offer. getItemPosition reports every page as gone, so swapOffers followed
 * by notifyDataSetChanged makes the pager destroy and rebuild all pages. The two shared formatters
 * render every stop time and date shown.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.DIDateUtility;
import com.priralor.wellryde.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Pager adapter for the Offered Card Map.
 * 
 *
 */
public class OfferedMapAdapter extends PagerAdapter {

	private static Logger log = LoggerFactory.getLogger(OfferedMapAdapter.class);

	private Context context;
	private List<LoadDetail> offers;
	/**
	 * Twelve-hour time with an AM/PM marker, used for each stop's time text.
	 */
	private SimpleDateFormat timeFormat = DIDateUtility.getDateFormatter("hh:mm a");
	/**
	 * Month/day/year text, shown only when checkDate returns 2 or 3.
	 */
	private SimpleDateFormat dateFormat = DIDateUtility.getDateFormatter("MM/dd/yyyy");
	private MapActionListener listener;

	public OfferedMapAdapter(Context context, List<LoadDetail> offers, MapActionListener listener) {
		this.context = context;
		this.listener = listener;
		// The new empty list is replaced at once by the passed reference, so offers holds exactly
		// the caller's list, which may be null.
		this.offers = new ArrayList<LoadDetail>();
		this.offers = offers;

	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		// Inflated without attaching; the addView call at the end attaches it to the pager.
		ViewGroup pickItem = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_wr_offered_card_map, container, false);
		final LoadDetail offer = offers.get(position);

		ImageView leftArrow = (ImageView) pickItem.findViewById(R.id.iv_left_arrow);
		ImageView rightArrow = (ImageView) pickItem.findViewById(R.id.iv_right_arrow);

		TextView currentCardIndex = (TextView) pickItem.findViewById(R.id.txt_current_card_position);

		LinearLayout pickupLayout = (LinearLayout) pickItem.findViewById(R.id.layout_pickup_stop);
		LinearLayout dropoffLayout = (LinearLayout) pickItem.findViewById(R.id.layout_dropoff_stop);
		TextView btnAccept = (TextView) pickItem.findViewById(R.id.btn_accept);
		TextView btnReject = (TextView) pickItem.findViewById(R.id.btn_reject);

		TextView pickupRiderName = (TextView) pickupLayout.findViewById(R.id.txt_rider_name);
		TextView pickupRiderLOS = (TextView) pickupLayout.findViewById(R.id.txt_level_of_service);
		TextView pickupRiderLabel = (TextView) pickupLayout.findViewById(R.id.txt_rider_label);
		TextView pickupTripID = (TextView) pickupLayout.findViewById(R.id.txt_trip_id);

		TextView pickupStopType = (TextView) pickupLayout.findViewById(R.id.txt_stop_type);
		TextView pickupTripDate = (TextView) pickupLayout.findViewById(R.id.txt_trip_date);
		TextView pickupTripTime = (TextView) pickupLayout.findViewById(R.id.txt_trip_time);
		TextView pickupAddress = (TextView) pickupLayout.findViewById(R.id.txt_rider_address);

		TextView dropoffStopType = (TextView) dropoffLayout.findViewById(R.id.txt_stop_type);
		TextView dropoffTripDate = (TextView) dropoffLayout.findViewById(R.id.txt_trip_date);
		TextView dropoffTripTime = (TextView) dropoffLayout.findViewById(R.id.txt_trip_time);
		TextView dropoffAddress = (TextView) dropoffLayout.findViewById(R.id.txt_rider_address);

		// Shows a 1-based index, so position 0 of 4 offers reads "1/4".
		currentCardIndex.setText((position + 1) + "/" + offers.size());

		// With one offer both arrows hide. The first page hides only the left arrow and the last
		// page only the right. Middle pages set nothing here and keep the layout's own visibility.
		if (offers.size() == 1) {
			rightArrow.setVisibility(View.INVISIBLE);
			leftArrow.setVisibility(View.INVISIBLE);
		} else if (position == 0) {
			leftArrow.setVisibility(View.INVISIBLE);
			rightArrow.setVisibility(View.VISIBLE);
		} else if (position == (offers.size() - 1)) {
			rightArrow.setVisibility(View.INVISIBLE);
			leftArrow.setVisibility(View.VISIBLE);
		}


		// Arrow taps only report this page's position; moving the pager is left to the listener.
		leftArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onPrevious(position);
				}
			}
		});

		rightArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onNext(position);
				}
			}
		});

		btnAccept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onAccept(offer);
				}
			}
		});

		btnReject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onReject(offer);
				}
			}
		});


		dropoffLayout.setBackgroundColor(context.getResources().getColor(R.color.c_39));

		// Binding the Pickup and Delivery information.
		List<LoadDetail.StopInfo> items = offer.getStops();

		// Each stop fills the pickup or drop-off row by its type, so when several stops share a
		// type the last one stays on screen. Other types are skipped, and a null stop list leaves
		// both rows as inflated.
		if (items != null) {

			for (LoadDetail.StopInfo stop : items) {

				// Type "01" fills the pickup row. Rider name, master id and optional trailer
				// number come from the offer; address and time come from the stop.
				if (stop.getStopType().equals("01")) {
					pickupStopType.setBackgroundResource(R.drawable.ic_wr_blue_rect);
					pickupStopType.setText(context.getResources().getString(R.string.stop_lgtc_icontext_pickup));
					pickupStopType.setTextColor(context.getResources().getColor(R.color.White));

					pickupRiderName.setText(offer.getOriginName2());
					pickupTripID.setText(offer.getMasterBol2());
					
					// The level-of-service line shows only for a valid trimmed string; otherwise
					// it is hidden and the row collapses.
					if(AndroidUtility.isValidTrimmedString(offer.getTrailerNbr3())){
						pickupRiderLOS.setText(offer.getTrailerNbr3());
						pickupRiderLOS.setVisibility(View.VISIBLE);
					}else{
						pickupRiderLOS.setVisibility(View.GONE);
					}
					

					pickupRiderLabel.setVisibility(View.VISIBLE);
					pickupRiderName.setVisibility(View.VISIBLE);
					pickupTripID.setVisibility(View.VISIBLE);

					pickupAddress.setText(stop.getAddress());

					// The stop's latest start is converted from GMT to local time before it is
					// formatted. With no start time, both the time and the date lines hide.
					if (stop.getLatestStartDttm() != null) {
						pickupTripTime.setVisibility(View.VISIBLE);
						
						Date dateTemp = AndroidUtility.convertGMTToLocalDateTime(stop.getLatestStartDttm());
						pickupTripTime.setText(timeFormat.format(dateTemp));

						int dateStatus = DIDateUtility.checkDate(dateTemp);

						// A checkDate result of 2 or 3 adds the full date beside the time; any
						// other result shows the time only.
						if (dateStatus == 2 || dateStatus == 3) {
							pickupTripDate.setVisibility(View.VISIBLE);
							pickupTripDate.setText(dateFormat.format(dateTemp));
						} else {
							pickupTripDate.setVisibility(View.GONE);
						}

					} else {
						pickupTripTime.setVisibility(View.GONE);
						pickupTripDate.setVisibility(View.GONE);
					}
				} else if (stop.getStopType().equals("02")) {
					// Type "02" fills the drop-off row with the hollow style and only the address
					// and time; the rider fields are not set for it.
					dropoffStopType.setBackgroundResource(R.drawable.ic_wr_blue_holo_rect);
					dropoffStopType.setText(context.getResources().getString(R.string.stop_lgtc_icontext_dropoff));
					dropoffStopType.setTextColor(context.getResources().getColor(R.color.c_8));

					dropoffAddress.setText(stop.getAddress());

					if (stop.getLatestStartDttm() != null) {
						dropoffTripTime.setVisibility(View.VISIBLE);
						
						Date dateTemp = AndroidUtility.convertGMTToLocalDateTime(stop.getLatestStartDttm());
						dropoffTripTime.setText(timeFormat.format(dateTemp));

						int dateStatus = DIDateUtility.checkDate(dateTemp);

						if (dateStatus == 2 || dateStatus == 3) {
							dropoffTripDate.setVisibility(View.VISIBLE);
							dropoffTripDate.setText(dateFormat.format(dateTemp));
						} else {
							dropoffTripDate.setVisibility(View.GONE);
						}

					} else {
						dropoffTripTime.setVisibility(View.GONE);
						dropoffTripDate.setVisibility(View.GONE);
					}
				}
			}

		} 

		// The page must be added to the container and returned as its key; isViewFromObject
		// matches that key by identity.
		container.addView(pickItem);

		return pickItem;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view that instantiateItem returned as the page key.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return offers == null ? 0 : offers.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// position none: pages are always recreated on refresh
		return -2;
	}

	/**
	 * Replaces the list reference and redraws. Because every page reports position none, the pager
	 * rebuilds each page from the new list.
	 */
	public void swapOffers(List<LoadDetail> newItems) {
		
		if(offers != null){
			log.info("Offered Map before swapping list : "+offers.size());
		}
		
		this.offers = newItems;
		
		if(newItems != null){
			log.info("Offered Map swap list : "+newItems.size());
		}
		
		this.notifyDataSetChanged();
	}
	
	/**
	 * Callbacks for a page's controls. onPrevious and onNext get the position of the page whose
	 * arrow was tapped, and onAccept and onReject get the offer bound to that page.
	 */
	public interface MapActionListener {
		void onPrevious(int position);

		void onNext(int position);

		void onAccept(LoadDetail offer);

		void onReject(LoadDetail offer);
	}

}
