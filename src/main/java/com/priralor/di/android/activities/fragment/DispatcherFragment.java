/*
 * Shows a dispatcher's list of loads, lets the user pick or remove drivers locally, and sends the
 * collected choices to the server when the top-menu confirm button is pressed. Pages of loads
 * arrive through AssignLoadListTask. replaceLoads or appendLoads keep the raw loads, a by-id map
 * and the ids of status "25" loads, and toAssignModels turns the loads into LoadDetail rows that
 * showLoads hands to DispatcherAdapter. Assignment callbacks record pending choices in the
 * assignments map, which refreshList uses to enable the confirm menu. Searches of three or more
 * characters run in SearchLocalTripService over static lists, and its FILTER.SUCCESS broadcast
 * reaches the receiver registered in onResume and removed in onPause.
 */
package com.priralor.di.android.activities.fragment;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priralor.di.android.activities.HomeActivity;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.LoadUtility;
import com.priralor.di.android.view.WREditTextLayout;
import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.DIAssignLoadListService2Response;
import com.priralor.di.app.xml.DIAssignmentError;
import com.priralor.di.app.xml.DIDriver;
import com.priralor.wellryde.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AppConstants;
import unnamed.AssignDriverDialog;
import unnamed.AssignLoadDelegate;
import unnamed.AssignLoadListTask;
import unnamed.AssignLoadTransaction;
import unnamed.AssignmentCallback;
import unnamed.AssignmentDialogListener;
import unnamed.CountAndDate;
import android.support.v7.widget.DefaultItemAnimator;
import unnamed.DialogHelper;
import unnamed.DispatcherAdapter;
import unnamed.DriverListAdapter;
import unnamed.EndlessScrollListener;
import unnamed.LoadDetail;
import unnamed.LoggingTaskListener;
import unnamed.ResultCallback;
import unnamed.TripSummaryView;

