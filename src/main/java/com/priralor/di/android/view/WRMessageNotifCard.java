/*
 * Shows one notification message as a clickable row. The constructor inflates the row layout into
 * this view, looks up its child views and attaches a row click handler. bindMessage then fills in
 * the sender, the text, the received time and a status icon. bindMessage also stores the message
 * and listener that the click handler reads, so a click does nothing until a non-null message and
 * listener have been bound. The received time arrives in GMT and is converted to local time before
 * it is formatted.
 */
package com.priralor.di.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.priralor.di.android.domain.APNSMessage;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.DIDateUtility;
import com.priralor.wellryde.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WRMessageNotifCard extends LinearLayout {

    private static Logger logger = LoggerFactory.getLogger(WRMessageNotifCard.class);

    private LinearLayout msgNotifRowLayout;
    private RelativeLayout statusIconLayout;
    private WRTextView statusIcon;
    private WRTextView senderText;
    private WRTextView messageText;
    private WRTextView dateText;

    private Context context;
    /**
     * Last bound message, read by the row click handler at click time.
     */
    private APNSMessage message;
    /**
     * Receives row clicks; while it is null, clicks are ignored.
     */
    private OnMessageClickListener listener;

    public interface OnMessageClickListener {
        void onMessageClick(APNSMessage message);
    }

    public WRMessageNotifCard(Context context) {
        this(context, null);
        this.context = context;
    }

    public WRMessageNotifCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the row layout is added as children of this LinearLayout,
        // and root is this view itself.
        View root = inflater.inflate(R.layout.view_wr_msgnotification_row, this, true);

        bindViews(root);
        initClickListener();
        logger.info("WRMessageNotifCard Initialized");
    }

    private void bindViews(View root) {
        msgNotifRowLayout = (LinearLayout) root.findViewById(R.id.layout_msg_notif_row);
        statusIconLayout = (RelativeLayout) root.findViewById(R.id.layout_notif_status_icon);
        // The status icon is looked up inside its own RelativeLayout, and that layout is kept so
        // bindMessage can hide the whole icon area rather than just the icon.
        statusIcon = (WRTextView) statusIconLayout.findViewById(R.id.notif_status_icon);
        senderText = (WRTextView) root.findViewById(R.id.notification_sender);
        messageText = (WRTextView) root.findViewById(R.id.notification_msg);
        dateText = (WRTextView) root.findViewById(R.id.notification_date);
    }

    private void initClickListener() {
        msgNotifRowLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks are needed because this handler is attached in the constructor,
                // before bindMessage has supplied a message or a listener.
                if (message != null && listener != null) {
                    logger.info("layoutMsgNotifRow:initViewAction:onClick. MessageId:" + message.getMessageId());
                    listener.onMessageClick(message);
                }
            }
        });
    }

    public void bindMessage(APNSMessage message, OnMessageClickListener listener) {
        // A null message leaves every view and the stored message and listener unchanged, so a
        // reused card keeps showing its previous content.
        if (message != null) {
            this.message = message;
            this.listener = listener;

            String sender = "";
            if (message.getSenderName() != null) sender = message.getSenderName();
            senderText.setText(sender);

            String text = "";
            // The alert text wins whenever it is non-null; otherwise the plain message body is
            // used, and that body may itself be null.
            if (message.getAlertMsg() != null) text = message.getAlertMsg();
            else text = message.getMessage();
            messageText.setText(text);

            // Dates of type 2 or 3 show the full date, others only the time
            Date d = AndroidUtility.convertGMTToLocalDateTime(message.getReceivedDTTM());
            int dateType = DIDateUtility.checkDate(d);
            if(dateType == 2 || dateType == 3){
                // hh is the 12-hour clock and a adds the AM/PM marker, so a local time of 14:05
                // shows as 02:05 PM.
                SimpleDateFormat sdf = DIDateUtility.getDateFormatter("MM/dd/yyyy hh:mm a");
                dateText.setText(sdf.format(d));
            }else {
                SimpleDateFormat sdf = DIDateUtility.getDateFormatter("hh:mm a");
                dateText.setText(sdf.format(d));
            }

            // Statuses 0 and 60 show the red dot and statuses 90 and 95 show the delete drawable.
            // Any other status hides the icon area with GONE, so it takes no space in the row.
            if(message.getStatus().equals(Integer.valueOf(0)) || message.getStatus().equals(Integer.valueOf(60))) {
                statusIconLayout.setVisibility(VISIBLE);
                statusIcon.setBackgroundResource(R.drawable.ic_wr_light_red_dot);
            } else if(message.getStatus().equals(Integer.valueOf(90)) || message.getStatus().equals(Integer.valueOf(95))) {
                statusIconLayout.setVisibility(VISIBLE);
                statusIcon.setBackgroundResource(R.drawable.notif_delete);
            } else {
                statusIconLayout.setVisibility(GONE);
            }
        }
    }
}
