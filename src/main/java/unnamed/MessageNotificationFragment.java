/*
 * Shows the current session's pending messages from the local database in a vertical list. It
 * shows an empty-text view instead when there are none, when the activity or session is missing,
 * or when the query fails. onAttach stores the HomeActivity host, and onCreateView binds the two
 * views and then calls loadMessages. loadMessages builds the adapter with this fragment as the
 * click listener. Each card click moves the message's stored status one step, re-queries the
 * pending list, swaps it into the adapter and asks the activity to refresh its notification badge.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priralor.di.android.activities.HomeActivity;
import com.priralor.di.android.domain.APNSMessage;
import com.priralor.di.android.view.WRMessageNotifCard;
import com.priralor.di.android.view.WRTextView;
import com.priralor.wellryde.R;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A {@link Fragment} subclass.
 *
 */
public class MessageNotificationFragment extends Fragment implements WRMessageNotifCard.OnMessageClickListener {

    private static Logger logger = LoggerFactory.getLogger(MessageNotificationFragment.class);
    private HomeActivity activity;
    private RecyclerView messageList;
    private WRTextView emptyText;
    private MessageNotifAdapter adapter;


    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        // The cast requires the host to be a HomeActivity; any other context throws
        // ClassCastException here.
        activity = (HomeActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_notification, container, false);

        messageList = (RecyclerView) view.findViewById(R.id.rv_msg_notification_list);
        emptyText = (WRTextView) view.findViewById(R.id.txt_msg_empty_list);

        // Runs only after both views are found, because loadMessages sets their visibility in
        // every branch.
        loadMessages();

        return view;
    }

    // load messages list and update recycler.
    private void loadMessages() {

        logger.info("setAdapterView:Initializing.");
        try {
            // Without an activity or session nothing is queried and the empty text is shown; the
            // adapter then stays null, which makes later clicks return early.
            if ((activity != null) && null != activity.getUserSession()){
                List<APNSMessage> messagesList = activity.getDatabaseHelper()
                        .getApnsMessageDao().findPending(activity.getUserSession());
                // A null or empty result is handled like a missing session; each successful load
                // creates a fresh adapter with this fragment as the click listener.
                if (messagesList != null && messagesList.size() > 0) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                    messageList.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                    adapter = new MessageNotifAdapter(activity, messagesList, this);
                    messageList.setLayoutManager(layoutManager);
                    messageList.setItemAnimator(new DefaultItemAnimator());
                    messageList.setAdapter(adapter);
                    logger.info("setAdapterView:Settings the value in Adapter.");
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    messageList.setVisibility(View.GONE);
                    logger.info("setAdapterView:No Messages are available.");
                }
            }else {

                emptyText.setVisibility(View.VISIBLE);
                messageList.setVisibility(View.GONE);
                logger.info("Activity is NULL or Active session is not available.");
            }
        } catch (Exception e) {
            // Any failure in the query or the adapter setup falls back to the empty-text view and
            // is only logged.
            emptyText.setVisibility(View.VISIBLE);
            messageList.setVisibility(View.GONE);
            logger.error("Exception while processing setAdapterView." +
                    " Exception:" + e.toString());
        }
    }

    @Override
    public void onMessageClick(APNSMessage message) {

        if (activity == null || adapter == null || message == null) {
            return;
        }

        try {
            // Status moves one step per click: 0 or 60 becomes 90, 90 becomes 100, and 95 deletes
            // the row; any other value is left as is. A null status throws here and ends in the
            // catch below.
            if(message.getStatus().equals(0) || message.getStatus().equals(60)){

                message.setStatus(90);
                logger.info("onReadOrDeleteButtonClicked:MSG_STATUS_ACK:ApnsMegId:"+message.getMessageId());
                activity.getDatabaseHelper().getApnsMessageDao().createOrUpdate(message);

            }else if(message.getStatus().equals(90)){

                message.setStatus(100);
                logger.info("onReadOrDeleteButtonClicked:MSG_STATUS_DELETED:ApnsMegId:"+message.getMessageId());
                activity.getDatabaseHelper().getApnsMessageDao().createOrUpdate(message);

            }else if(message.getStatus().equals(95)){

                logger.info("onReadOrDeleteButtonClicked:MSG_STATUS_ACK_TRANSMITTED FROM DB:ApnsMegId:"+message.getMessageId());
                activity.getDatabaseHelper().getApnsMessageDao().delete(message);
            }

            // Refreshing adapter again.
            List<APNSMessage> messages = activity.getDatabaseHelper().getApnsMessageDao().findPending(activity.getUserSession());
            // The list is read again instead of being edited locally, so whatever findPending now
            // returns decides which cards remain.
            adapter.swapMessages(messages);

            // Visibility changes only when the list empties; a non-empty result leaves the views
            // as they were.
            if (messages == null || (messages != null && messages.size() == 0)) {
                emptyText.setVisibility(View.VISIBLE);
                messageList.setVisibility(View.GONE);
                logger.info("onReadOrDeleteButtonClicked:Deleted all messages.");
            }
            activity.updateNotificationBadge();
        } catch (Exception e) {
            logger.error("Exception while processing onReadOrDeleteButtonClicked." +
                    " Exception:" + e.toString());
        }
    }
}
