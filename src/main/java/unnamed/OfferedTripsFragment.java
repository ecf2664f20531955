/*
 * Fills a vertical RecyclerView with the loads in the activity's other-load map, or shows empty
 * text when that map is empty. Card buttons call back here. Accept sends the load straight to a
 * LoadActionTask. Reject first checks that the load has rejection codes and then opens a reason
 * dialog whose choice arrives in onTripRejected. When the task reports back, onCompleted rebuilds
 * the list and shows a toast while offers remain, or a dialog once none do.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.priralor.di.android.activities.HomeActivity;
import com.priralor.di.android.utility.LoadUtility;
import com.priralor.di.android.view.WROfferedCard;
import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.RejectionCode;
import com.priralor.wellryde.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A {@link Fragment} subclass that displays a list of trips that are currently being offered
 * to the driver. This fragment implements the RejectTripDialog.RejectTripListener interface
 * to respond when the reject trips dialog returns the user's selection.
 */
public class OfferedTripsFragment extends Fragment implements RejectTripDialogFragment.TripRejectListener,
        LoadActionTask.LoadActionCallback, WROfferedCard.OfferActionListener {

    private static Logger logger = LoggerFactory.getLogger(OfferedTripsFragment.class);

    private RecyclerView tripsList;
    private TextView emptyText;
    private OfferedCardAdapter adapter;
    private List<LoadDetail> trips;
    private HomeActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a HomeActivity, which supplies the load map, database
        // helper and fragment manager.
        activity = (HomeActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wr_offered, container, false);

        bindViews(view);

        activity.setTitle(getString(R.string.offered_trips));

        return view;
    }

    private void bindViews(View view) {

        tripsList = (RecyclerView) view.findViewById(R.id.rv_offered_list);
        emptyText = (TextView) view.findViewById(R.id.txt_empty_list);

        // setupList must run first because loadTrips hands its list to adapter.swapOffers. The
        // adapter is created with the trips field as it stands, which is null on a fresh instance.
        setupList();
        loadTrips();

        // In the top menu, the close text calls updateAppUrls and the map icon calls
        // requestLocationSettings.
        activity.setTopMenu(3, getString(R.string.close), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.updateAppUrls();
            }
        }, getResources().getDrawable(R.drawable.ic_wr_map_icon), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.requestLocationSettings();
            }
        });
    }

    private void setupList() {

        adapter = new OfferedCardAdapter(activity, trips, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        tripsList.setLayoutManager(layoutManager);
        tripsList.setItemAnimator(new DefaultItemAnimator());
        tripsList.setAdapter(adapter);
    }

    private void loadTrips() {

        // Each call replaces trips with a new list in the load map's values() order, holding one
        // LoadDetail per load built by LoadUtility with the database helper.
        trips = new ArrayList<>();

        ConcurrentMap<String, DIAppLoad> loadMap = activity.getAppData().getOtherLoadMap();
        if (loadMap.size() > 0) {

            tripsList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);

            for (DIAppLoad load : loadMap.values()) {
                LoadDetail trip = LoadUtility.getUpdatedAssignLoadServiceModelFromDB(load,
                        activity.getDatabaseHelper());
                trips.add(trip);
            }
            adapter.swapOffers(trips);
        }
        else {
            // With no offers the adapter is not swapped; the list is only hidden and the empty
            // text shown.
            tripsList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCompleted(boolean success) {

        // Reloading first lets the branch below test how many offers remain after the task.
        loadTrips();
        String notifMessage;

        // The flag only chooses the wording: true gives the accept text and false gives the reject
        // text.
        if (success) {
            notifMessage = getString(R.string.offered_accept_successfully);
        }
        else {
            notifMessage = getString(R.string.offered_reject_successfully);
        }

        // If offers remain, only a toast is shown; if none remain, a dialog is shown whose OK
        // button calls updateAppUrls.
        if (trips != null && trips.size() > 0) {
            Toast.makeText(activity, notifMessage, Toast.LENGTH_SHORT).show();
        } else {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    activity.updateAppUrls();
                }
            };
            DialogHelper.showMessageWithOk(activity, activity.getSupportFragmentManager(),
                    getString(R.string.app_name), notifMessage, listener);
        }
    }

    @Override
    public void onReject(LoadDetail trip) {

        // Nothing happens if the trip's loadId3 is no longer in the load map. The rejection dialog
        // opens only when the load has rejection codes; otherwise a toast is shown and nothing is
        // sent.
        DIAppLoad load = activity.getAppData().getOtherLoadMap().get(trip.getLoadId3());
        if (load == null) {
            return;
        }
        List<RejectionCode> rejectionCodeList = load.getRejectionCodes();
        if (rejectionCodeList != null && rejectionCodeList.size() > 0) {
            showRejectDialog(trip.getLoadId3());
        }
        else {
            Toast.makeText(activity, "We do not have reason codes to reject the trip." ,
                            Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAccept(LoadDetail trip) {

        // A load that has left the offered map is ignored; otherwise it is sent alone with action
        // "05" and no reasons.
        DIAppLoad load = activity.getAppData().getOtherLoadMap().get(trip.getLoadId3());
        if (load == null) {
            return;
        }
        List<DIAppLoad> loadList = new ArrayList<>();
        loadList.add(load);

        executeAction(loadList, "05", null);
    }

    private void executeAction(List<DIAppLoad> loadList, String actionCode,
                               HashMap<String, RejectionCode> rejectReasons) {
        // The task reports back through onCompleted on this fragment.
        LoadActionParams request = new LoadActionParams(true, activity, loadList, actionCode, rejectReasons);
        new LoadActionTask(activity, request, this).execute();
    }

    protected void showRejectDialog(String loadId3) {

        // The dialog gets the load id under "loadId" and this fragment as its listener, so the
        // chosen reason comes back through onTripRejected.
        RejectTripDialogFragment rejectInRouteDialog = RejectTripDialogFragment.newInstance();
        rejectInRouteDialog.setListener(this);

        Bundle data = new Bundle();
        data.putString("loadId", loadId3);
        rejectInRouteDialog.setArguments(data);

        rejectInRouteDialog.show(activity.getSupportFragmentManager(),
                "RejectTrip");
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Drops the list reference; a new view builds a fresh list through loadTrips.
        trips = null;
    }

    @Override
    public void onTripRejected(String loadId3, RejectionCode selectedRejectionCode) {

        // The load is looked up again by id because it may have left the map while the dialog was
        // open; in that case nothing is sent.
        DIAppLoad load = activity.getAppData().getOtherLoadMap().get(loadId3);
        if (load == null) {
            return;
        }
        List<DIAppLoad> loadList = new ArrayList<>();
        loadList.add(load);

        // The chosen reason goes in a one-entry map keyed by the load's company code and is sent
        // with action "04".
        String key = load.getLoadHeader().getCompanyCode();
        HashMap<String, RejectionCode> rejectCodes = new HashMap<>();
        rejectCodes.put(key, selectedRejectionCode);

        executeAction(loadList, "04", rejectCodes);
    }
}
