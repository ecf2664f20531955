/*
 * Shows notification messages in a RecyclerView using a single card layout. Each bind hands one
 * message and the shared click listener to that row's card. swapMessages replaces the list and
 * redraws every row; a null list shows as empty.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priralor.di.android.domain.APNSMessage;
import com.priralor.di.android.view.WRMessageNotifCard;
import com.priralor.wellryde.R;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adapter for the Message Notification Card.
 * 
 *
 */
public class MessageNotifAdapter extends RecyclerView.Adapter {

	private static Logger log = LoggerFactory.getLogger(MessageNotifAdapter.class);

	private Context context;
	/**
	 * May be null; getItemCount then returns 0, so no row is bound.
	 */
	private List<APNSMessage> messages;
	private WRMessageNotifCard.OnMessageClickListener listener;

	public MessageNotifAdapter(Context context, List<APNSMessage> messageNotif, WRMessageNotifCard.OnMessageClickListener listener) {
		this.context = context;
		this.messages = messageNotif;
		this.listener = listener;
	}

	/**
	 * viewType is ignored because every row uses the same card layout.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View cardView = null;
		NotifCardHolder viewHolder = null;

		log.info("onCreateViewHolder:Initializing.");
		cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_wr_msgnotification_row, parent, false);
		viewHolder = new NotifCardHolder(cardView);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// Reads by position from the current list. Replace the list through swapMessages so the
		// reported count and the bound items agree.
		APNSMessage message = messages.get(position);
		((NotifCardHolder) holder).card.bindMessage(message, listener);
	}

	@Override
	public int getItemCount() {
		return messages == null ? 0 : messages.size();
	}

	public void swapMessages(List<APNSMessage> messagesList) {

		log.info("refreshAdapter:refreshing the Adapter.");
		if (messagesList != null) {
			log.info("MessageNotifAdapter:refreshAdapter:APNSMessage Size:" + messagesList.size());
		}
		
		// Stores the caller's list by reference, so later changes the caller makes to it appear on
		// the next bind.
		this.messages = messagesList;
		this.notifyDataSetChanged();

	}

	public class NotifCardHolder extends RecyclerView.ViewHolder {
		public WRMessageNotifCard card;

		public NotifCardHolder(View itemView) {
			super(itemView);
			card = (WRMessageNotifCard) itemView.findViewById(R.id.layout_msg_notification_row);
		}
	}

}
