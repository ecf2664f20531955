/*
 * Turns a flat list of WorkRequestJobInfo items into RecyclerView rows, where each item's sequence
 * picks the row kind: 1 is a category header, 2 a trip card and 3 an expanded trip card.
 * getItemViewType returns that sequence, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the holder by the same value, so the three must stay in step. Both card
 * kinds send their actions to the listener given to the constructor.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priralor.di.android.view.WRExpandedTripCard;
import com.priralor.di.android.view.WRTripCard;
import com.priralor.wellryde.R;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TripsAdapter extends RecyclerView.Adapter {

	private static Logger logger = LoggerFactory
			.getLogger(TripsAdapter.class);

	private List<WorkRequestJobInfo> trips;
	private Context context;
	private TripCardBase.TripCardActionListener listener;

	public class TripViewHolder extends RecyclerView.ViewHolder {
		public WRTripCard tripCard;

		public TripViewHolder(View view) {
			super(view);
			tripCard = (WRTripCard) view.findViewById(R.id.trip_card);
		}
	}

	public class HeaderViewHolder extends RecyclerView.ViewHolder {
		public TextView headerTitle;

		public HeaderViewHolder(View view) {
			super(view);
			headerTitle = (TextView) view.findViewById(R.id.txt_header_title);
		}

	}

	public class ExpandedTripViewHolder extends RecyclerView.ViewHolder {

		public WRExpandedTripCard expandedTripCard;

		public ExpandedTripViewHolder(View view) {
			super(view);

			expandedTripCard = (WRExpandedTripCard) view.findViewById(R.id.trip_card_expanded);

			// The expanded card is created once per holder with no saved state; onBindViewHolder
			// resumes it on every bind.
			expandedTripCard.onCreate((Bundle) null);
		}
	}

	public TripsAdapter(Context context, List<WorkRequestJobInfo> loadList,
			TripCardBase.TripCardActionListener listener) {
		this.context = context;
		// The caller's list is stored as is, so updateTrips later clears and refills that same
		// list object.
		this.trips = loadList;
		this.listener = listener;

		logger.info("Trips Adapter: JobList list count : "+loadList.size());
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		View itemView;
		// View types come from getItemViewType, which returns the item's sequence; only 1, 2 and 3
		// produce a holder.
		switch (viewType) {
		case 1: // category header
			itemView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.view_wr_category_header_row, parent, false);
			viewHolder = new HeaderViewHolder(itemView);
			break;

		case 2: // trip
			itemView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.layout_wr_trips_row, parent, false);
			viewHolder = new TripViewHolder(itemView);
			break;
		case 3: // expanded trip
			itemView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.layout_wr_trips_exapanded_row, parent, false);
			viewHolder = new ExpandedTripViewHolder(itemView);
			break;
		}

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		WorkRequestJobInfo load = trips.get(position);
		if (load != null) {
			switch (load.getSequence()) {

			case 1: // category header
				HeaderViewHolder headerVH = (HeaderViewHolder) viewHolder;
				// Stop number 1 titles the header as past trips and 4 as coming up; any other
				// value sets no text.
				if (load.getStopNumber() == 1) {
					headerVH.headerTitle.setText(context
							.getString(R.string.past_trips));
				} else if (load.getStopNumber() == 4) {
					headerVH.headerTitle.setText(context
							.getString(R.string.coming_up));
				}
				break;

			case 2: // trip
				TripViewHolder tripViewHolder = (TripViewHolder) viewHolder;
				// The item records its adapter position before the card receives it.
				load.setStopIndex(position);
				tripViewHolder.tripCard.setJobInfo(load);
				tripViewHolder.tripCard.setTripCardActionListener(listener);
				break;
			case 3: // expanded trip
				ExpandedTripViewHolder expandedVH = (ExpandedTripViewHolder) viewHolder;
				load.setStopIndex(position);
				expandedVH.expandedTripCard.setJobInfo(load);
				expandedVH.expandedTripCard.onResume();
				expandedVH.expandedTripCard.setTripCardActionListener(listener);
				break;
			}
		}
	}

	@Override
	public int getItemCount() {
		// A null list shows no rows.
		return (null != trips ? trips.size() : 0);
	}
	
	public void updateTrips(List<WorkRequestJobInfo> newTripsList) {
		
		logger.info("TripsAdapter swapping list JobList : "+trips.size());
		
		// An existing list is edited in place, which also changes the list the caller passed in; a
		// null list is replaced by the new one.
		if (trips != null) {
			trips.clear();
			trips.addAll(newTripsList);
		}  else {
			trips = newTripsList;
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getItemViewType(int position) {
		return trips.get(position).getSequence();
	}
}
