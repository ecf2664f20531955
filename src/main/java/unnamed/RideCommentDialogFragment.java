/*
 * Shows the comments of a ride in a dialog and lets the driver add one. onCreateView reads the
 * stopId argument, binds views, wires listeners and calls refreshComments, which reloads the stop
 * and lists its visible stop comments followed by its load's comments. Adding a comment switches
 * from the view panel to the edit panel. Submitting saves an event, a load-level comment and a
 * reference linking the two, sets the event's execution status and starts the event sync, then
 * dismisses and refreshes the host load list. saveComment writes against the stop that
 * refreshComments loaded, so a refresh must run before any save.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priralor.android.libs.agentdb.domain.LocationData;
import com.priralor.android.libs.appscoredb.domain.ObjectRef;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.domain.Comment;
import com.priralor.di.android.domain.Event;
import com.priralor.di.android.domain.Stop;
import com.priralor.di.android.service.DIEventSyncIntentService;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.wellryde.R;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RideCommentDialogFragment extends BaseDialogFragment {

    private static Logger logger = LoggerFactory.getLogger(RideCommentDialogFragment.class);
    private LinearLayout commentListLayout;
    private LinearLayout viewCommentLayout;
    private LinearLayout addCommentLayout;
    private EditText commentEditText;
    private TextView addCommentText;
    private TextView addNewCommentText;
    private TextView noCommentsText;
    private TextView commentLimitText;
    private TextView cancelText;
    private String stopId;
    /**
     * Set by refreshComments and read by saveComment; it is null when the stop id is not in the
     * database.
     */
    private Stop stop;
    private AbstractDIActivity appSession;
    private DeliverItDatabaseHelper databaseHelper;

    public static RideCommentDialogFragment newInstance() {
        RideCommentDialogFragment fragment = new RideCommentDialogFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_wr_ride_comment_dialog, container, false);
        // The session and the helper both come from the application singleton; comments are read
        // and written through the session's own database helper as well as through databaseHelper.
        appSession = ((DeliverItApplication) DeliverItApplication.getInstance()).getDataSource();
        databaseHelper = ((DeliverItApplication) DeliverItApplication.getInstance()).getDbHelper2();
        // A missing stopId argument falls back to "-1" rather than null.
        stopId = getArguments().getString("stopId", "-1");
        bindViews(view);
        setupListeners();
        refreshComments(stopId);
        return view;
    }

    private void bindViews(View view) {
        commentListLayout = (LinearLayout) view.findViewById(R.id.layout_ride_comment);
        addCommentText = (TextView) view.findViewById(R.id.txt_add_comment);
        cancelText = (TextView) view.findViewById(R.id.txt_cancel);
        viewCommentLayout = (LinearLayout) view.findViewById(R.id.layout_view_comment);
        addCommentLayout = (LinearLayout) view.findViewById(R.id.layout_add_comment);
        commentEditText = (EditText) view.findViewById(R.id.et_comment);
        commentLimitText = (TextView) view.findViewById(R.id.txt_comment_limit);
        addNewCommentText = (TextView) view.findViewById(R.id.txt_add_new_comment);
        noCommentsText = (TextView) view.findViewById(R.id.txt_no_comments);
    }

    private void setupListeners() {
        commentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor action to its default handling, so no keyboard
                // action submits the comment.
                return false;
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        addCommentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to the edit panel; the view panel is shown again only after a
                // successful save.
                viewCommentLayout.setVisibility(View.GONE);
                addCommentLayout.setVisibility(View.VISIBLE);
            }
        });
        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Rewrites the counter after every edit with the current length; for example, 40
                // typed characters format 40 into the limit string.
                commentLimitText.setText(String.format(getResources().getString(R.string.comment_txt_limit), editable.length()));
            }
        });
        addNewCommentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String comment = commentEditText.getText().toString();
                // Blank or whitespace-only text shows a toast and keeps the edit panel open.
                if (AndroidUtility.isValidTrimmedString(comment)) {
                    try {
                        // If saveComment throws, the steps after it are skipped, so the dialog
                        // stays open with the text kept and only a log entry is made.
                        saveComment(comment);
                        refreshComments(stopId);
                        viewCommentLayout.setVisibility(View.VISIBLE);
                        addCommentLayout.setVisibility(View.GONE);
                        RideCommentDialogFragment.this.dismiss();
                        // The host load list is refreshed after dismissing so it shows the new
                        // comment.
                        appSession.refreshLoadListUi();
                    } catch (SQLException e) {
                        logger.error("Error while sending added comment to server.");
                    }
                } else {
                    AndroidUtility.showDIToastNotification(appSession, getString(R.string.empty_comments_field), 0, true);
                }
            }
        });
    }

    private void refreshComments(String stopId) {
        try {
            // The list is cleared first so a repeated call does not duplicate rows.
            commentListLayout.removeAllViews();
            stop = databaseHelper.getStopDao().queryForId(stopId);
            int commentCount = 0;
            List<Comment> eventComments = null;
            // Stop comments and load comments each have their own try block, so a failure in one
            // still lets the other render.
            try {
                eventComments = appSession.getDatabaseHelper().getCommentDao().findVisibleByStop(stop);
                // commentCount adds up both lists to choose between showing the list and showing
                // the no-comments text.
                commentCount = commentCount + eventComments.size();
                logger.info("Number of stop comment for stopId = " + stopId + "  size = " + eventComments.size());
                for (int i = 0; i < eventComments.size(); i++) {
                    Comment comment = eventComments.get(i);
                    TextView textView = new TextView(getContext());
                    textView.setTextColor(getResources().getColor(R.color.c_30));
                    textView.setTextSize(16);
                    textView.setPadding(0, 0, 0, 10);
                    // Every row uses the same format string and style; stop comments come before
                    // load comments.
                    textView.setText(String.format(getString(R.string.txtCommentTypeRowFmt), comment.getComment()));
                    commentListLayout.addView(textView);
                }
            } catch (SQLException e) {
                logger.error("SQLException Error while getting stop comment");
            } catch (Exception e) {
                logger.error("Exception Error while getting stop comment");
            }
            try {
                // Load comments come from the stop's load; with a null stop the exception is
                // caught here and only stop comments count.
                eventComments = databaseHelper.getCommentDao().findByLoad(stop.getLoadId());
                commentCount = commentCount + eventComments.size();
                logger.info("Number of load comment for loadId = " + stop.getLoadId().getLoadId() + "  size = " + eventComments.size());
                for (int i = 0; i < eventComments.size(); i++) {
                    Comment loadComment = eventComments.get(i);
                    TextView textView = new TextView(getContext());
                    textView.setTextColor(getResources().getColor(R.color.c_30));
                    textView.setTextSize(16);
                    textView.setPadding(0, 0, 0, 10);
                    textView.setText(String.format(getString(R.string.txtCommentTypeRowFmt), loadComment.getComment()));
                    commentListLayout.addView(textView);
                }
            } catch (SQLException e) {
                logger.error("SQLException Error while getting load comment");
            } catch (Exception e) {
                logger.error("Exception Error while getting load comment");
            }
            // A total of zero hides the list and shows the no-comments text.
            if (commentCount > 0) {
                commentListLayout.setVisibility(View.VISIBLE);
                noCommentsText.setVisibility(View.GONE);
            } else {
                commentListLayout.setVisibility(View.GONE);
                noCommentsText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            logger.error("Exception populating comemnt list!!", e);
        }
    }


    private void saveComment(String comment) throws SQLException {
        // Location data stays null when there is no tracker or no current best location, and the
        // event is still created.
        LocationData data = null;
        if (appSession.getLocationTracker() != null) {
            Location bestLocation = appSession.getLocationTracker().getCurrentBestLocation();
            if (bestLocation != null) {
                data = appSession.getLocationTracker().updateOrCreateCurrentLocationData(bestLocation, false);
            }
        }
        // add load level comment
        if (stop == null) {
            throw new SQLException("No stop found for stopId = " + stopId);
        }
        logger.info("Adding load level comment for LoadId = " + stop.getLoadId().getLoadId());
        // The event is built from the current user session and the optional location, then tied to
        // the stop and its load before it is saved.
        Event event = Event.getEventWithCode("7317", appSession.getUserSession(), data, null, false);
        event.setLoadId(stop.getLoadId());
        event.setStopId(stop);
        // Saved first so the event has an id for the reference below.
        appSession.getDatabaseHelper().getEventDao().createOrUpdate(event);
        // create comment and refer it to event.
        java.util.List<Comment> comments = appSession.getDatabaseHelper().getCommentDao().findByLoad(stop.getLoadId());
        Comment loadComment = new Comment();
        if (comments != null && comments.size() > 0) {
            loadComment.setCommentSeq(comments.size() + 1);
        } else {
            loadComment.setCommentSeq(1);
        }
        loadComment.setComment(comment);
        loadComment.setLoadId(stop.getLoadId());
        loadComment.setCommentType("00");
        loadComment.setCommentSubType("00");
        // Saved before its id is read into the reference.
        appSession.getDatabaseHelper().getCommentDao().createOrUpdate(loadComment);
        // Links the event as parent to the comment as referenced object, using their ids as
        // strings.
        ObjectRef objectRef = new ObjectRef();
        objectRef.setParentObjectType("Event");
        objectRef.setParentObjectTypeID(String.valueOf(event.getEventId()));
        objectRef.setRefObjectType("Comment");
        objectRef.setRefObjectTypeID(String.valueOf(loadComment.getCommentId()));
        appSession.getDatabaseHelper().getObjectRefDao().createOrUpdate(objectRef);
        // The execution status is set only after the comment and the reference exist, and the
        // event is updated before the sync starts.
        event.setExecutionStatus(0);
        appSession.getDatabaseHelper().getEventDao().update(event);
        // Starts the sync of all stored events, using the session as context.
        DIEventSyncIntentService.syncAllEvents(appSession);
    }
}