public class DispatcherFragment extends Fragment implements
        AssignmentCallback, TripSummaryView.TripListener {

    // Member Variables ..
    private HomeActivity activity;
    private RecyclerView recyclerView;
    private WREditTextLayout searchLayout;
    private TextView emptyText;

    /**
     * Receives the broadcast that SearchLocalTripService sends after filtering; it is registered
     * in onResume and unregistered in onPause.
     */
    private FilterResultReceiver filterReceiver;
    private DispatcherAdapter adapter;

    /**
     * When checked, showLoads keeps only rows with no assigned driver.
     */
    private SwitchCompat showUnassignedSwitch;
    private RelativeLayout unassignedLayout;
    /**
     * Shown while the endless scroll listener fetches a further page, and hidden when that fetch
     * succeeds or fails.
     */
    private LinearLayout lazyProgress;

    /**
     * Set once the scroll listener asks for another page; the fetch callbacks then append rows
     * instead of replacing them.
     */
    private boolean loadingMore = false;
    /**
     * Row position whose model gets stop count 3 in toAssignModels; it starts at -1, which matches
     * no position.
     */
    private int selectedIndex = -1;
    /**
     * Row last chosen through onTripChanged, kept so that its stop count can be reset when another
     * row is chosen.
     */
    private LoadDetail selectedLoad;

    /**
     * Load ids of loads whose status is "25", passed to the adapter on each swap; refreshLoads
     * rebuilds it and appendLoads extends it.
     */
    private List<String> pendingLoadIds;

    // Static Variables ...
    private static Logger logger = LoggerFactory
            .getLogger(DispatcherFragment.class);

    /**
     * Static so that SearchLocalTripService, which holds no fragment reference, can read the
     * current rows; it is also the list the adapter is created with.
     */
    private static List<LoadDetail> assignLoads;
    /**
     * Sorted by display name before use; static so that driverNameMatches can resolve names during
     * a search.
     */
    private static List<DIDriver> drivers;
    /**
     * Written by SearchLocalTripService and read when the receiver fires, or when the list is
     * refreshed during a search.
     */
    private static List<LoadDetail> searchResults;
    /**
     * Holds the search text only while it is at least three characters long; it is null otherwise,
     * which makes refreshList and the switch show all rows.
     */
    private static String searchText;
    /**
     * Total result count reported by the last non-empty server page; the scroll listener compares
     * it with the number of rows shown.
     */
    private int totalItemCount = 0;
    /**
     * Passed to the adapter; toAssignModels recomputes it from the company code of status "20"
     * loads.
     */
    private boolean sameCompany = true;

    /**
     * Server loads keyed by load id, kept so that onUnassigned can restore the driver id the
     * server had recorded.
     */
    private HashMap<String, DIAppLoad> loadsById = new HashMap<String, DIAppLoad>();
    /**
     * Raw server loads in display order; toAssignModels turns them into rows.
     */
    private List<DIAppLoad> loads = new ArrayList<DIAppLoad>();
    /**
     * Driver id per load id, for status "20" loads that have a local assignment; onTripUpdated
     * hands it to AssignmentDialogListener.
     */
    private HashMap<String, Integer> driverIdsByLoad = new HashMap<String, Integer>();
    /**
     * Local assignments not yet confirmed, keyed by load id. Each CountAndDate carries the driver
     * id as its count, plus the assignment time. The map's size decides whether the confirm menu
     * is enabled.
     */
    private HashMap<String, CountAndDate> assignments = new HashMap<String, CountAndDate>();

    static {
        // Starts non-null so that driver names can be searched before the first response arrives.
        drivers = new ArrayList<DIDriver>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a HomeActivity; any other host throws
        // ClassCastException here.
        activity = (HomeActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_wr_dispatcher,
				container, false);
        // Views must be found before listeners are attached and before the first fetch, because
        // the fetch callbacks touch them.
        initViews(view);
        setupListeners();

        activity.setTitle(getString(R.string.dispatcher));
        // Fetches page 1 with a progress indicator; later pages come from the scroll listener
        // without one.
        fetchAssignments(true, 1);

        return view;
    }
    
    @Override
    public void onResume() {
        super.onResume();

        // The action and category match the broadcast sent by SearchLocalTripService, so its
        // results reach showLoads.
        IntentFilter intentFilter = new IntentFilter("FILTER.SUCCESS");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        filterReceiver = new FilterResultReceiver();
        // Registered on the activity, so onPause must unregister it on the same activity.
        activity.registerReceiver(filterReceiver, intentFilter);

    }

    private void initViews(View view) {
        unassignedLayout = (RelativeLayout) view.findViewById(R.id.layout_show_unassigned);
        showUnassignedSwitch = (SwitchCompat) view.findViewById(R.id.switch_show_unassigned);
        searchLayout = (WREditTextLayout) view
                .findViewById(R.id.et_search_trip);
        searchLayout.setMaxLine(1);
        searchLayout.setInputType(InputType.TYPE_CLASS_TEXT);
        searchLayout.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        recyclerView = (RecyclerView) view
                .findViewById(R.id.rv_dispatcher_list);
        lazyProgress = (LinearLayout) view.findViewById(R.id.layout_lazy_progress);
        emptyText = (TextView) view.findViewById(R.id.txt_empty_list);
        setupRecyclerView();

        // Confirm button in the top menu: it passes the assignments map to AssignLoadDelegate and
        // runs an AssignLoadTransaction. It stays disabled until refreshList sees at least one
        // local assignment.
        activity.setTopMenu(2,
                getString(R.string.confirm_cap), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        searchLayout.clearText();
                        AssignLoadDelegate delegate = new AssignLoadDelegate(
                                activity, true, assignments);
                        ResultCallback<DIAssignLoadListService2Response> callback = new ResultCallback<DIAssignLoadListService2Response>() {

                            @Override
                            public void onSuccess(
                                    DIAssignLoadListService2Response result) {
                                List<DIAssignmentError> assingmentErrors = result
                                        .getAssignmentErrors();
                                // Any assignment error makes the whole result count as failed
                                // (code 2003) and leaves the list as it is.
                                if (assingmentErrors != null
                                        && assingmentErrors.size() >= 1) {
                                    activity.handleAssignResult(2003);
                                } else {
                                    // Numbers the returned loads from 1 in response order before
                                    // they replace the current ones; for example, three loads get
                                    // sequence numbers 1, 2 and 3.
                                    List<DIAppLoad> loads = new ArrayList<DIAppLoad>();
                                    int count = 0;
                                    if (result != null
                                            && result.getLoads() != null) {
                                        for (DIAppLoad load : result.getLoads()) {
                                            load.setSequenceNo(++count);
                                            loads.add(load);
                                        }
                                    }
                                    // replaceLoads also clears the assignments map and disables
                                    // the confirm menu, so the confirmed choices no longer count
                                    // as pending.
                                    replaceLoads(loads, result.getDriverList());
                                    activity.handleAssignResult(2004);
                                }
                            }

                            @Override
                            public void onStart() {
                                logger.info("DispatcherFragment: DIAssignLoadServiceTask: Network Unavailable.");
                                DialogHelper.showMessage(
                                        activity,
                                        getFragmentManager(),
                                        getString(R.string.app_name),
                                        getString(R.string.dialog_network_not_available),
                                        true);
                            }

                            @Override
                            public void onFailure(
                                    DIAssignLoadListService2Response result,
                                    Throwable error) {
                                activity.handleAssignResult(2003);
                            }
                        };

                        AssignLoadTransaction transaction = new AssignLoadTransaction(activity, delegate, callback);
                        transaction.execute();
                    }
                }, null, null);

        activity.setRightMenuEnabled(false);
    }

    private void setupRecyclerView() {
        // assignLoads may still be null at this point; real rows reach the adapter later through
        // swapItems.
        adapter = new DispatcherAdapter(activity, assignLoads, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false);
        EndlessScrollListener scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int currentItemCount, RecyclerView view) {
                logger.info("lazy loading more item in dispatcher list: onLoadMore:currentItemCount-:" + currentItemCount);
                logger.info("lazy loading more item in dispatcher list: onLoadMore:totalItemCount-:" + totalItemCount);
                // Another page is requested only when fewer rows are shown than the server
                // reported, the total exceeds AppConstants.maxHistoryDays, and no search is
                // active. For example, if the listener reports page 1 with 20 of 100 rows shown,
                // page 2 is fetched, provided 100 is above that constant.
                if ((currentItemCount < totalItemCount) && (totalItemCount > AppConstants.maxHistoryDays) &&
                        !AndroidUtility.isValidTrimmedString(searchText)) {
                    loadingMore = true;
                    lazyProgress.setVisibility(View.VISIBLE);
                    // Lazy loads get no progress dialog; lazyProgress shows instead.
                    fetchAssignments(false, page+1);
                }
            }
        };

        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    private void setupListeners() {

        searchLayout.addTextWatcher(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Three cases: empty text clears the search; one or two characters also show the
                // full list; three or more characters start a background search.
                if (TextUtils.isEmpty(editable.toString())) {
                    searchText = null;
                    searchLayout.setCrossButtonVisibility(View.GONE);
                    refreshList();
                } else { // search
                    searchLayout.setCrossButtonVisibility(View.VISIBLE);
                    if (editable.toString().length() >= 3) {
                        searchText = editable.toString();
                        // The service reads the static searchText and assignLoads, so searchText
                        // must be set before the service starts.
                        Intent intent = new Intent(activity, SearchLocalTripService.class);
                        activity.startService(intent);
                    } else {
                        searchText = null;
                        refreshList();
                    }
                }
            }
        });

        showUnassignedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Re-shows the current list, either search results or all rows, so that showLoads
                // applies the new switch state.
                if (AndroidUtility.isValidTrimmedString(searchText)) {
                    showLoads(searchResults);
                } else {
                    showLoads(assignLoads);
                }
            }
        });

    }


    /**
     * Requests one page of loads, starting at page 1; shouldShowProgress controls the task's
     * progress indicator. Exceptions while setting up the task are logged and otherwise ignored.
     */
    private void fetchAssignments(boolean shouldShowProgress, int pageNum) {
        try {
            LoggingTaskListener loggingTaskListener = new LoggingTaskListener(
                    activity, shouldShowProgress);
            AssignLoadListTask assignLoadListService2Task = new AssignLoadListTask(
                    activity, loggingTaskListener,
                    new ResultCallback<DIAssignLoadListService2Response>() {
                        @Override
                        public void onStart() {
                            logger.info("DispatcherFragment: DIAssignLoadList2ServiceTask: Network Unavailable.");
                            DialogHelper
                                    .showMessage(
                                            activity,
                                            getFragmentManager(),
                                            getString(R.string.app_name),
                                            getString(R.string.dialog_network_not_available),
                                            true);
                            // Re-shows whatever list was already on screen, so the rows stay
                            // visible after the dialog.
                            if (AndroidUtility.isValidTrimmedString(searchText)) {
                                showLoads(searchResults);
                            } else {
                                showLoads(assignLoads);
                            }
                        }

                        @Override
                        public void onSuccess(
                                DIAssignLoadListService2Response response) {
                            if (response.getLoads() != null
                                    && response.getLoads().size() > 0) {
                                // The total is updated only from non-empty pages.
                                totalItemCount = response.getResultCount();
                                if(loadingMore) {
                                    lazyProgress.setVisibility(View.GONE);
                                    appendLoads(response.getLoads(),
                                            response.getDriverList());
                                } else {
                                    replaceLoads(response.getLoads(),
                                            response.getDriverList());
                                }

                            } else {
                                // An empty page clears the list only on a full fetch; an empty
                                // extra page leaves the rows as they are.
                                lazyProgress.setVisibility(View.GONE);
                                if (!loadingMore) {
                                    // A null load list here leaves the previous rows on screen,
                                    // because refreshLoads skips rebuilding; an empty list
                                    // rebuilds to no rows and shows the empty text.
                                    replaceLoads(response.getLoads(),
                                            response.getDriverList());
                                }
                            }
                        }

                        @Override
                        public void onFailure(
                                DIAssignLoadListService2Response response,
                                Throwable error) {
                            // On failure the previous rows stay and are shown again.
                            lazyProgress.setVisibility(View.GONE);
                            if (AndroidUtility.isValidTrimmedString(searchText)) {
                                showLoads(searchResults);
                            } else {
                                showLoads(assignLoads);
                            }
                        }
                    }, pageNum);
            assignLoadListService2Task.execute();
        } catch (Exception e) {
            logger.error("Exception getting assignment list!!", e);
        }
    }

    /**
     * Adds a further page to both the raw loads and the static rows instead of rebuilding them, so
     * the existing selection and assignment markers on earlier rows are kept. Does nothing once
     * onDestroy has set loads to null.
     */
    private void appendLoads(List<DIAppLoad> loads, List<DIDriver> driverList) {
        if(this.loads != null) {
            this.loads.addAll(loads);
            List<LoadDetail> assignLoads = toAssignModels(loads);
            List<String> ids = new ArrayList<>();
            for (DIAppLoad loadHeaders : loads) {
                if (loadHeaders.getLoadHeader().getStatus().equalsIgnoreCase("25")) {
                    ids.add(loadHeaders.getLoadHeader().getLoadId());
                }
                loadsById.put(loadHeaders.getLoadHeader().getLoadId(),
                        loadHeaders);
            }
            // Status "25" ids from this page are added to the existing pending ids rather than
            // replacing them.
            addPendingLoadIds(ids);
            // The driver list from the response replaces the stored one.
            setDrivers(driverList);
            addAssignLoads(assignLoads);
            showLoads(this.assignLoads);
        }
    }

    /**
     * When the current or the new list is null or empty, the new list replaces the current one.
     * Otherwise each current load is swapped in place for the new load with the same id, keeping
     * the current order; new ids are not added, and current loads missing from the response stay.
     * For example, current [A, B] with new [B', C] gives [A, B']. Afterwards drivers are stored
     * sorted, local assignments are dropped, the confirm menu is disabled and the rows are
     * rebuilt.
     */
    public void replaceLoads(List<DIAppLoad> loads,
            List<DIDriver> driverList) {

        // Update loads by merging the old & the new ones respecting the order..
        if(this.loads == null || this.loads.size() <= 0 ||
                loads == null || loads.size() <= 0) {

            this.loads = loads;

        } else {

            ListIterator<DIAppLoad> iterator = this.loads.listIterator();
            while(iterator.hasNext()) {
                DIAppLoad oldLoad = iterator.next();
                for (DIAppLoad newLoad : loads) {
                    if(newLoad.getLoadHeader().getLoadId()
                            .equals(oldLoad.getLoadHeader().getLoadId())) {
                        iterator.set(newLoad);
                        break;
                    }
                }
            }

        }

        // Sorted in place before the list is shared through the static field.
        sortDrivers(driverList);
        drivers = driverList;

        // The maps may be null after onDestroy, so they are recreated instead of cleared.
        if (assignments != null) {
            assignments.clear();
        } else {
            assignments = new HashMap<String, CountAndDate>();
        }

        if (driverIdsByLoad != null) {
            driverIdsByLoad.clear();
        } else {
            driverIdsByLoad = new HashMap<String, Integer>();
        }

        // disable top right menu
        activity.setRightMenuEnabled(false);

        // Rows are rebuilt after assignments has been cleared, so no row keeps a local assignment
        // marker.
        refreshLoads(this.loads, drivers);

    }

    /**
     * Rebuilds the rows, the pending ids and the by-id map only when both lists are present;
     * otherwise the previous rows are shown again unchanged.
     */
    private void refreshLoads(List<DIAppLoad> loads, List<DIDriver> driverList) {

        if (loads != null && driverList != null) {

            drivers = driverList;
            assignLoads = toAssignModels(loads);

            // Ids are rebuilt on every refresh from the given loads.
            if (pendingLoadIds == null) {
                pendingLoadIds = new ArrayList<String>();
            } else {
                pendingLoadIds.clear();
            }

            for (DIAppLoad loadHeaders : loads) {
                if (loadHeaders.getLoadHeader().getStatus()
                        .equalsIgnoreCase("25")) {
                    pendingLoadIds.add(loadHeaders.getLoadHeader().getLoadId());
                }
                loadsById.put(loadHeaders.getLoadHeader().getLoadId(),
                        loadHeaders);
            }
        }

        showLoads(assignLoads);
    }

    /**
     * Builds each row from the database through LoadUtility, then overlays any local assignment
     * and the selection marker. Along the way it updates sameCompany and driverIdsByLoad.
     */
    public List<LoadDetail> toAssignModels(List<DIAppLoad> appLoads) {
        List<LoadDetail> assignLoads = new ArrayList<LoadDetail>();
        for (int index = 0; index < appLoads.size(); index++) {
            DIAppLoad diAppLoad = appLoads.get(index);

            // Only status "20" loads change sameCompany, and each one overwrites it, so the last
            // such load in the list decides the value.
            if (diAppLoad.getLoadHeader().getStatus()
                    .equalsIgnoreCase("20")) {

                if (diAppLoad.getLoadHeader().getCompanyCode()
                        .equals(activity.getUserSession().getCompanyCode())) {
                    sameCompany = true;
                } else {
                    sameCompany = false;
                }
            }

            LoadDetail adapterModel = LoadUtility.getUpdatedAssignLoadServiceModelFromDB(diAppLoad, activity.getDatabaseHelper());
            // Scans assignments for the row's id; the first equal key applies, and the loop then
            // stops.
            for (Map.Entry<String, CountAndDate> assignMap : assignments.entrySet()) {
                if (assignMap.getKey().equals(adapterModel.getLoadId3())) {
                    // A status "20" row has its partner name cleared and its driver recorded in
                    // driverIdsByLoad. A status "25" row is shown as status "45". In both cases
                    // the chosen driver id goes on the row.
                    if (adapterModel.getStatus3().equalsIgnoreCase("20")) {
                        adapterModel.setAssignedPartnerName(null);
                        driverIdsByLoad.put(assignMap.getKey(),
                                assignMap.getValue().getCount());
                    }
                    if (adapterModel.getStatus3().equalsIgnoreCase("25")) {
                        adapterModel.setStatus("45");
                    }
                    adapterModel.setAssignedDriverId(assignMap.getValue()
                            .getCount());
                    break;
                }
            }

            // stop count 3 marks the selected item, 2 all others
            if(index == selectedIndex) {
                adapterModel.setStopCount(3);
            } else {
                adapterModel.setStopCount(2);
            }

            assignLoads.add(adapterModel);
        }
        return assignLoads;
    }

    /**
     * Copies the given drivers into the static list instead of keeping the caller's list. It holds
     * the class lock that addAssignLoads and the search service also use.
     */
    public void setDrivers(List<DIDriver> drivers) {
        synchronized (DispatcherFragment.class) {
            if (DispatcherFragment.drivers == null) {
                DispatcherFragment.drivers = new ArrayList<DIDriver>();
            }
            DispatcherFragment.drivers.clear();
            DispatcherFragment.drivers.addAll(drivers);
            sortDrivers(DispatcherFragment.drivers);
        }
    }

    public void addAssignLoads(List<LoadDetail> assignLoad) {
        synchronized (DispatcherFragment.class) {
            // Appends under the same lock that the search service holds while it walks the rows,
            // so a page is not added in the middle of that walk.
            DispatcherFragment.assignLoads.addAll(assignLoad);
        }
    }

    /**
     * Creates the list on first use, then appends; duplicate ids are kept.
     */
    public void addPendingLoadIds(List<String> ids) {
        if (pendingLoadIds == null) {
            pendingLoadIds = new ArrayList<String>();
        }
        pendingLoadIds.addAll(ids);
    }

    /**
     * Opens the driver dialog for one load. A single AssignmentDialogListener fills the dialog's
     * three listener slots and is given this fragment as its AssignmentCallback, along with the
     * raw loads.
     */
    @Override
    public void onTripUpdated(Integer driverId, String loadId,
            boolean companyOnly, boolean isEnroute, boolean isCanceled) {
        AssignmentDialogListener listener = new AssignmentDialogListener(
                driverId, null, loadId, this, loads);
        // Tells the listener which loads already have a driver chosen locally.
        listener.setPendingLoadIds(driverIdsByLoad);
        DriverListAdapter driverAdapter = new DriverListAdapter(activity,
                drivers, driverId, listener, isEnroute);
        new AssignDriverDialog<>(
                activity, companyOnly, listener, listener, listener, null,
                driverAdapter, getString(R.string.assign_driver),
                getString(R.string.unassign), getString(R.string.assign)).show();
    }

    /**
     * Marks the tapped row with stop count 3 (selected) or 2 (not selected). Tapping the chosen
     * row again flips it, 3 to 2 or 2 to 3. Tapping another row sets the old row to 2 and flips
     * the new row. Positions come from indexOf on assignLoads.
     */
    @Override
    public void onTripChanged(LoadDetail loadDetail) {

        if(selectedLoad != null) {

            int oldIndex = assignLoads.indexOf(selectedLoad);
            int newIndex = assignLoads.indexOf(loadDetail);
            if(oldIndex == newIndex) {
                if(2 ==
                        selectedLoad.getStopCount()) {
                    assignLoads.get(oldIndex).setStopCount(3);
                } else {
                    assignLoads.get(oldIndex).setStopCount(2);
                }
                selectedLoad = assignLoads.get(newIndex);
            } else {
                if(2 ==
                        loadDetail.getStopCount()) {
                    assignLoads.get(newIndex).setStopCount(3);
                } else {
                    assignLoads.get(newIndex).setStopCount(2);
                }
                assignLoads.get(oldIndex).setStopCount(2);
                selectedLoad = assignLoads.get(newIndex);
            }

        } else {
            // On the first tap there is no earlier selection to reset.
            int index = assignLoads.indexOf(loadDetail);

            if(2 ==
                    loadDetail.getStopCount()) {
                assignLoads.get(index).setStopCount(3);
            } else {
                assignLoads.get(index).setStopCount(2);
            }
            selectedLoad = assignLoads.get(index);
        }

        // Re-shows the rows so the new stop counts are drawn.
        refreshList();
    }

    /**
     * Records a local assignment; a later call for the same load replaces the earlier one.
     */
    @Override
    public void onAssigned(String loadId, Integer driverId, Date assignedTime) {
        if (assignments == null) {
            assignments = new HashMap<String, CountAndDate>();
        }
        assignments.put(loadId, new CountAndDate(driverId, assignedTime));
        // Updates matching rows directly, comparing load ids without regard to case, so they show
        // the driver before the list is rebuilt.
        for (LoadDetail loadHeader : assignLoads) {
            if (loadHeader.getLoadId3().equalsIgnoreCase(loadId)) {
                loadHeader.setAssignedDriverId(driverId);
            }
        }

        // Refresh List & update the right menu
        refreshList();

    }

    /**
     * Drops the local choice and restores the driver id the server had recorded for that load. A
     * load missing from loadsById keeps whatever driver id its row already has.
     */
    @Override
    public void onUnassigned(String loadId) {
        assignments.remove(loadId);
        driverIdsByLoad.remove(loadId);
        if (loadsById.containsKey(loadId)) {
            for (LoadDetail loadHeader : assignLoads) {
                if (loadHeader.getLoadId3().equalsIgnoreCase(loadId)) {
                    loadHeader
                            .setAssignedDriverId(loadsById.get(loadId)
                                    .getLoadHeader().getAssignedDriverID());
                }
            }
        }

        // Refresh List & update the right menu
        refreshList();

    }

    /**
     * Shows search results while search text is set and all rows otherwise, then enables the
     * confirm menu exactly when at least one local assignment exists.
     */
    private void refreshList() {

        // refresh FilteredList
        if (searchText != null && searchText.length() > 0) {
            showLoads(searchResults);
        } else {
            showLoads(assignLoads);
        }

        // enable right menu only if there are any assignments made
        if (assignments.size() > 0) {
            activity.setRightMenuEnabled(true);
        } else {
            activity.setRightMenuEnabled(false);
        }
    }

    /**
     * Case-insensitive substring test that gives false when str fails isValidTrimmedString; for
     * example, "Abc123" matches "abc".
     */
    private static boolean containsIgnoreCase(String str, String searchString) {
        return (AndroidUtility.isValidTrimmedString(str) && str.toLowerCase()
                .contains(searchString.toLowerCase())) ? true : false;
    }

    /**
     * True when the driver with this user id has a first or last name containing the search text,
     * ignoring case; a null id or an unknown driver gives false. For example, "ann" matches the
     * first name "Joanne".
     */
    private static boolean driverNameMatches(Integer driverId,
            String searchString) {
        if (driverId != null && drivers != null) {
            for (DIDriver driver : drivers) {
                if (driver.getUserID().equals(driverId)) {
                    if (driver.getFirstName() != null
                            && driver.getFirstName().toLowerCase()
                                    .contains(searchString.toLowerCase())) {
                        return true;
                    }
                    if (driver.getLastName() != null
                            && driver.getLastName().toLowerCase()
                                    .contains(searchString.toLowerCase())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Shows the given list, keeping only unassigned rows when the switch is on. The switch row's
     * visibility follows assignLoads rather than the list passed in, so it stays visible during a
     * search with no hits. When no rows remain, the list is hidden, the empty text shows, and the
     * adapter keeps its previous items.
     */
    private void showLoads(List<LoadDetail> loads) {

        if(assignLoads != null && assignLoads.size() > 0) {
            unassignedLayout.setVisibility(View.VISIBLE);
        } else {
            unassignedLayout.setVisibility(View.GONE);
        }

        List<LoadDetail> filteredLoads;

        if(showUnassignedSwitch.isChecked()) {
            filteredLoads = filterUnassigned(loads);
        } else {
            filteredLoads = loads;
        }

        if (filteredLoads != null && filteredLoads.size() > 0) {// loads have successfully loaded
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            // The adapter also receives the drivers, the pending ids, sameCompany and the local
            // assignments it needs to draw each row.
            adapter.swapItems(filteredLoads, drivers, pendingLoadIds,
                    sameCompany, assignments);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps rows that have no assigned driver id; a null or empty input gives an empty list, which
     * showLoads treats as no rows.
     */
    private List<LoadDetail> filterUnassigned(List<LoadDetail> loads) {

        List<LoadDetail> filteredLoads = new ArrayList<>();

        if(loads != null && loads.size() > 0) {
            for (LoadDetail loadDetail : loads) {
                if(loadDetail.getAssignedDriverId() == null) {
                    filteredLoads.add(loadDetail);
                }
            }
        }

        return filteredLoads;
    }

    // Sort Drivers ...
    private void sortDrivers(List<DIDriver> drivers) {
        // Sorts in place by display name, ignoring case; null or empty lists are left alone.
        if (drivers != null && drivers.size() > 0) {
            Collections.sort(drivers, new Comparator<Object>() {
                public int compare(Object object1, Object object2) {
                    return compareDrivers((DIDriver) object1,
                            (DIDriver) object2);
                }

                public int compareDrivers(DIDriver driver1, DIDriver driver2) {
                    return driverDisplayName(driver1).compareToIgnoreCase(
                            driverDisplayName(driver2));
                }
            });
        }
    }

    /**
     * Builds "First Last", or whichever part is present, and "No Name" when both parts are null or
     * the result is empty. For example, first null with last "Lee" gives "Lee"; first "" with last
     * null gives "", which becomes "No Name".
     */
    private String driverDisplayName(DIDriver driver) {
        String name = null;
        if (driver.getFirstName() != null) {
            name = driver.getFirstName();
        }
        if (driver.getLastName() != null) {
            if (name != null) {
                name = name.concat(" " + driver.getLastName());
            } else {
                name = driver.getLastName();
            }
        }
        if (name == null || name.length() < 1) {
            name = "No Name";
        }
        return name;
    }

    // Filter Search ....
    public class FilterResultReceiver extends BroadcastReceiver {

        /**
         * Runs on the main thread once the search service has stored its results, and shows them
         * with the unassigned switch applied.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            showLoads(searchResults);
        }
    }

    // Search Local Trip Service ...
    public static class SearchLocalTripService extends IntentService {

        /**
         * The name passed to IntentService identifies its worker thread.
         */
        public SearchLocalTripService() {
            super("SearchLocalTripService");
        }

        /**
         * Runs on the IntentService worker thread. It reads the static rows and search text once,
         * and when the rows are empty or the text is null it does nothing and sends no broadcast.
         */
        @Override
        protected void onHandleIntent(Intent intent) {
            List<LoadDetail> loads = assignLoads;
            String text = searchText;
            if(loads != null && loads.size() > 0 && text != null) {
                List<LoadDetail> filteredLoads = new ArrayList<LoadDetail>();
                synchronized (DispatcherFragment.class) {
                    for (LoadDetail loadHeader : loads) {
                        // Rows with a blank origin name are skipped, even when their driver name
                        // or master BOL would match.
                        if (AndroidUtility.isValidTrimmedString(loadHeader.getOriginName2())) {
                            // A row matches on its origin name, its assigned driver's name or its
                            // master BOL, each ignoring case; for example, the text "main" matches
                            // the origin "Main Street Clinic".
                            if ((loadHeader.getOriginName2().toLowerCase()
                                    .contains(text.toLowerCase())
                                    || driverNameMatches(
                                    loadHeader.getAssignedDriverId(), text) || containsIgnoreCase(
                                    loadHeader.getMasterBol2(), text))) {
                                filteredLoads.add(loadHeader);
                            }
                        }
                    }
                }
                // Results are stored in the static field before the broadcast goes out, so the
                // receiver reads the finished list.
                searchResults = filteredLoads;

                Intent resultIntent = new Intent();
                resultIntent.setAction("FILTER.SUCCESS");
                resultIntent.addCategory(Intent.CATEGORY_DEFAULT);
                // The broadcast reaches the fragment only while its receiver is registered,
                // between onResume and onPause.
                sendBroadcast(resultIntent);

            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        // Guarded because filterReceiver is set only after onResume has run.
        if(filterReceiver != null) {
            activity.unregisterReceiver(filterReceiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the static rows and the search state shared with the service, plus the instance
        // maps; the static driver list is not cleared. replaceLoads and onAssigned recreate the
        // maps when they find them null.
        assignLoads = null;
        loads = null;
        searchText = null;
        searchResults = null;
        driverIdsByLoad = null;
        assignments = null;
    }

}
