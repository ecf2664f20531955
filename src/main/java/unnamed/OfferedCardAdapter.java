/*
 * Shows offered loads in a RecyclerView, one offered card per LoadDetail, and hands each card the
 * shared accept/reject listener on bind. swapOffers swaps in a new list and redraws every row; a
 * null list counts as empty.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priralor.di.android.view.WROfferedCard;
import com.priralor.wellryde.R;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adapter for Offered Cards.
 * 
 *
 */
public class OfferedCardAdapter extends RecyclerView.Adapter {

	private static Logger log = LoggerFactory.getLogger(OfferedCardAdapter.class);

	private Context context;
	/**
	 * May be null, which getItemCount reports as zero rows. The caller's list is held by
	 * reference.
	 */
	private List<LoadDetail> offers;
	private WROfferedCard.OfferActionListener listener;

	public OfferedCardAdapter(Context context, List<LoadDetail> offers, WROfferedCard.OfferActionListener listener) {
		this.context = context;
		this.offers = offers;
		if(offers != null){
			log.info("OfferedAdapter Offered Constructor list : "+offers.size());
		}
		this.listener = listener;

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;

		// Every row uses the same card layout, so viewType is not consulted.
		View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_offered_card_row, parent, false);
		viewHolder = new OfferedCardHolder(cardView);
		
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		LoadDetail item = offers.get(position);

		// A null entry is skipped, so a recycled card at that position keeps whatever it showed
		// last.
		if (item != null) {
				((OfferedCardHolder) holder).card.bindOffer(item, listener);
		}

	}

	@Override
	public int getItemCount() {
		return offers == null ? 0 : offers.size();
	}


	/**
	 * Logs the old and new sizes, replaces the reference and triggers a full redraw. Nothing is
	 * diffed, so every visible card binds again.
	 */
	public void swapOffers(List<LoadDetail> newItems) {
		
		if(offers != null){
			log.info("OfferedAdapter Offered before swapping list : "+offers.size());
		}
		this.offers = newItems;
		if(newItems != null){
			log.info("OfferedAdapter Offered swap list : "+newItems.size());
		}
		this.notifyDataSetChanged();
	}


	public class OfferedCardHolder extends RecyclerView.ViewHolder {
		public WROfferedCard card;

		public OfferedCardHolder(View itemView) {
			super(itemView);
			card = (WROfferedCard) itemView.findViewById(R.id.layout_offered_row);
		}
	}
}
