/*
 * Base for a trip card view that turns button taps on a job into stop operations through a chain
 * of prerequisite checks and dialogs. handleTripAction is the hub: it checks vehicle verification,
 * the day's odometer check-in and duty status, then dispatches by button action number to the trip
 * manager. onVehicleChanged, onCaptureResult and onDutyCallback call it again once their step is
 * resolved. Rider actions either hit the single rider directly or pass through
 * RiderSelectionDialog to onRidersSelected, and cancellation runs showCancelRide, onStopCancelled,
 * then closeStop. setJobInfo must run first, since jobInfo and riders feed the action and status
 * methods.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.domain.Comment;
import com.priralor.di.android.domain.RiderInfo;
import com.priralor.di.android.domain.Stop;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.DIDateUtility;
import com.priralor.di.app.xml.OnDutyResponse;
import com.priralor.wellryde.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TripCardBase extends LinearLayout implements
		OdometerCaptureDialogFragment.OdometerCaptureListener, CancelTripDialogFragment.StopCancelListener,
		RiderSelectionDialog.RiderSelectionListener, VehicleChangeDialog.VehicleChangeListener, StopsCallback {

	private static Logger log = LoggerFactory.getLogger(TripCardBase.class);

	/**
	 * Null until setJobInfo binds a job; the action and status methods read it without checking.
	 */
	public WorkRequestJobInfo jobInfo;
	public Context context;
	/**
	 * Data source fetched from the application instance in the constructors; every dialog,
	 * database call, and duty or vehicle check goes through it.
	 */
	public AbstractDIActivity activity;

	/**
	 * Taken from jobInfo in setJobInfo; the single-rider shortcuts and the status helpers branch
	 * on its size.
	 */
	public List<RiderInfo> riders;
	/**
	 * Scratch list reused by getLeastStopStatus and cleared on each call that has several riders.
	 */
	private List<String> statuses = new ArrayList<String>();
	protected StopExecutionManager tripManager;
	protected TripCardActionListener actionListener;

	protected SimpleDateFormat timeFormat = DIDateUtility.getDateFormatter("hh:mm a");
	protected SimpleDateFormat dateFormat = DIDateUtility.getDateFormatter("yyyy-MM-dd");
	protected SimpleDateFormat dateTimeFormat = DIDateUtility.getDateFormatter("MM/dd/yyyy hh:mm a");

	/**
	 * Owners register this through setTripCardActionListener; it carries the card, an action
	 * number, and whether the action belongs to another trip.
	 */
	public interface TripCardActionListener {
		void onTripAction(TripCardBase tripCardBase, int tripAction, boolean isOtherTripAction);
	}

	/**
	 * Registers this card as the trip manager's listener, so the manager can call back into the
	 * card.
	 */
	public TripCardBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		activity = DeliverItApplication.getInstance().getDataSource();
		tripManager = StopExecutionManager.getInstance();
		tripManager.setListener(this);
	}

	public TripCardBase(Context context) {
		this(context, null);
		this.context = context;
		activity = DeliverItApplication.getInstance().getDataSource();
		tripManager = StopExecutionManager.getInstance();
		tripManager.setListener(this);
	}

	/**
	 * Must run before any action or status method, because these read jobInfo and riders.
	 */
	public void setJobInfo(WorkRequestJobInfo info) {
		this.jobInfo = info;
		this.riders = info.getRiders();
	}

	/**
	 * handleTripAction takes this branch while the vehicle is not verified; the card itself is
	 * passed along with the request.
	 */
	public void pushVehicleSettings() {
		activity.showVehicleRequiredDialog(this);
	}

	/**
	 * Opens the vehicle change dialog with the JobListActivity flag and this card as listener; its
	 * onVehicleChanged callback later resumes handleTripAction.
	 */
	@Override
	public void onStart() {
		VehicleChangeDialog vehicleChangeDialog = VehicleChangeDialog.newInstance();
		vehicleChangeDialog.setListener(this);
		Bundle bundle = new Bundle();
		bundle.putBoolean("JobListActivity", true);
		vehicleChangeDialog.setArguments(bundle);
		vehicleChangeDialog.showDialog(activity.getSupportFragmentManager(), "Change_Vehicle");
	}

	/**
	 * Shows the odometer dialog with this card as listener, and the result comes back through
	 * onCaptureResult; handleTripAction always passes true here.
	 */
	public void openOdometerCapture(boolean isVehicleVerified) {
		OdometerCaptureDialogFragment captureDialog = OdometerCaptureDialogFragment.newInstance();
		captureDialog.configure(isVehicleVerified, TripCardBase.this);
		captureDialog.showDialog(activity.getSupportFragmentManager(), "Odometer_Capture");
	}

	//TripCard Interfaces implements
	@Override
	public void onCaptureResult(boolean captured) {
		// Only a false result acts. It marks today's multi-load check-in before retrying, and the
		// retry re-runs every check in handleTripAction from the top.
		if (!captured) {
			activity.markMultiLoadCheckIn();
			handleTripAction();
		}
	}

	@Override
	public void onStopsLoaded(List<Stop> stops) {
		try {
			// Only the first stop is used. An empty list throws here and is caught below, so no
			// dialog appears.
			Stop stop = stops.get(0);
			log.info("onShowOtherStopInProcessDialog: Pending Depart Stop:" + stop);
			String dialogMsg = null;
			if (stop != null && stop.getShipToAddr1() != null) {
				// Stop type "01" picks the pending-depart message and any other type the _dropoff
				// resource; without an address the placeholder gets an empty string, and the
				// proceed text is appended.
				if (stop.getStopType().equalsIgnoreCase("01")) {
					dialogMsg = String.format(activity.getResourceString(R.string.dialog_wr_pending_stop_depart), stop.getShipToAddr1()) + getResources().getString(R.string.proceed);
				} else {
					dialogMsg = String.format(activity.getResourceString(R.string.dialog_wr_pending_stop_depart_dropoff), stop.getShipToAddr1()) + getResources().getString(R.string.proceed);
				}
			} else {
				if (stop.getStopType().equalsIgnoreCase("01")) {
					dialogMsg = String.format(activity.getResourceString(R.string.dialog_wr_pending_stop_depart), "") + getResources().getString(R.string.proceed);
				} else {
					dialogMsg = String.format(activity.getResourceString(R.string.dialog_wr_pending_stop_depart_dropoff), "") + getResources().getString(R.string.proceed);
				}
			}
			DialogHelper.showMessage(activity, activity.getSupportFragmentManager(), activity.getResourceString(R.string.app_name), dialogMsg, true);
		} catch (Exception e) {
			log.error("Exception while Showing Pending Depart Stop Dialog." + e.toString());
		}
	}

	@Override
	public void onVehicleChanged() {
		// handleTripAction resumes only when the success dialog is acknowledged. The user info
		// refresh below starts right after the dialog is shown, without waiting for it.
		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				handleTripAction();
			}
		};
		String vehicleSuccTitle = activity.getString(R.string.vehicle_success_title);
		String vehicleSuccMessage = activity.getString(R.string.vehicle_success_message);

		DialogHelper.showMessageWithOk(activity, activity.getSupportFragmentManager(), vehicleSuccTitle, vehicleSuccMessage, onClickListener);

		UserInfoUpdater infoUpdater = new UserInfoUpdater(activity, activity.getUserSession(), false);
		AppUserInfoTask userInfoTask = new AppUserInfoTask(activity, infoUpdater, AppUserInfoTask.otherActivityName);
		userInfoTask.execute();
	}

	public void setTripCardActionListener(TripCardActionListener actionListener) {
		this.actionListener = actionListener;
	}

	/**
	 * Saves a comment of type "05" with sequence 1, the current time, and the caption as its
	 * subtype. Failures are only logged, so closeStop carries on without the comment.
	 */
	public void createStopComment(Stop stop, String comment, String caption) {
		try {
			Comment stopComment = new Comment();
			stopComment.setStopId(stop);
			stopComment.setCommentType("05");
			stopComment.setCommentDate(new Date());
			stopComment.setCommentSubType(caption);
			stopComment.setComment(comment);
			stopComment.setCommentSeq(1);
			activity.getDatabaseHelper().getCommentDao().create(stopComment);
		} catch (Exception e) {
			log.error("Exception while creating stopException comment." + e.toString());
		}
	}

	/**
	 * Only action code "80" changes stops; any other code at most saves the comment.
	 */
	protected void closeStop(Stop stop, String actionCode, String caption, String comments) {
		try {
			// The comment is written only when a caption is given, and always before any stop
			// update.
			if (caption != null) {
				createStopComment(stop, comments, caption);
			}
			if (actionCode.equalsIgnoreCase("80")) {
				// An arrived stop is closed alone. Otherwise every stop of its load, found by load
				// id, is updated and synced with the same codes. onStopClosed receives the passed
				// stop in both cases.
				if (stop.getArrived()) {
					activity.updateStopAndSaveEvent(stop, actionCode, "7307");
					activity.syncStopEvent(stop.getStopId(), "stopCloseEvent");
				} else { //close all stops
					List<Stop> stops = activity.getDatabaseHelper().getStopDao().findByLoad(stop.getLoadId());
					for (Stop cancelStop : stops) {
						activity.updateStopAndSaveEvent(cancelStop, actionCode, "7307");
						activity.syncStopEvent(cancelStop.getStopId(), "stopCloseEvent");
					}
				}
				activity.onStopClosed(stop);
			}
		} catch (Exception e) {
			log.error("Exception while executing Stop for close!!" + e.toString());
		}
	}

	protected void showStopComment(String stopId) {
		RideCommentDialogFragment commentDialog = RideCommentDialogFragment.newInstance();
		Bundle s = new Bundle();
		s.putString("stopId", stopId);
		commentDialog.setArguments(s);
		commentDialog.showDialog(activity.getSupportFragmentManager(), "Show Comment");
	}

	/**
	 * This card is the dialog's listener, so the chosen stop, action code, caption and comments
	 * arrive at onStopCancelled.
	 */
	protected void showCancelRide(String stopId, String loadId) {
		CancelTripDialogFragment cancelTripDialogFragment = CancelTripDialogFragment.newInstance();
		cancelTripDialogFragment.setListener(this);
		Bundle bundle = new Bundle();
		bundle.putString("stopId", stopId);
		bundle.putString("loadId", loadId);
		cancelTripDialogFragment.setArguments(bundle);

		cancelTripDialogFragment.showDialog(activity.getSupportFragmentManager(), "Cancel Ride");
	}

	@Override
	public void onStopCancelled(final Stop stop, final String actionCode, final String caption, final String comments) {
		// closeStop runs only from the confirm button; the back button has no listener, so backing
		// out leaves the stop untouched.
		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				closeStop(stop, actionCode, caption, comments);
			}
		};
		DialogHelper.showCustomMessage(activity, activity.getSupportFragmentManager(), getResources().getString(R.string.cancel_trip), getResources()
				.getString(R.string.cancel_trip_dialog_msg), getResources().getString(R.string.confirm_cap), getResources().getString(R.string.back_cap), onClickListener, null);
	}

	/**
	 * Handles 'StartButton' , 'Depart Button', 'Arrived Button' Click event of all JobList Card
	 */
	protected void handleTripAction() {

		// Checks run in this order, and only the first unmet one acts. The odometer and duty
		// flows, and onVehicleChanged, call this method again, so the button action below is
		// reached only after those checks pass.
		if (!activity.isVehicleVerified()) { // Vehicle Settings is not available.
			log.info("Vehicle is null, So pushing to settings screen and add vehicle.");
			pushVehicleSettings();
		} else if (!activity.isMultiLoadCheckedInToday()) { //Ask Odometer Reading
			log.info("Odometer is required to enter.");
			openOdometerCapture(true);
		} else if (activity.getDutyStatus().equals("90")) { // Then Driver is OffDuty !!
			log.info("Driver is Offduty. Sending OnDutyCommand");
			activity.startDriverOnDuty(onDutyCallback);
		} else if (jobInfo.getButtonAction() == 1) {
			log.info("handleTripAction Driver clicked on start button. Trip. Size = " + riders.size());
			tripManager.handleStartButton(activity, riders);

		} else if (jobInfo.getButtonAction() == 2) {
			log.info("handleTripAction Driver clicked on arrive button. Trip. Size = " + riders.size());
			tripManager.handleTripArrival(riders);
		} else if (jobInfo.getButtonAction() == 4) {
			log.info("handleTripAction Driver clicked on confirm button. Trip. Size = " + riders.size());
			selectRiderForAction(4);
		} else if (jobInfo.getButtonAction() == 3) {
			// Depart failures are logged and swallowed, and the card is left as it was.
			try {
				log.info("Parent Trip Card handleTripAction Driver clicked on depart button. Trip. Size = " + riders.size());
				tripManager.departStops(riders);
			} catch (Exception e) {
				log.error("Error while departing stops" + e.toString());
			}
		}

	}

	/**
	 * Result of the on-duty request. Success sets duty "10" and retries. A failure with no
	 * response or no error message, and onStart as well, send the "7092" event, show the toast and
	 * retry. Only a failure carrying an error message sets "90" and shows that message without
	 * retrying.
	 */
	ResultCallback<OnDutyResponse> onDutyCallback = new ResultCallback<OnDutyResponse>() {
		@Override
		public void onSuccess(OnDutyResponse result) {

			activity.setDutyStatus("10", true);
			activity.showOnDutyToast();

			handleTripAction();
		}

		@Override
		public void onFailure(OnDutyResponse result, Throwable error) {
			if (result == null) {
				activity.sendOffDutyEvent("7092");
				activity.showOnDutyToast();
				handleTripAction();
			} else {
				if (result.getErrorMessage() == null) {
					activity.sendOffDutyEvent("7092");
					activity.showOnDutyToast();
					handleTripAction();
				} else {
					activity.setDutyStatus("90", false);
					DialogHelper.showMessage(activity, activity.getSupportFragmentManager(), activity.getString(R.string.alert_dialog_error), result.getErrorMessage(), true);
				}
			}
		}

		@Override
		public void onStart() {

			activity.sendOffDutyEvent("7092");
			activity.showOnDutyToast();
			handleTripAction();
		}
	};

	/**
	 * With exactly one rider, codes 6, 7, 8, 4 and 2 act on it directly through callRider,
	 * showStopComment, requestCancelRide, afterTripConfirmation and handleTripArrival. Every other
	 * case, such as several riders or code 9, opens the non-cancelable rider picker with the code
	 * under TripAction, and the answer returns through onRidersSelected.
	 */
	protected void selectRiderForAction(final int actionCode) {

		if (riders.size() == 1) {
			if (actionCode == 6) {
				callRider(riders.get(0).getRiderName(), riders.get(0).getPhoneNumber());
				return;
			} else if (actionCode == 7) {
				showStopComment(riders.get(0).getStopId());
				return;
			} else if (actionCode == 8) {
				requestCancelRide(riders.get(0).getStopId(), riders.get(0).getLoadId());
				return;
			} else if (actionCode == 4) {
				tripManager.afterTripConfirmation(riders.get(0));
				return;
			} else if (actionCode == 2) {
				tripManager.handleTripArrival(riders);
				return;
			}
		}

		RiderSelectionDialog riderSelectionDialog = RiderSelectionDialog.newInstance();
		riderSelectionDialog.setRiders(riders);
		riderSelectionDialog.setListener(this);
		Bundle bundle = new Bundle();
		bundle.putInt("TripAction", actionCode);
		riderSelectionDialog.setArguments(bundle);
		riderSelectionDialog.showDialog(activity.getSupportFragmentManager(), "Select Rider");
		riderSelectionDialog.setCancelable(false);
	}

	@Override
	public void onRidersSelected(List<RiderInfo> selectedRiders, int actionCode) {
		if (actionCode == 6) {
			if (selectedRiders != null && selectedRiders.size() > 0) {
				callRider(selectedRiders.get(0).getRiderName(), selectedRiders.get(0).getPhoneNumber());
			}
		} else if (actionCode == 9) {
			if (selectedRiders != null && selectedRiders.size() > 0) {
				openTripDetails(selectedRiders.get(0));
			}
		} else if (actionCode == 7) {
			if (selectedRiders != null && selectedRiders.size() > 0) {
				showStopComment(selectedRiders.get(0).getStopId());
			}
		} else if (actionCode == 8) {
			if (selectedRiders != null && selectedRiders.size() > 0) {
				// Cancellation goes ahead only for stop type "01"; any other type gets a toast
				// instead.
				if (selectedRiders.get(0).getStopType().equalsIgnoreCase("01")) {
					requestCancelRide(selectedRiders.get(0).getStopId(), selectedRiders.get(0).getLoadId());
				} else {
					Toast.makeText(activity, "Sorry you cannot cancel drop-off stop.", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (actionCode == 4) {
			if (selectedRiders != null && selectedRiders.size() > 0) {
				tripManager.afterTripConfirmation(selectedRiders.get(0));
			}
		}
	}

	public void openTripDetails(RiderInfo rider) {
		log.info("Opening trip details for selected riders.");
	}

	/**
	 * All four URL forms come from string resources. With a current fix, the device position is
	 * the origin. The destination is the address when it is non-empty, otherwise the coordinates.
	 * The address is URL-encoded.
	 */
	public void openDirections(double stopLatitude, double stopLongitude, String stopAddress) {
		String url;
		// A missing tracker is treated like a missing fix, which leads to the destination-only URL
		// forms.
		Location location = activity.getLocationTracker() != null ? activity.getLocationTracker().getCurrentBestLocation() : null;
		if (location != null) {
			if (stopAddress == null || stopAddress.isEmpty()) {
				url = String.format(context.getString(R.string.google_directions_url), location.getLatitude(), location.getLongitude(), stopLatitude, stopLongitude);
			} else {
				url = String.format(context.getString(R.string.google_directions_url_two_address), location.getLatitude(), location.getLongitude(), Uri.encode(stopAddress));
			}
		} else {
			if (stopAddress == null || stopAddress.isEmpty()) {
				url = String.format(context.getString(R.string.google_directions_url_dest), stopLatitude, stopLongitude);
			} else {
				// This resource is used as a prefix with the encoded address appended, not as a
				// format string.
				url = context.getString(R.string.google_directions_url_address) + Uri.encode(stopAddress);
			}
		}
		// ACTION_VIEW with the built URL leaves the choice of handling app to the system.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(intent);
	}

	@SuppressLint("MissingPermission")
	private void callRider(final String name, final String phoneNumber) {
		// If the call permissions are already held, the confirmation shows at once. Otherwise they
		// are requested, and the confirmation follows only from onPermissionsAllowed, while
		// onPermissionsDenied shows a rationale that points to app settings.
		if (PermissionHelper
				.hasPermissions(activity,
						PermissionSet.getCallPermissions())) {
			confirmPhoneCall(name, phoneNumber);
		} else {
			PermissionCallback callback = new PermissionCallback() {
				@Override
				public void onPermissionsAllowed(String... permissions) {
					confirmPhoneCall(name, phoneNumber);
				}

				@Override
				public void onPermissionsGranted(List<String> permissions) {
					log.info("Permission denied for Calling to Customer");

				}

				@Override
				public void onPermissionsDenied() {
					PermissionHelper.showRationaleDialog
							(activity,
									activity.getString(R.string.req_permission_title),
									activity.getString(R.string.call_permission_request_denied_message),
									activity.getString(R.string.go_app_settings),
									(activity.getString(R.string.cancel_cap))
							);
				}
			};
			PermissionHelper.requestPermissions(activity, callback, PermissionSet.getCallPermissions());
		}
	}

	/**
	 * True only when a telephony service exists and the SIM state is READY; confirmPhoneCall uses
	 * it to choose between calling and a toast.
	 */
	public boolean isSimReady() {
		TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	private void confirmPhoneCall(final String name, final String phoneNumber) {
		// One listener serves both buttons: only the positive one places a call, and the dialog is
		// dismissed either way.
		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					try {
						// Blank or missing numbers get a toast. ACTION_CALL dials straight away
						// without a dialer step, which is why callRider checks the call
						// permissions first.
						if (AndroidUtility.isValidTrimmedString(phoneNumber)) {
							try {
								if (isSimReady()) {
									Intent callIntent = new Intent(Intent.ACTION_CALL);
									callIntent.setData(Uri.parse("tel:" + phoneNumber));
									activity.startActivity(callIntent);
								} else {
									Toast.makeText(activity, getResources().getString(R.string.phonecall_not_supported), Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								log.error("Phone is not supporting to make the phone call for Rider Name:" + name + "Phone Number:" + phoneNumber);
								Toast.makeText(activity, getResources().getString(R.string.phonecall_not_supported), Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(activity, "Phone Number is not valid", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						log.error("Exception while doing phone call for Rider Name:" + name + "Phone Number:" + phoneNumber);
					}
				}
				dialog.dismiss();
			}
		};
		// The rider name is the title and the number is the message.
		DialogHelper.showCustomMessage(activity, activity.getSupportFragmentManager(), name, phoneNumber,
				getResources().getString(R.string.call), getResources().getString(R.string.menuitem_cancel), onClickListener, onClickListener);
	}

	/**
	 * Counts the stop comments and the load comments of the given riders' stops.
	 */
	protected int countStopComments(List<RiderInfo> riders) {
		// Visible stop comments and load comments are added per rider, and riders whose stop is
		// not found add nothing. Load comments count once for each rider, so two riders on one
		// load with 3 load comments add 6. An exception ends the loop and the count so far is
		// returned.
		int commentCount = 0;
		try {
			for (RiderInfo info : riders) {
				Stop stop = activity.getDatabaseHelper().getStopDao().queryForId(info.getStopId());
				if (stop != null) {
					List<Comment> stopComments = activity.getDatabaseHelper().getCommentDao().findVisibleByStop(stop);
					commentCount = commentCount + stopComments.size();
					List<Comment> tripComments = activity.getDatabaseHelper().getCommentDao().findByLoad(stop.getLoadId());
					commentCount = commentCount + tripComments.size();
				}
			}
		} catch (Exception e) {
			log.error("Error while getting stop comments." + e.toString());
		}
		return commentCount;
	}

	protected void requestCancelRide(String stopId, String loadId) {

		try {
			// The stop status is parsed as a number: "50" gives 50, which opens the cancel dialog,
			// while "90" gives 90 and the toast. A non-numeric status or a missing stop throws, is
			// only logged, and nothing is shown.
			Stop loadStop = tripManager.getStop(stopId, loadId);
			int status = Integer.parseInt(loadStop.getStatus());
			if (status <= 50) {
				showCancelRide(stopId, loadId);
			} else {
				Toast.makeText(context, "Sorry you cannot cancel this trip. As trip is in either Completed or Closed.", Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			log.error("Exception getting load stops!!" + e.toString());
		}

	}

	/**
	 * Reads the company's CAPTURE_STOP_EXCEPTIONS setting; false if it cannot be read.
	 */
	protected boolean isStopExceptionAllowed() {
		boolean iStopExceptionAllowed = false;
		try {
			// parseBoolean gives true only for "true" in any letter case; null or any other value
			// gives false.
			String isCaptureException = activity.getDatabaseHelper().getCompanySettingDao().getCompanySetting(activity.getUserSession().getCompanyCode(), "CAPTURE_STOP_EXCEPTIONS");
			iStopExceptionAllowed = Boolean.parseBoolean(isCaptureException);
		} catch (Exception e) {
			log.error("Error while fetching Stop exception allowed or not." + e.toString());
		}

		return iStopExceptionAllowed;
	}


	// Checking that trip contains certain Stops or Not. like PickStop/Load
	protected boolean hasPickupStop() {
		// True only when the job's stop types contain "01"; a null or empty list gives false.
		if (jobInfo.getStopTypes() != null && jobInfo.getStopTypes().size() > 0 && jobInfo.getStopTypes().contains("01")) {
			return true;
		}
		return false;
	}

	protected boolean hasRiderPhone() {
		boolean hasRiderPhone = false;

		// Stops at the first rider with a non-blank phone; an empty rider list gives false.
		for (RiderInfo info : riders) {
			if (AndroidUtility.isValidTrimmedString(info.getPhoneNumber())) {
				hasRiderPhone = true;
				break;
			}
		}
		return hasRiderPhone;
	}

	protected String getLeastStopStatus() {
		String status = "";

		// A single rider's status is returned as is, possibly null. With several riders, blank
		// statuses are dropped and the first of assigned, en route, arrived or signed found wins.
		// For example, en route plus arrived gives en route, while only confirmed, or nothing,
		// gives an empty string.
		if (riders.size() == 1) {
			status = getRiderStatus(riders.get(0));
		} else {
			if (statuses == null) {
				statuses = new ArrayList<String>();
			} else {
				statuses.clear();
			}
			for (RiderInfo info : riders) {
				String stopStatus = getRiderStatus(info);
				if (AndroidUtility.isValidTrimmedString(stopStatus)) {
					statuses.add(stopStatus);
				}
			}

			if (statuses.contains(getResources().getString(R.string.assigned_status))) {
				status = getResources().getString(R.string.assigned_status);
			} else if (statuses.contains(getResources().getString(R.string.en_route_status))) {
				status = getResources().getString(R.string.en_route_status);
			} else if (statuses.contains(getResources().getString(R.string.arrived_status))) {
				status = getResources().getString(R.string.arrived_status);
			} else if (statuses.contains(getResources().getString(R.string.signed_status))) {
				status = getResources().getString(R.string.signed_status);// "Signed"
			} else {
				status = "";
			}
		}
		return status;
	}


	protected String getRiderStatus(RiderInfo info) {
		String status = null;
		// Codes are compared as strings. A "02" stop whose load pickup is not complete gets null
		// before any load status is checked.
		if (info.getStopType().equals("02")
				&& !tripManager.isPickupCompletedForLoad(info.getLoadId())) {
			return status;
		} else if (info.getLoadStatus().equals("30")
				|| info.getLoadStatus().equals("35")
				|| info.getLoadStatus().equalsIgnoreCase("38")) {
			status = getResources().getString(R.string.assigned_status);
		} else if ((info.getLoadStatus().equals("40")
				|| info.getLoadStatus().equals("45"))
				&& (info.getRiderStatus().equals("00") || info.getRiderStatus().equals("40"))) {
			status = getResources().getString(R.string.en_route_status);
		} else if ((info.getLoadStatus().equals("40")
				|| info.getLoadStatus().equals("45"))
				&& (info.getRiderStatus().equals("50") || info.getRiderStatus().equals("80"))) {
			// Load "40"/"45" with rider "50"/"80" reads the stop. Because && binds tighter than
			// ||, the first test is stop status "90", or a "02" stop with incomplete pickup;
			// either gives signed or confirmed by the signature flag. Stop "50" gives arrived, and
			// so does no stop; anything else stays null. Example: load "45", rider "50", stop
			// "50", type "01" gives arrived.
			Stop stop = null;
			try {
				stop = tripManager.getStop(info.getStopId(), info.getLoadId());
			} catch (Exception e) {
				log.error("Error while getting Stop for trip status1" + e.toString());
			}
			if (stop != null) {
				if ((stop.getStatus().equals("90")) || info.getStopType().equals("02") && !tripManager.isPickupCompletedForStop(stop)) {
					status = (stop.getSignatureRequired() ? getResources().getString(R.string.signed_status)
							: getResources().getString(R.string.confirmed));
				} else if (stop.getStatus().equals("50")) {
					status = getResources().getString(R.string.arrived_status);
				}
			} else {
				status = getResources().getString(R.string.arrived_status);
			}
		} else {
			// Only load "40"/"45" with rider "90" gets a label here: confirmed when the stop was
			// found and needs no signature, otherwise signed, including when the lookup failed.
			Stop stop = null;
			try {
				stop = tripManager.getStop(info.getStopId(), info.getLoadId());
			} catch (Exception e) {
				log.error("Error while getting Stop for trip status2." + e.toString());
			}
			if ((info.getLoadStatus().equals("40") || info.getLoadStatus().equals("45"))
					&& info.getRiderStatus().equals("90")) {
				status = (stop != null && !stop.getSignatureRequired() ? getResources().getString(R.string.confirmed)
						: getResources().getString(R.string.signed_status));
			}
		}
		return status;
	}

	/**
	 * Keeps only "01" riders whose load status is 30, 38, 35 or 45, in their original order; "02"
	 * and other types are never added.
	 */
	protected List<RiderInfo> getEligibleTripToStart() {
		List<RiderInfo> eligibleRiders = new ArrayList<RiderInfo>();
		for (RiderInfo info : riders) {
			if ("01".equals(info.getStopType())) {
				if ("30".equalsIgnoreCase(info.getLoadStatus())
						|| "38".equalsIgnoreCase(info.getLoadStatus())
						|| "35".equalsIgnoreCase(info.getLoadStatus())
						|| "45".equalsIgnoreCase(info.getLoadStatus())) {
					eligibleRiders.add(info);
				}
			} else if ("02".equals(info.getStopType())) {
			}
		}
		return eligibleRiders;
	}

	protected void confirmDeparture() {
		// The reassigned flag is cleared as soon as the dialog is shown, whether or not the driver
		// departs.
		jobInfo.setReassigned(false);
		// The stops the dialog is opened for. A list sync may bind this card to another trip before
		// OK is touched.
		final List<RiderInfo> riders = this.riders;
		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Departure happens only on the positive button, and failures are only logged.
				if (which == DialogInterface.BUTTON_POSITIVE) {
					try {
						log.info("Depart Dialog Driver clicked on depart button. Trip. Size = " + riders.size());
						tripManager.departStops(riders);
					} catch (Exception e) {
						log.error("Error while departing stops" + e.toString());
					}
				}
				dialog.dismiss();
			}
		};
		DialogHelper.showMessageWithOk(activity, activity.getSupportFragmentManager(), activity.getString(R.string.app_name), activity.getString(R.string.dialog_stop_departure), onClickListener);
	}

	/**
	 * One full turn about the Y axis over 3000 ms, not repeated.
	 */
	protected void spinView(View view) {
		ObjectAnimator animation = ObjectAnimator.ofFloat(view, "rotationY", 0.0f, 360f);
		animation.setDuration(3000);
		animation.start();
	}
}
