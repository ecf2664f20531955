/*
 * Shows the driver's trips in a RecyclerView, taking its lists from the job groups that
 * TripManager holds. Section 1 shows primary stops, or secondary stops when the pending drop-off
 * switch is on, and section 2 shows unassigned stops. onStart refreshes the list when the app
 * state has an uncompleted load map and then tries to start an assignment load task. That load is
 * skipped when the app is ready and tracking or has a driver id, or when a sync is already
 * running. Picking a trip on a card sets its sequence to 3 and resets the earlier pick to 2, and
 * selectedPosition remembers the index. Section changes, switch changes and the clear methods
 * reset that index.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.activities.HomeActivity;
import com.priralor.di.android.view.WRPageHeader;
import com.priralor.wellryde.R;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This Fragment shows the trips of the current driver.
 * The page header switches between assigned trips and future trips.
 * PendingDropOff Switch: By ON : We will be showing all trips which are having Secondary Stops otherwise Primary Stops.
 */
public class TripListFragment extends Fragment implements TripCardBase.TripCardActionListener
{
	private static Logger log = LoggerFactory.getLogger(TripListFragment.class);

	private WRPageHeader pageHeader;

	private RecyclerView tripRecyclerView;

	private TripsAdapter tripAdapter;

	private TextView emptyListText;

	private ProgressBar progressBar;

	private SwitchCompat pendingDropOffSwitch;

	/**
	 * The adapter receives this list at creation; updateTripList later points the field at the
	 * list returned for the chosen group and passes it on through updateTrips.
	 */
	private List<WorkRequestJobInfo> trips = new ArrayList<>();

	private SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * -1 means no trip is selected; otherwise it holds an index into the list that was shown when
	 * the pick was made.
	 */
	private int selectedPosition = -1;

	private RelativeLayout pendingDropOffLayout;

	private HomeActivity homeActivity;

	private TextView offeredText, offeredCountText;
	private RelativeLayout offeredLayout;

	private DeliverItApplication application;

