/*
 * Shows dispatcher load rows in a RecyclerView and picks each row's layout from its LoadDetail
 * stop count: 1 gives a header row, 2 a dispatcher card and 3 an expanded card. swapItems replaces
 * the list along with the drivers, the expansion flag and the details map, then redraws every row.
 * onBindViewHolder passes that shared state to the card view. Expanded holders own a map that is
 * first created when the holder is built and rebuilt on each bind.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priralor.di.android.view.WRDispatcherCard;
import com.priralor.di.android.view.WRDispatcherExpandedCard;
import com.priralor.di.app.xml.DIDriver;
import com.priralor.wellryde.R;

import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adapter for Dispatcher Cards. This Adapter supports 3 types of Items.
 * 
 *
 */
public class DispatcherAdapter extends RecyclerView.Adapter {

	private static Logger log = LoggerFactory.getLogger(DispatcherAdapter.class);

	private Context context;
	/**
	 * Backing list, which may be null; getItemCount then reports 0. It is read by position in
	 * getItemViewType and onBindViewHolder, so it must be replaced through swapItems to keep the
	 * count and the bound rows in step.
	 */
	private List<LoadDetail> items;
	private List<String> ids;
	private boolean expanded;
	private TripSummaryView.TripListener listener;
	/**
	 * Drivers, expansion flag and details map stay null until swapItems sets them, so rows bound
	 * before the first swap receive null for these.
	 */
	private List<DIDriver> drivers;
	private HashMap<String, CountAndDate> detailsById;

	public DispatcherAdapter(Context context, List<LoadDetail> items, TripSummaryView.TripListener listener) {
		this.context = context;
		this.items = items;
		if(items != null){
			log.info("Dispatcher Constructor list : "+items.size());
		}
		this.listener = listener;

	}

	@Override 
	public int getItemViewType(int position) {
		// The stop count is the view type, so stop counts 2, 3, 2 give CardHolders at positions 0
		// and 2 and an ExpandedCardHolder at position 1. RecyclerView only reuses a holder for
		// rows with the same count.
		return items.get(position).getStopCount();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;

		// These cases must match the ones in onBindViewHolder, because binding casts the holder to
		// the class chosen here for the same stop count.
		switch (viewType) {
		case 1:
			View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_wr_category_header_row, parent, false);
			viewHolder = new HeaderHolder(headerView);
			break;
		case 2:
			View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dispatcher_card_row, parent, false);
			viewHolder = new CardHolder(cardView);
			break;
		case 3:
			View expCardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_wr_dispatcher_exapanded_row, parent, false);
			viewHolder = new ExpandedCardHolder(expCardView);
			break;
		}

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		LoadDetail item = items.get(position);
		log.info("BindView called. Position:" + position + ", Row Type:" + item.getStopCount());

		if (item != null) {
			switch (item.getStopCount()) {

			// Each bind hands the card the current drivers, flag, listener and details map, so a
			// swapItems change reaches every row on its next bind.
			case 2:
				((CardHolder) holder).card.bind(item, drivers, expanded, listener,detailsById);
				break;
			case 3:
				ExpandedCardHolder expHolder = (ExpandedCardHolder) holder;
				// Each expanded holder got its map from mapCreate in its constructor. Because
				// holders are reused, mapDestroy runs before every bind and mapCreate makes a fresh map.
				expHolder.card.mapDestroy();
				expHolder.card.mapCreate(null);
				expHolder.card.bind(item, drivers, expanded, listener,detailsById);
				break;
			}
		}

	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}


	/**
	 * Replaces all list state at once and redraws every row through notifyDataSetChanged. loadIds
	 * is only stored in ids.
	 */
	public void swapItems(List<LoadDetail> newItems, List<DIDriver> driversList, List<String> loadIds, boolean isExpanded, HashMap<String, CountAndDate> detailsLoadIds) {
		
		if(items != null){
			log.info("Dispatcher before swapping list : "+items.size());
		}
		this.items = newItems;
		if(items != null){
			log.info("Dispatcher swap list : "+items.size());
		}
		this.ids = loadIds;
		this.expanded = isExpanded;
		this.drivers = driversList;
		this.detailsById = detailsLoadIds;
		// A full data-set change makes every visible row call onBindViewHolder again with the new
		// drivers and flag.
		this.notifyDataSetChanged();
	}

	public class HeaderHolder extends RecyclerView.ViewHolder {
		public TextView titleText;

		public HeaderHolder(View itemView) {
			super(itemView);
			titleText = (TextView) itemView.findViewById(R.id.txt_header_title);

		}
	}

	public class CardHolder extends RecyclerView.ViewHolder {
		public WRDispatcherCard card;

		public CardHolder(View itemView) {
			super(itemView);
			card = (WRDispatcherCard) itemView.findViewById(R.id.layout_dispatcher_row);
		}
	}

	public class ExpandedCardHolder extends RecyclerView.ViewHolder {

		public WRDispatcherExpandedCard card;

		public ExpandedCardHolder(View itemView) {
			super(itemView);
			card = (WRDispatcherExpandedCard) itemView.findViewById(R.id.dispatcher_card_expanded);
			// The map is first created here, with no saved state, and created again on each bind.
			card.mapCreate(null);
		}

	}

}
