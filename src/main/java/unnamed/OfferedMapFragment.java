/*
 * Shows the loads currently offered to the driver as swipeable cards over a Google map, and frames
 * the selected card's stops with markers. loadTrips rebuilds the shared trips list from the
 * activity's other-load map. The pager adapter, onPageSelected and onMapReady all index into that
 * list, so page i focuses trips.get(i). Accept starts a LoadActionTask at once, while reject opens
 * a dialog whose chosen reason comes back through onTripRejected. When the task finishes,
 * onCompleted reloads the offers and then either focuses the first one with a toast or clears the
 * map and shows a dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.priralor.di.android.activities.HomeActivity;
import com.priralor.di.android.utility.LoadUtility;
import com.priralor.di.android.view.WRViewPager;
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
 * A {@link Fragment} subclass that displays the trips currently being offered
 * to the driver on a map, with a pager of trip cards.
 */
public class OfferedMapFragment extends Fragment implements ViewPager.OnPageChangeListener,
        OfferedMapAdapter.MapActionListener, RejectTripDialogFragment.TripRejectListener, LoadActionTask.LoadActionCallback {

    private static Logger logger = LoggerFactory.getLogger(OfferedMapFragment.class);

    private HomeActivity activity;
    private WRViewPager tripPager;
    private MapView mapView;
    private GoogleMap map;
    private OfferedMapAdapter pagerAdapter;
    private List<LoadDetail> trips;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires a HomeActivity host; later steps use it for the load map, the database
        // helper and dialogs.
        activity = (HomeActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        logger.info("OfferedMapFragment: onCreateView Called.");
        View view = inflater.inflate(R.layout.fragment_wr_offered_map, container, false);

        bindViews(view, savedInstanceState);

        activity.setTitle(getString(R.string.offered_trips));

        return view;
    }

    private void bindViews(View view, Bundle savedInstanceState) {

        tripPager = (WRViewPager) view.findViewById(R.id.trip_card_pager);
        mapView = (MapView) view.findViewById(R.id.trip_mapView);
        // MapView needs onCreate with the saved state before it can load a map; the lifecycle
        // overrides below forward resume, pause and destroy.
        mapView.onCreate(savedInstanceState);

        // Pager setup runs first because it calls loadTrips, which fills the trips field that
        // onMapReady reads to focus the first offer.
        setupPager();
        setupMap();

        // In the top menu, the close text calls updateAppUrls and the list icon calls
        // bindLocationService.
        activity.setTopMenu(3, getString(R.string.close), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.updateAppUrls();
            }
        }, getResources().getDrawable(R.drawable.ic_wr_list_icon), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.bindLocationService();
            }
        });
    }

    private void setupPager() {

        tripPager.setClipToPadding(false);
        // With clipToPadding off, the 40-pixel side padding and 20-pixel page margin leave room
        // for neighbouring cards to show beside the current one.
        tripPager.setPadding(40, 0, 40, 0);
        tripPager.setPageMargin(20);
        tripPager.addOnPageChangeListener(this);

        pagerAdapter = new OfferedMapAdapter(activity, loadTrips(), this);
        tripPager.setAdapter(pagerAdapter);
    }

    private void setupMap() {

        // The map arrives asynchronously; until then map is null and focusOnTrip does nothing.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {

                map = googleMap;
                map.getUiSettings().setMyLocationButtonEnabled(true);
                try {
                    // Enabling the location layer throws SecurityException when location
                    // permission is missing; the error is logged and the map keeps working without
                    // the layer.
                    map.setMyLocationEnabled(true);
                } catch (SecurityException e) {
                    logger.error("Exception while setting current location in OfferedMapScreen." + e.toString());
                }

                if (trips.size() > 0)
                    focusOnTrip(trips.get(0));
            }
        });
    }

    @Override
    public void onCompleted(boolean success) {

        // Rebuilds trips from the load map, so a load that has left the map drops out of the
        // pager; setting the adapter again makes the pager rebuild its pages.
        pagerAdapter.swapOffers(loadTrips());
        tripPager.setAdapter(pagerAdapter);

        String notifMessage;
        // The flag only chooses the wording: true gives the accept text and false gives the reject
        // text.
        if (success) {
            notifMessage = getString(R.string.offered_accept_successfully);
        }
        else {
            notifMessage = getString(R.string.offered_reject_successfully);
        }

        if (trips.size() > 0) {
            focusOnTrip(trips.get(0));
            Toast.makeText(activity, notifMessage, Toast.LENGTH_SHORT).show();
        } else {
            // When no offers remain, the markers are cleared, and the dialog's OK button calls
            // updateAppUrls.
            map.clear();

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
    public void onResume() {
        super.onResume();

        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroyView();
    }

    private List<LoadDetail> loadTrips() {

        // Each call replaces trips with a new list, so onPageSelected and onMapReady read the list
        // most recently given to the adapter; its order follows the load map's values() iteration.
        trips = new ArrayList<>();

        ConcurrentMap<String, DIAppLoad> loadMap = activity.getAppData().getOtherLoadMap();
        if (loadMap.size() > 0) {
            for (DIAppLoad load : loadMap.values()) {
                LoadDetail trip = LoadUtility.getUpdatedAssignLoadServiceModelFromDB(load,
                        activity.getDatabaseHelper());
                trips.add(trip);
            }
        }

        return trips;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // unused
    }

    @Override
    public void onPageSelected(int position) {
        // Guards against a page index beyond the current list after a reload.
        if (trips != null && position < trips.size()) {
            focusOnTrip(trips.get(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // unused
    }

    @Override
    public void onNext(int position) {
        // ViewPager clamps the index to its page range, so next on the last card, or previous on
        // the first, stays put.
        tripPager.setCurrentItem(position + 1);
    }

    @Override
    public void onPrevious(int position) {
        tripPager.setCurrentItem(position - 1);
    }

    @Override
    public void onReject(LoadDetail trip) {
        // The dialog gets the load id under "loadId" and this fragment as its listener, so the
        // chosen reason arrives in onTripRejected.
        RejectTripDialogFragment rejectInRouteDialog = RejectTripDialogFragment.newInstance();
        rejectInRouteDialog.setListener(this);

        Bundle data = new Bundle();
        data.putString("loadId", trip.getLoadId3());
        rejectInRouteDialog.setArguments(data);

        rejectInRouteDialog.show(activity.getSupportFragmentManager(),
                "RejectTrip");
    }

    @Override
    public void onAccept(LoadDetail trip) {

        // A load that is no longer in the offered map is ignored without any message.
        DIAppLoad load = activity.getAppData().getOtherLoadMap().get(trip.getLoadId3());
        if (load == null) {
            return;
        }
        List<DIAppLoad> loadList = new ArrayList<>();
        loadList.add(load);

        // Accept sends "05" with no reasons. onReject goes through the dialog instead, and
        // onTripRejected then sends "04".
        executeAction(loadList, "05", null);
    }

    private void focusOnTrip(LoadDetail trip) {

        if (map != null) {
            map.clear();

            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            boolean hasStop = false;

            for (LoadDetail.StopInfo stop : trip.getStops()) {

                // A null or zero latitude or longitude counts as missing, and the stop is skipped.
                // If no stop is usable, the camera is left where it is.
                if (stop.getLatitude() != null  && stop.getLongitude() != null &&
                        stop.getLatitude() != 0 && stop.getLongitude() != 0) {
                    LatLng latlng = new LatLng(stop.getLatitude(), stop.getLongitude());
                    boundsBuilder.include(latlng);
                    hasStop = true;

                    BitmapDescriptor markerIcon;
                    // Stop type "01" gets the offered_pu icon and any other value gets the
                    // offered_do icon.
                    if (stop.getStopType().equals("01"))
                        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.offered_pu);
                    else
                        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.offered_do);

                    MarkerOptions options = new MarkerOptions().position(latlng).icon(markerIcon);

                    boundsBuilder.include(map.addMarker(options).getPosition());
                }
            }

            if (!hasStop)
                return;

            LatLngBounds bounds = boundsBuilder.build();

            if (mapView.getHeight() > 0) {
                // A bottom padding of half the view height keeps the framed stops in the upper
                // half; for example, 1600 px tall gives 800. Before layout the height is 0, so a
                // fixed 900 is used.
                map.setPadding(0, 0, 0, mapView.getHeight() / 2);
            }
            else {
                map.setPadding(0, 0, 0, 900);
            }

            // The edge margin is 22% of the view width; for example, 1080 px wide gives 237, and
            // 240 is used while the width is still 0.
            int padding = mapView.getWidth() > 0 ? (int) (mapView.getWidth() * 0.22) : 240;
            CameraUpdate updates = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            map.moveCamera(updates);
        }
    }

    private void executeAction(List<DIAppLoad> loadList, String actionCode,
                               HashMap<String, RejectionCode> rejectReasons) {
        // The task reports back through onCompleted on this fragment.
        LoadActionParams request = new LoadActionParams(true, activity, loadList, actionCode, rejectReasons);
        new LoadActionTask(activity, request, this).execute();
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

        // The chosen reason goes in a one-entry map keyed by the load's company code.
        String key = load.getLoadHeader().getCompanyCode();
        HashMap<String, RejectionCode> rejectCodes = new HashMap<>();
        rejectCodes.put(key, selectedRejectionCode);

        executeAction(loadList, "04", rejectCodes);
    }
}