	// 1 = assigned trips, 2 = future trips
	private int selectedSection = 1;

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		homeActivity = (HomeActivity) context;
		application = DeliverItApplication.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_wr_trip, container, false);

		bindViews(view);

		setUpListeners();

		homeActivity.setTitle(getString(R.string.assigned_trip));

		homeActivity.setTopMenu(1, null, null, null,null);

		tripAdapter = new TripsAdapter(homeActivity, trips, this);

		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(homeActivity, LinearLayoutManager.VERTICAL, false);

		tripRecyclerView.setLayoutManager(mLayoutManager);

		tripRecyclerView.setItemAnimator(new DefaultItemAnimator());

		tripRecyclerView.setAdapter(tripAdapter);

		return view;
	}

	private void bindViews(View view)
	{
		pageHeader = view.findViewById(R.id.view_page_header);

		tripRecyclerView = view.findViewById(R.id.recycler_view_trips);

		emptyListText = view.findViewById(R.id.txt_empty_list);

		progressBar = view.findViewById(R.id.loading_progress_bar);

		pendingDropOffSwitch = view.findViewById(R.id.switch_pending_drop_off);

		swipeRefreshLayout = view.findViewById(R.id.layout_swipe_to_refresh);

		pendingDropOffLayout = view.findViewById(R.id.layout_pending_drop_off);

		offeredText = view.findViewById(R.id.offered_text);

		offeredText.setText(getString(R.string.new_offered_trips));

		offeredLayout = view.findViewById(R.id.offered_layout);

		offeredCountText = view.findViewById(R.id.offered_count);
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// Here the app state's map is checked, while updateTripList checks the application's map;
		// both must be non-null for the list to fill.
		if (homeActivity.getAppState().getUncompletedLoadMap() != null)
			refreshTrips();

		// Runs on every start; the guards inside fetchAssignments decide whether a load actually
		// begins.
		fetchAssignments();

	}

	public void refreshTrips()
	{
		log.info("TripFragment  Refreshing trip list.");
		updateTripList();

		progressBar.setVisibility(View.GONE);
	}

	private void updateTripList()
	{
		// With no uncompleted load map the list is left as it was, and only the offered banner
		// below is updated.
		if (application.getUncompletedLoadMap() != null)
		{
			JobStopGroups tripInfo = TripManager.getInstance().getJobMaps();

			if (selectedSection == 1)
			{
				if (tripInfo != null && tripInfo.hasPrimaryStops())
				{
					// The pending drop-off switch is offered only when primary stops exist.
					pendingDropOffLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					pendingDropOffLayout.setVisibility(View.GONE);
				}

				// For example, with the switch on and no secondary stops, the list is emptied and
				// the empty-list text is shown.
				if (pendingDropOffSwitch.isChecked())
				{
					if (tripInfo != null && tripInfo.hasSecondaryStops())
					{
						trips = tripInfo.getSecondaryStops();
						tripAdapter.updateTrips(trips);
						emptyListText.setVisibility(View.GONE);

						log.info("JobListActivity switchPendingDropOff - Tripinfo map size : " + trips.size());
					}
					else
					{
						trips.clear();
						tripAdapter.updateTrips(trips);
						emptyListText.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					if (tripInfo != null && tripInfo.hasPrimaryStops())
					{
						trips = tripInfo.getPrimaryStops();
						tripAdapter.updateTrips(trips);
						emptyListText.setVisibility(View.GONE);

						log.info("JobListActivity - Tripinfo map size : " + trips.size());
					}
					else
					{
						trips.clear();
						tripAdapter.updateTrips(trips);
						emptyListText.setVisibility(View.VISIBLE);
					}
				}
			}
			else if (selectedSection == 2)
			{
				// Section 2 has no pending drop-off view, so the switch is hidden there.
				pendingDropOffLayout.setVisibility(View.GONE);
				if (tripInfo != null && tripInfo.hasUnassignedStops())
				{
					trips = tripInfo.getUnassignedStops();
					tripAdapter.updateTrips(trips);
					emptyListText.setVisibility(View.GONE);

					log.info("JobListActivity Future - Tripinfo map size : " + trips.size());
				}
				else
				{
					trips.clear();
					tripAdapter.updateTrips(trips);
					emptyListText.setVisibility(View.VISIBLE);
				}
			}
		}

		// The banner appears only when the offered flag equals "01" ignoring case and the other
		// load map is not empty; for instance, 3 entries show "3".
		if ("01".equalsIgnoreCase(homeActivity.getAppState().getOfferedTrips()))
		{
			if (application.getOtherLoadMap().size() > 0)
			{
				offeredLayout.setVisibility(View.VISIBLE);
				offeredCountText.setText(String.valueOf(application.getOtherLoadMap().size()));
			}
			else
				offeredLayout.setVisibility(View.GONE);

		}
		else
			offeredLayout.setVisibility(View.GONE);
	}

	private void setUpListeners()
	{
		pageHeader.setSectionHeaderSelectedListener(new WRPageHeader.OnSectionSelectedListener()
		{
			@Override
			public void onSectionSelected(int sectionNumber)
			{
				// Clearing runs before selectedSection changes, so it resets the trip in the
				// section being left rather than the one being entered.
				clearShownSelection();

				selectedPosition = -1;

				if (sectionNumber == 1)
				{
					selectedSection = 1;
				}
				else if (sectionNumber == 2)
				{
					selectedSection = 2;
				}

				refreshTrips();
			}
		});

		pendingDropOffSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b)
			{
				// When a trip is selected, turning the switch on resets that index through
				// clearSelection. Turning it off resets the same index among the secondary stops,
				// because those were on screen when the pick was made. selectedPosition itself is
				// not changed here.
				if (selectedPosition != -1)
				{
					if (pendingDropOffSwitch.isChecked())
					{
						clearSelection();
					}
					else
					{
						JobStopGroups tripInfo = TripManager.getInstance().getJobMaps();

						if (tripInfo != null && tripInfo.hasSecondaryStops())
						{
							List<WorkRequestJobInfo> trips = tripInfo.getSecondaryStops();

							if (trips.size() > selectedPosition)
								trips.get(selectedPosition).setSequence(2);
						}
					}
				}

				updateTripList();
			}
		});

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// The pull spinner is stopped at once; loading is shown instead by the progress
				// bar that fetchAssignments turns on.
				swipeRefreshLayout.setRefreshing(false);

				// Clearing tracking, the driver id and the ready flag makes the first guard in
				// fetchAssignments fail, so a reload starts unless a sync is already running.
				homeActivity.getAppState().setLocationTracking(false);

				homeActivity.getAppState().setCurrentDriverId(null);

				homeActivity.getAppState().setAppReady(false);

				fetchAssignments();
			}
		});

		offeredLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				homeActivity.bindLocationService();
			}
		});
	}

	/**
	 * Starts the task that loads the assignment list of the current user, unless it is not needed or already running.
	 */
	private void fetchAssignments()
	{
		try
		{
			// The load is skipped when the app is ready and either location tracking is on or a
			// driver id is set; for example, a ready app with tracking off and no driver id still
			// loads.
			if ((homeActivity.getAppState().isLocationTracking() || homeActivity.getAppState().getCurrentDriverId() != null) && homeActivity.getAppState().isAppReady())
			{
				return;
			}

			// This prevents a second task from starting while one is still syncing.
			if (LoadAssignmentListTask.isSyncInProgress())
			{
				return;
			}

			progressBar.setVisibility(View.VISIBLE);

			LoadAssignmentListCallback loadAssignmentListCallback = new LoadAssignmentListCallback(homeActivity, false);

			LoadAssignmentListTask loadAssignmentListTask = new LoadAssignmentListTask(homeActivity, loadAssignmentListCallback);

			homeActivity.registerTask(loadAssignmentListTask);

			loadAssignmentListTask.execute();
		}
		catch (Exception ex)
		{
			log.error("Exception getting assignment list!!", ex);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();

		// The bar is hidden on pause so that a load still running does not leave it showing when
		// the screen returns.
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onTripAction(TripCardBase tripCard, int position, boolean isSelectedForLoading)
	{
		// Any earlier pick is reset to 2 first, so a new pick replaces the old one.
		if (selectedPosition != -1 && trips.size() > selectedPosition)
		{
			trips.get(selectedPosition).setSequence(2);

			selectedPosition = -1;
		}

		// 3 = selected for loading, 2 = not selected
		if (isSelectedForLoading)
		{
			// A position beyond the list is ignored; for example, position 5 with 3 trips leaves
			// selectedPosition at -1 after the reset above.
			if (trips.size() > position)
			{
				trips.get(position).setSequence(3);

				selectedPosition = position;
			}
		}
		else
		{
			if (trips.size() > position)
			{
				// Deselecting still records the position, so the clear methods later reset this
				// same index.
				trips.get(position).setSequence(2);

				selectedPosition = position;
			}
		}

		tripAdapter.updateTrips(trips);
	}

	/**
	 * Like clearSelection, but while pending drop-offs are listed the selected secondary stop is
	 * reset.
	 */
	public void clearShownSelection()
	{
		// selectedPosition is not changed here; the section listener resets it after this call.
		if (selectedSection == 1 && pendingDropOffSwitch.isChecked())
		{
			JobStopGroups tripInfo = TripManager.getInstance().getJobMaps();

			if (selectedPosition != -1 && tripInfo != null && tripInfo.hasSecondaryStops() && tripInfo.getSecondaryStops().size() > selectedPosition)
				tripInfo.getSecondaryStops().get(selectedPosition).setSequence(2);
		}
		else
			clearSelection();
	}

	public void clearSelection()
	{
		if (selectedPosition != -1)
		{
			// In section 1 this always resets the primary-stop list, whatever the switch state.
			if (selectedSection == 1)
			{
				JobStopGroups tripInfo = TripManager.getInstance().getJobMaps();

				if (tripInfo != null && tripInfo.hasPrimaryStops())
				{
					List<WorkRequestJobInfo> trips = tripInfo.getPrimaryStops();

					if (trips.size() > selectedPosition)
						trips.get(selectedPosition).setSequence(2);
				}
			}
			else if (selectedSection == 2)
			{
				JobStopGroups tripInfo = TripManager.getInstance().getJobMaps();

				if (tripInfo != null && tripInfo.hasUnassignedStops())
				{
					List<WorkRequestJobInfo> trips = tripInfo.getUnassignedStops();

					if (trips.size() > selectedPosition)
						trips.get(selectedPosition).setSequence(2);
				}
			}
		}
	}

	public void hideProgress()
	{
		progressBar.setVisibility(View.GONE);
	}
	
}
