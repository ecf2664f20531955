/*
 * Base screen for the app's activities. It ties each screen to the shared application object,
 * binds the location-reporting service, listens for local broadcasts while resumed, and offers a
 * shared loading dialog and numbered alert dialogs. It also runs the stop and load workflow:
 * statuses are written through the database helper, events are saved and then handed to the
 * event-sync intent service, and check-in delta responses are merged into the application's
 * uncompleted-load map. The lifecycle order matters. onCreate registers the screen as an observer
 * and reads the session; onStart asks for permissions and binds the service; onResume makes the
 * screen the application's data source and registers the receiver; onPause unregisters the
 * receiver; onStop unbinds the service and gives up the data-source slot. The static performLogout
 * resets application-wide state and can be called without an activity.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.FileProvider;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.priralor.android.libs.agentdb.domain.AgentConfigData;
import com.priralor.android.libs.agentdb.domain.LocationData;
import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.android.libs.appscoredb.domain.CodeDetail;
import com.priralor.android.libs.appscoredb.domain.CustomObjectData;
import com.priralor.android.libs.appscoredb.domain.CustomObjectLink;
import com.priralor.android.libs.appscoredb.domain.MicroApp;
import com.priralor.android.libs.appscoredb.domain.ObjectRef;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.activities.CommonFormHtmlActivity;
import com.priralor.di.android.activities.DriverSignatureActivity;
import com.priralor.di.android.activities.HomeActivity;
import com.priralor.di.android.activities.LocationPermissionActivity;
import com.priralor.di.android.activities.LoginActivity;
import com.priralor.di.android.activities.MicroAppsGridActivity;
import com.priralor.di.android.activities.PasswordChangeActivity;
import com.priralor.di.android.activities.PasswordResetActivity;
import com.priralor.di.android.activities.PasswordResetHTMLActivity;
import com.priralor.di.android.activities.SignatureConfirmationActivity;
import com.priralor.di.android.activities.TermsOfUseMainActivity;
import com.priralor.di.android.activities.TutorialScreen;
import com.priralor.di.android.domain.AppTou;
import com.priralor.di.android.domain.DILoad;
import com.priralor.di.android.domain.Document;
import com.priralor.di.android.domain.DocumentRef;
import com.priralor.di.android.domain.Event;
import com.priralor.di.android.domain.RiderInfo;
import com.priralor.di.android.domain.Stop;
import com.priralor.di.android.domain.Vehicle;
import com.priralor.di.android.domain.WorkType;
import com.priralor.di.android.domain.WorkTypeForm;
import com.priralor.di.android.receivers.DIActivityBroadCastReceiver;
import com.priralor.di.android.service.AbstractDIIntentService;
import com.priralor.di.android.service.AbstractLocationTracker;
import com.priralor.di.android.service.DIClientServiceImpl;
import com.priralor.di.android.service.DIDeviceServiceImpl;
import com.priralor.di.android.service.DIEventSyncIntentService;
import com.priralor.di.android.service.DILoadPurgeIntentService;
import com.priralor.di.android.service.DIReportLocationService;
import com.priralor.di.android.task.util.DriverOnDutyTask;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.DIDateUtility;
import com.priralor.di.android.utility.FileManager;
import com.priralor.di.android.utility.ImageUtils;
import com.priralor.di.android.utility.LoadMapUtility;
import com.priralor.di.app.xml.DIAppAssignmentUpdate;
import com.priralor.di.app.xml.DIAppDeltaResponse;
import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.DIAppStop;
import com.priralor.di.app.xml.DILoadAssignmentListResponse;
import com.priralor.di.app.xml.DIMultiLoadCheckInResponse;
import com.priralor.di.app.xml.RecalledLoad;
import com.priralor.mdm.iosagent.xml.AppTermsOfUse;
import com.priralor.mdm.iosagent.xml.info.AgentConfig;
import com.priralor.wellryde.R;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses inherit all of this behaviour. Several steps branch on instanceof checks against
 * concrete screens: login, password reset or change, location permission and the micro-app grid
 * each skip parts of the setup.
 */
public abstract class AbstractDIActivity extends FragmentActivityBase implements DIActivityCallbacks, PermissionCallback {

	/**
	 * The logger is static but onCreate reassigns it to a logger named after the concrete class.
	 * The most recently created screen therefore decides the logger name for every instance and
	 * for the static helpers, including performLogout.
	 */
	private static Logger logger = LoggerFactory.getLogger(AbstractDIActivity.class);

	/**
	 * Holds the most recently created activity, assigned in onCreate. Static code such as
	 * performLogout, background tasks and the sync intents use it as their Context. It stays null
	 * until the first screen is created, which is why performLogout checks it.
	 */
	public static Context appContext = null;

	/**
	 * Filled in onCreate from DeliverItApplication.getInstance(); getDIApplication falls back to
	 * the application context if it is still null.
	 */
	private DeliverItApplication application = null;

	protected String userLocaleString;
	/**
	 * Set in onCreate from the application's flow type, and only when a session exists.
	 * updateLoadStatus uses its own local value read from preferences instead of this field.
	 */
	protected String companyCode = null;
	/**
	 * Stays null until onCreate finds a session, then takes the application's
	 * multiple-active-loads flag. isGpsRequired reads null as false.
	 */
	protected Boolean gpsRequired = null;

	/**
	 * Only usable while serviceBound is true; it is assigned when the service connects.
	 */
	private DIReportLocationService locationService = null;
	private DIActivityBroadCastReceiver broadcastReceiver = null;
	private Dialog loadingDialog = null;
	private UserSession userSession = null;

	/**
	 * True from onServiceConnected until onServiceDisconnected. getLocationTracker returns null
	 * whenever it is false.
	 */
	private boolean serviceBound = false;
	/**
	 * Holds the return value of bindService, so onStop calls unbindService only for a binding that
	 * was actually made and then clears the flag for the next onStart.
	 */
	private boolean locationServiceBindRequested = false;
	/**
	 * Set in onResume and cleared in onPause; isActive reports it, so a screen counts as active
	 * only while it is in the foreground.
	 */
	private boolean resumed = false;
	private boolean active = false;
	private NotificationManager notificationManager;
	private Button notificationsButton;
	private AlertDialog alertDialog;
	/**
	 * Remembered by setupBottomMenu and passed to the micro-app grid as the "loadId" extra when
	 * the micro-apps button opens it.
	 */
	private String pendingLoadId;

	/**
	 * Reused by showNotificationDialog: while it is showing, a new notification only replaces its
	 * text instead of opening a second dialog.
	 */
	private AlertDialog notificationDialog;
    /**
     * Static, so one task slot is shared by every screen. performLogout cancels this task while a
     * load-list sync is in progress and then clears the slot.
     */
    private static AbstractDITask<?> currentTask;
	/**
	 * Gets the service instance from the binder when the binding completes, and starts location
	 * updates straight away, so tracking begins on every screen that binds. Login screens never
	 * bind.
	 */
	private ServiceConnection locationServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// Bound to the location service, get its instance from the binder
			DIReportLocationService.DIReportLocationServiceBinder binder = (DIReportLocationService.DIReportLocationServiceBinder) service;
			locationService = binder.getService();
			serviceBound = true;
			// Updates start as soon as the binding is made. onPermissionsAllowed starts them again
			// once a required permission is granted after the binding.
			locationService.startLocationUpdates();
			logger.info("DIReportLocationService connected.");
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			// The service reference is kept but the flag drops, so getLocationTracker returns null
			// until the next connection.
			serviceBound = false;
			logger.error("DIReportLocationService disconnected.");
		}
	};

	/**
	 * Reads the session and screen settings before the subclass builds its UI, so the subclass can
	 * rely on gpsRequired, companyCode and the loading dialog being ready.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the shared static logger with one named after the concrete screen class.
		logger = LoggerFactory.getLogger(this.getClass().getSimpleName());
		logger.info("OnCreate:");
		this.application = DeliverItApplication.getInstance();
		notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

		userLocaleString = getDIApplication().getNetworkUtility().getUserLocaleString();
		if (logger.isDebugEnabled()) {
			logger.debug("userLocaleString:" + userLocaleString);
		}
		// Registers with the application as an observer. onStart registers again so a screen that
		// was stopped and restarted is registered too.
		this.getDIApplication().registerObserver(this);
		// The newest screen becomes the shared Context for static helpers and background services.
		appContext = this;
		setupLoadingDialog();
		// The docs path is filled in only once per process, from the first screen that is created.
		if (AppConstants.docsPath == null) {
			AppConstants.docsPath = getFileStreamPath("docs").getAbsolutePath();
		}
		this.userSession = getDIApplication().getUserSession();
		// Created here but registered only in onResume and unregistered in onPause, so broadcasts
		// reach the screen only while it is in the foreground.
		this.broadcastReceiver = new DIActivityBroadCastReceiver(this);

		// Login, password and permission screens run without a session and only refresh the
		// service URLs. Every other screen needs a session; without one, code 1112 shows the
		// session-expired dialog that leads back to login.
		if (this instanceof LoginActivity || this instanceof PasswordResetActivity || this instanceof PasswordChangeActivity || this instanceof PasswordResetHTMLActivity || this instanceof LocationPermissionActivity) {
			updateAppUrls();
		} else {
			if (getUserSession() != null) {
				// Only read when a session exists; otherwise gpsRequired stays null and
				// isGpsRequired treats it as false.
				gpsRequired = getDIApplication().getMultipleActiveLoads();
				companyCode = getDIApplication().getAppFlowType();
			} else {
				showDialogByCode(1112);
			}
		}
	}

	/**
	 * Skipped on the login, location-permission and password-reset screens. Runtime permission
	 * requests exist only from Android 6.0 (API 23, Build.VERSION_CODES.M), so older devices never
	 * reach the helper. The helper reports back through the PermissionCallback methods below.
	 */
	public void requestRequiredPermissions() {

		if (!(this instanceof LoginActivity) && !(this instanceof LocationPermissionActivity) && !(this instanceof PasswordResetActivity)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				PermissionHelper.requestPermissions(this, this, PermissionSet.getRequiredPermissions());
			}
		}
	}

	/**
	 * Looks at every granted permission; if at least one is in the required set, it restarts
	 * location updates, but only when the service is already bound. An unbound service starts
	 * updates itself when it connects.
	 */
	@Override
	public void onPermissionsAllowed(String... allowedPermissions) {

		boolean permissionsGranted = false;
		for (String grantedPermission : allowedPermissions) {
			logger.info("Permission Granted:" + grantedPermission);
			if (Arrays.asList(PermissionSet.getRequiredPermissions()).contains(grantedPermission)) {
				permissionsGranted = true;
			}
		}
		if (permissionsGranted) {
			if (serviceBound && locationService != null) {
				locationService.startLocationUpdates();
			}
		}
	}

	/**
	 * If any permission in the list belongs to the required set, the whole required set is
	 * requested again. Permissions outside that set never trigger a new request.
	 */
	@Override
	public void onPermissionsGranted(List<String> permissionsGranted) {
		boolean permissionsDenied = false;
		for (String denyPermission : permissionsGranted) {
			logger.info("Permission Denied:" + denyPermission);
			if (Arrays.asList(PermissionSet.getRequiredPermissions()).contains(denyPermission)) {
				permissionsDenied = true;
			}
		}
		if (permissionsDenied) {
			requestRequiredPermissions();
		}
	}

	/**
	 * Shows the rationale dialog whose button leads to the app's system settings, because a
	 * permission refused for good can only be granted there.
	 */
	@Override
	public void onPermissionsDenied() {
		logger.info("Moving settings screen to enable permission.");
		PermissionHelper.showRationaleDialog(this, getString(R.string.req_permission_title), getString(R.string.req_permission_desc), getString(R.string.go_app_settings), null);
	}

	/**
	 * Builds the one loading dialog the screen reuses. The background is black (0xff000000) with
	 * alpha 80 of 255, about 31% opacity, over a translucent theme. The dialog is not cancelable,
	 * so the back key cannot close it; only dismissLoadingDialog can.
	 */
	private void setupLoadingDialog() {

		ColorDrawable cd = new ColorDrawable(0xff000000);
		cd.setAlpha(80);
		loadingDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		loadingDialog.getWindow().setBackgroundDrawable(cd);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setContentView(R.layout.loading);
		loadingDialog.setCancelable(false);
		// Every dismissal, whoever causes it, is routed to onLoadingDialogDismissed so subclasses
		// can react after a blocking operation ends.
		loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				onLoadingDialogDismissed();
			}
		});
	}

	/**
	 * Hook for subclasses; here it only logs.
	 */
	protected void onLoadingDialogDismissed() {
		logger.info("onLoadingDialogDismissed :Loading Dialog has been dismissed");
	}

	/**
	 * Does nothing while the dialog is already showing, so repeated calls such as dialog code 200
	 * never stack dialogs.
	 */
	public void showLoadingDialog() {
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			if (logger.isDebugEnabled()) {
				logger.debug("show loading dialog");
			}
			loadingDialog.show();
		}
	}

	/**
	 * Dismissal is wrapped in a try block because dismissing can throw once the activity's window
	 * is gone; such an error is logged and ignored.
	 */
	@Override
	public void dismissLoadingDialog() {

		try {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				if (logger.isDebugEnabled()) {
					logger.debug("dismissing loading dialog");
				}
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
			logger.error("Error while dismissing loading dialog.", e);
		}
	}

	/**
	 * Points the client service at the session's registration URL. Without a session nothing
	 * changes, and any failure is only logged, so screen start-up continues.
	 */
	private void updateAppUrls() {
		try {
			if (getUserSession() != null) {
				// Set Application Urls (DIClientServiceImpl)
				this.getClientService().setAppUrls(getUserSession().getRegistrationURL());
			}
		} catch (Exception e) {
			logger.error("Exception while setting app urls!!", e);
		}
	}

	/**
	 * Called on every return to the foreground: permissions are checked again, the observer
	 * registration is repeated, the location service is bound again and the URLs are refreshed.
	 */
	@Override
	protected void onStart() {

		super.onStart();
		logger.info("onStart");
		requestRequiredPermissions();
		this.getDIApplication().registerObserver(this);
		bindLocationService();
		updateAppUrls();
	}

	/**
	 * The login screen never binds. Everywhere else BIND_AUTO_CREATE creates the service if
	 * needed, and the result is kept so onStop knows whether to unbind.
	 */
	private void bindLocationService() {

		if (!(this instanceof LoginActivity)) {
			Intent intent = new Intent(this, DIReportLocationService.class);
			locationServiceBindRequested = bindService(intent, locationServiceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 * Becoming the data source means that delta refreshes, check-ins and alarms reach this screen;
	 * onStop releases the slot only if it still belongs to this screen.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		logger.info("onResume");
		resumed = true;
		getDIApplication().setDataSource(this);

		// Full screens listen for push messages, load-list sync, expiry, connectivity, Wi-Fi,
		// stop-geofence and forced off-duty actions. onPause unregisters the receiver on every
		// screen.
		if (!(this instanceof LoginActivity) && !(this instanceof PasswordResetActivity) && !(this instanceof PasswordChangeActivity)) {
			IntentFilter ifilter = new IntentFilter();
			ifilter.addAction("di.intent.action.receivedGCMmessage");
			ifilter.addAction("di.intent.action.loadListSync");
			ifilter.addAction("app_expiry");
			ifilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			ifilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
			ifilter.addAction("com.priralor.deliverit.lgtc.stopgeofence");
			ifilter.addAction("di.intent.action.forceOffDutyChange");
			// The LocalBroadcastManager is obtained from the data source, which was set to this
			// screen a few lines above.
			LocalBroadcastManager.getInstance(this.getDIApplication().getDataSource()).registerReceiver(this.broadcastReceiver, ifilter);
			// Only full screens show the notification badge, so only they refresh it on resume.
			updateNotificationBadge();
		} else {

			IntentFilter ifilter = new IntentFilter();
			ifilter.addAction("app_expiry");
			LocalBroadcastManager.getInstance(this.getDIApplication().getDataSource()).registerReceiver(this.broadcastReceiver, ifilter);
		}
		// A scheduled upgrade date left by another part of the app makes every resumed screen
		// check whether to show the upgrade dialog.
		if(getDIApplication().getScheduledDate()!=null) {
			checkForUpgrade(getDIApplication().getScheduledDate());
		}
	}

	/**
	 * Null button labels leave that button out. Both buttons clear the scheduled date, so the
	 * dialog does not come back on the next resume unless the date is set again. The dialog is not
	 * cancelable, so one of the buttons has to be pressed.
	 */
	public void showUpdateDialog(String positiveButton,final  String negativeButton,String messageToShow) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setMessage(messageToShow);
		alertDialogBuilder.setCancelable(false);
		if(positiveButton !=null) {
			alertDialogBuilder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					// Opens the upgrade URL stored in the "app_update_url" preference with an
					// ACTION_VIEW intent.
					dialog.dismiss();
					getDIApplication().setScheduledDate((Date)null);
					String appUrl = AndroidUtility.getStringPreference(appContext, "app_update_url");
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)));
				}
			});
		}
		if(negativeButton!=null) {
			alertDialogBuilder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					getDIApplication().setScheduledDate((Date)null);
					// The negative button's meaning comes from its label: the logout text logs the
					// user out; any other label stores today's date as "ask me later", which makes
					// checkForUpgrade stay quiet for the rest of the day.
					if(negativeButton.equalsIgnoreCase(getString(R.string.menuitem_logout))) {
						logoutUser();
					}else {
						AndroidUtility.setDateInPreference(AbstractDIActivity.this, "ask_me_later_date_value", new Date());
					}
				}
			});
		}

		// Kept in alertDialog so checkForUpgrade can see a dialog that is still showing and does
		// not open a second one.
		alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	@Override
	protected void onPause() {

		super.onPause();
		logger.info("onPause");
		resumed = false;
		// Matches the registration made in onResume, on the same LocalBroadcastManager, for every
		// kind of screen.
		LocalBroadcastManager.getInstance(this.getDIApplication().getDataSource()).unregisterReceiver(this.broadcastReceiver);
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {

		// Always call the superclass so it can save the view hierarchy state
		super.onSaveInstanceState(savedInstanceState);
		logger.info("onSaveInstanceState");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		logger.info("onBackPressed");
	}

	@Override
	protected void onStop() {

		logger.info("onStop");
		// Unbinding is skipped when no binding was made. It happens before super.onStop.
		if (locationServiceBindRequested) {
			unbindService(locationServiceConnection);
			locationServiceBindRequested = false;
		}
		// No longer showing, so check-ins and alarms stop reaching this screen; a screen that
		// already showed over it keeps its place.
		if (getDIApplication().getDataSource() == this) {
			getDIApplication().setDataSource(null);
		}
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 851 with RESULT_OK means the user came back from the location settings
		// screen; if GPS is still needed and off, code 1110 starts the settings check again. Other
		// results go straight to the superclass.
		if ((resultCode == RESULT_OK) && (requestCode == 851)) {
			logger.info("Came back from Location Settings");
			if (isGpsDisabled()) {
				showDialogByCode(1110);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reports a problem only when the GPS provider is off and the application's auto-update flag
	 * is on. For example, GPS off with auto-update off gives false, so no dialog is shown.
	 */
	@Override
	public boolean isGpsDisabled() {

		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		boolean gpsSwitch = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		if (logger.isDebugEnabled()) {
			logger.debug("GPS Switched on :" + gpsSwitch + "GPS Required:" + getDIApplication().isAutoUpdate());
		}
		return !gpsSwitch && getDIApplication().isAutoUpdate();
	}

	/**
	 * Maps numeric codes to dialogs. 1110 starts the location-settings check, 1112 shows
	 * session-expired with OK and Cancel and a login redirect, 200 shows the loading dialog, and
	 * the other known codes show a message with the app name or an error title. Unknown codes do
	 * nothing.
	 */
	@Override
	public void showDialogByCode(int dialogCode) {

		switch (dialogCode) {
		case 1110:
			requestLocationSettings();
			break;
		case 1112:
			DialogHelper.showMessageWithOkCancel(this, getSupportFragmentManager(), getString(R.string.app_name), getString(R.string.dialog_session_expired), new LoginRedirectListener(this), null);
			break;
        case 200:
			this.showLoadingDialog();
			break;
		case 1114:
			DialogHelper.showMessage(this, getSupportFragmentManager(), getString(R.string.app_name), getString(R.string.dialog_service_unavailable), true);
			break;
		case 1113:
			DialogHelper.showMessage(this, getSupportFragmentManager(), getString(R.string.app_name), getString(R.string.dialog_camera_unavailable), true);
			break;
		case 1116:
			DialogHelper.showMessage(this, getSupportFragmentManager(), getString(R.string.app_name), getString(R.string.alert_dialog_microappdownload_failed), true);
			break;
		case 1124:
			DialogHelper.showMessage(this, getSupportFragmentManager(), getString(R.string.app_name), getString(R.string.alert_dialog_touappdownload_failed), true);
			break;
		case 1111:
			DialogHelper.showMessage(this, getSupportFragmentManager(), getString(R.string.app_name), getString(R.string.alert_dialog_download_failed), true);
			break;
		case 2003:
			// The two assignment messages go through getResourceString, so _word_ placeholders in
			// them are replaced with code descriptions; the other messages use the raw resource
			// string.
			DialogHelper.showMessage(this, getSupportFragmentManager(), getString(R.string.app_name), getResourceString(R.string.alert_dialog_assignment_failed), true);
			break;
		case 2004:
			DialogHelper.showMessage(this, getSupportFragmentManager(), getString(R.string.app_name), getResourceString(R.string.alert_dialog_assignment_success), true);
			break;
		case 127:
			DialogHelper.showMessage(this, getSupportFragmentManager(), getString(R.string.alert_dialog_error), getString(R.string.alert_validation_signature), true);
			break;
		case 353:
			DialogHelper.showMessage(this, getSupportFragmentManager(), getString(R.string.alert_dialog_error), getString(R.string.alert_provide_sign), true);
			break;
		case 3000:
			// This message is a literal English string rather than a resource, so it is not
			// translated.
			DialogHelper.showMessage(this, getSupportFragmentManager(), getString(R.string.app_name), "Unexpected network error occured.", true);
			break;
		case 3002:
			DialogHelper.showMessage(this, getSupportFragmentManager(), getString(R.string.app_name), getString(R.string.dialog_scan_feature_unavailable), true);
			break;
		case 199:
			DialogHelper.showMessage(this, getSupportFragmentManager(), getString(R.string.alert_dialog_login), getString(R.string.dialog_session_expired), true);
			break;
		case 299:
			DialogHelper.showMessage(this, getSupportFragmentManager(), getString(R.string.alert_dialog_error), getString(R.string.dialog_network_error), true);
			break;
		case 99:
			DialogHelper.showMessage(this, getSupportFragmentManager(), getString(R.string.alert_dialog_error), getString(R.string.dialog_unexpected_error), true);
			break;
		default:
			// Do nothing
		}
	}

	/** Only form screens use the result of a custom command; other screens just log it. */
	@Override
	public void onTaskCompleted(String taskResult, boolean success, String errorCode, String errorMessage) {
		logger.info("Task completed. Success:" + success + ", error code:" + errorCode);
	}

	@Override
	public boolean isActive() {
		// Active means resumed, so a paused screen that is still visible reports false.
		return resumed;
	}

	/**
	 * Asks Play services whether the device settings meet a location request with priority 100
	 * (the library's high-accuracy value), a 30-second interval and a 15-second fastest interval.
	 * Success is only logged.
	 */
	private void requestLocationSettings() {

		LocationRequest locationRequest = LocationRequest.create();
		locationRequest.setPriority(100);
		locationRequest.setInterval(30000L);
		locationRequest.setFastestInterval(15000L);

		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

		Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
		task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {

			@Override
			public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
				logger.info("Location Setting GPS Enable successfully.");
			}
		});
		// Only failures of type ResolvableApiException are acted on. The call on it passes this activity and request
		// code 1000, so any result comes back through onActivityResult with that code.
		task.addOnFailureListener(this, new OnFailureListener() {

			@Override
			public void onFailure(Exception e) {
				// Only a ResolvableApiException can show the system dialog that switches location
				// on. Other failures are dropped without any message.
				if (e instanceof ResolvableApiException) {
					try {
						logger.info("Location Setting GPS asking dialog to user.");
						((ResolvableApiException) e).startResolutionForResult(AbstractDIActivity.this, 1000);
					} catch (IntentSender.SendIntentException e1) {
						logger.error("Exception while enable GPS dialog.", e1);
					}
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown on any screen built on this class.
		return false;
	}

	/**
	 * The database helper belongs to the application, so every screen shares the same DAOs.
	 */
	public DeliverItDatabaseHelper getDatabaseHelper() {
		return this.getDIApplication().getDbHelper2();
	}

	/**
	 * Returns null while the location service is not bound, for example on the login screen or
	 * before the binding completes, so every caller has to check for null.
	 */
	public AbstractLocationTracker getLocationTracker() {

		if (serviceBound) {
			return locationService.getLocationTracker();
		} else {
			logger.error("AbstractDIActivity:ReportLocationService is null!");
		}
		return null;
	}

	/**
	 * Device and client services both come from the application's network utility, so screens
	 * share one instance of each.
	 */
	public DIDeviceServiceImpl getDeviceService() {
		return this.getDIApplication().getNetworkUtility().getDeviceService();
	}

	/**
	 * Read from the application once and cached; after that the cached session is returned even if
	 * the application's session changes later.
	 */
	public UserSession getUserSession() {

		if (userSession == null) {
			userSession = this.getDIApplication().getUserSession();
		}
		return userSession;
	}

	public DIClientServiceImpl getClientService() {
		return this.getDIApplication().getNetworkUtility().getClientService();
	}

	/** The application state (sessions, settings, load maps) this screen works on. */
	public DeliverItApplication getAppState() {
		return getDIApplication();
	}

	/**
	 * Falls back to the application context when onCreate has not set the field yet.
	 */
	public DeliverItApplication getDIApplication() {
		if (application == null) {
			this.application = (DeliverItApplication) this.getApplicationContext();
		}
		return this.application;
	}

	public Boolean isGpsRequired() {
		// Treats the null left by a screen without a session as false.
		return gpsRequired == null ? false : gpsRequired.booleanValue();
	}

	/**
	 * Passes this screen as the activity, with no clear-data reason and no permission flag, so
	 * performLogout takes the CLEAR_TOP path unless appContext is one of the services.
	 */
	public void logoutUser() {
		logger.info("Logging user out");
		performLogout(getDIApplication(), getLocationTracker(), getDatabaseHelper(), getUserSession(), this, null, null);
	}

	/**
	 * Returns false only when the code or the data is null. An error inside the try block is
	 * logged and the method still returns true, so the result shows that the event was attempted,
	 * not that it was stored.
	 */
	protected boolean sendCustomEvent(String eventCode, String eventData) {

		boolean bSuccess = true;

		logger.info("Sending custom Event...EventCode:" + eventCode + " && Event Data:" + eventData);
		if (eventCode != null && eventData != null) {
			try {
				logger.info("Sending custom Event...EventCode:" + eventCode + " && Event Data:" + eventData);
				// The location snapshot is passed true here, while the logout event passes false.
				LocationData locationData = this.getLocationTracker().updateOrCreateCurrentLocationData(null, true);

				if (this.getUserSession() != null) {
					// Create Event object
					Event event = Event.getEventWithCode(eventCode, this.getUserSession(), locationData, eventData);
					// Save Event object in database
					this.getDatabaseHelper().getEventDao().createOrUpdate(event);
					// Initiate Service (syncEvent)
					Intent intent = new Intent(AbstractDIActivity.appContext, DIEventSyncIntentService.class);
					// The "syncEvent" extra tells the sync service which kind of event it was
					// started for.
					intent.putExtra("syncEvent", "customEvent");
					AbstractDIActivity.appContext.startService(intent);
				} else {
					logger.error("UserSession is null");
				}
			} catch (Exception e) {
				logger.error("Error while Logging out the user.", e);
			}
		} else {
			bSuccess = false;
		}
		return bSuccess;
	}

    /**
     * Writes the static slot shared by every screen, so the last task set replaces any earlier
     * one.
     */
    public void setTask(AbstractDITask<?> task) {
        AbstractDIActivity.currentTask = task;
    }

	/**
	 * Static so that services as well as screens can log out. It resets the application-wide state
	 * first, then, when a session and appContext exist, records logout event "7012", marks the
	 * session, stops tracking and messaging, and opens the login screen. Every failure is caught
	 * and logged, so later steps can be skipped silently.
	 */
	public static void performLogout(DeliverItApplication deliverItApp,
			AbstractLocationTracker locationTracker,
			DeliverItDatabaseHelper dbHelper, UserSession currentUserSession,
			BaseActivity activity,
			String clearDataReason,
			Boolean hasPermissionLoggedOut) {
		
		logger.info("Inside logoutUser in AbstractActivity");
		
		try {
			
			if(deliverItApp != null) {

				// Clearing these values keeps a later login from inheriting the previous user's
				// flags, intervals, formats and trip maps.
				DeliverItApplication.startupChecked = false;
				deliverItApp.resetTrackLoadArrival();
				deliverItApp.clearMicroApps();
				deliverItApp.resetLoadCompletionMode();
				deliverItApp.setDeviceToken((String) null);
				deliverItApp.setTouGracePeriod((String)null);
				TripManager.getInstance().setJobMaps((JobStopGroups) null);
				deliverItApp.setCurrentDriverId(null);
				deliverItApp.setLocationTracking(false);
				deliverItApp.setAppReady(false);
				deliverItApp.setSignConfirmationMessage((String)null);
				deliverItApp.setCaptureVehicle((Boolean)null);
				deliverItApp.setVehicleRequired((Boolean)null);
				deliverItApp.setDriverSignatureMode(null);
				deliverItApp.setDeviceTrackingEnabled((Boolean)null);
				deliverItApp.setPublishIntervalShort((Integer)null);
				deliverItApp.setPublishIntervalLong((Integer)null);
				deliverItApp.setPublishDistanceShort((Integer)null);
				deliverItApp.setTripSortingOrder(null);
				deliverItApp.setOfferedTrips(null);
				deliverItApp.setTrackDistanceToLocation((Boolean)null);
				deliverItApp.setTrackDriverDuty((Boolean)null);
				AndroidUtility.setStringPreference(deliverItApp,"dateFormatPref",null);
				AndroidUtility.setStringPreference(deliverItApp,"timeFormatPref",null);
				AndroidUtility.setBooleanPreference(deliverItApp, "SecurityQuestions", false);
				// This flag is set to true rather than cleared, so the next login sends a
				// multi-load check-in again.
				AndroidUtility.setBooleanPreference(deliverItApp, "NeedToSendMultiLoadCheckin", true);
				AndroidUtility.setBooleanPreference(deliverItApp, "signature_skipped", false);
				AndroidUtility.removePreference(deliverItApp, "UserProfileJson", false);
				AndroidUtility.setStringPreference(deliverItApp,"date_formultiload_check_in",null);
				AndroidUtility.setStringPreference(appContext, "pref_duty_status",null);

                // The delegate is cleared before cancelling, so a result the task still delivers
                // has no screen to call back into.
                if(currentTask != null && LoadAssignmentListTask.isSyncInProgress()){
                    currentTask.setDelegate(null);
                    currentTask.cancel(true);
                }
                currentTask = null;
				// Cleared even when no task was cancelled, so the next login starts with no sync
				// marked as running.
				LoadAssignmentListTask.syncInProgress = false;
				// Cleaning User Info documents while logout
				deleteAppUserInfoDocuments(dbHelper);
			}

            // If session exists
			if(currentUserSession != null && appContext != null) {
				// Create Event object
				Event event = Event.getEventWithCode("7012", currentUserSession, locationTracker != null ? locationTracker.updateOrCreateCurrentLocationData(null, false) : null, null);
				// Save Event object in database
				dbHelper.getEventDao().createOrUpdate(event);
				// Initiate Service (syncEvent)
				Intent intent = new Intent(appContext, DIEventSyncIntentService.class);
				intent.putExtra("syncEvent", "logoutEvent");
				appContext.startService(intent);
				
				// Update user session status as logged out in database ()
				try {
					// The session is saved with status "90" and only then removed from the
					// application. If the update throws, the application keeps the session.
					currentUserSession.setSessionStatus("90");
					dbHelper.getUserSessionDao().update(currentUserSession);
					deliverItApp.setUserSession((UserSession) null);
					
					logger.info("Successfully logged out");					
				} catch (SQLException e) {
					logger.error("Exception purging active session!!", e);
				}
				// Initiating Login Activity
				Intent activityIntent = new Intent(appContext, LoginActivity.class);
				if(hasPermissionLoggedOut != null && hasPermissionLoggedOut) {
					activityIntent.putExtra("logoutPermissionsDenied", true);
				}
				// A clear-data reason or a service Context both need FLAG_ACTIVITY_NEW_TASK,
				// because a Context that is not an activity can start an activity only in a new
				// task. CLEAR_TASK removes the old screens, and the reason is stored in the
				// "clearingAppData" preference. From a screen, CLEAR_TOP is enough.
				if(clearDataReason != null){
			        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			        activityIntent.putExtra("logOutMessage", true);
			        AndroidUtility.setStringPreference(appContext, "clearingAppData", clearDataReason);
				} else if((appContext instanceof AbstractDIIntentService) || (appContext instanceof DIReportLocationService)) {
			        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			        activityIntent.putExtra("logOutMessage", true);
				} else {
			        activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	
				}
				if(locationTracker != null) {
					locationTracker.stopLocationUpdate();
				}	
				// Messaging and location reporting are stopped before the login screen opens, so
				// no data is sent for the logged-out user.
				MqttManager.getInstance(appContext).disconnect();
				Intent reportLocationService = new Intent(appContext, DIReportLocationService.class);
				appContext.stopService(reportLocationService);
				appContext.startActivity(activityIntent);
				// finishAffinity closes every activity of this task that shares the affinity, so
				// back cannot return to a logged-in screen.
				if(activity !=null) {
					activity.finishAffinity();
				}
			}
			else {
				logger.error("UserSession is null");
			}
			
		} catch (Exception e) {
			logger.error("Error while Logging out the user.", e);
		}
	}
	
	/**
	 * Deletes all stored agent-config rows and inserts one row built from the new config, so at
	 * most one row remains. A database failure propagates to the caller.
	 */
	public void saveAgentConfig(AgentConfig agentConfig) throws SQLException {

		List<AgentConfigData> listAgentConfigDatas =  this.getDatabaseHelper().getAgentConfigDao().queryForAll();
		if(listAgentConfigDatas.size() > 0) {
			int commandAgentConfig = this.getDatabaseHelper().getAgentConfigDao().delete(listAgentConfigDatas);
			logger.info("AgentConfigData deleted count:" + commandAgentConfig);
		} else {
			logger.info("No AgentConfigData to delete.");
		}
		AgentConfigData agentConfigData = DIReportLocationService.createAgentConfigData(agentConfig);
		this.getDatabaseHelper().getAgentConfigDao().createOrUpdate(agentConfigData);
		logger.info("Successfully inserted the AgentConfig");
	}
	
	/**
	 * With every required permission granted, the first run (when the "TutorialScreenOpened"
	 * preference is not set) shows the tutorial and starts the user-info download; later runs open
	 * the home screen. Missing permissions lead to the permission screen instead.
	 */
	public void navigateToStartScreen() {
		if(PermissionHelper.hasPermissions(this, PermissionSet.getRequiredPermissions())) {
			if (!AndroidUtility.getBooleanPreference(this, "TutorialScreenOpened")) {
				startActivity(new Intent(this, TutorialScreen.class));
				startDataDownload();
			} else {
				Intent intent = new Intent(this, HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		} else { // Permission Screen
			Intent intent = new Intent(this, LocationPermissionActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}
	
	/**
	 * Runs AppUserInfoTask with an updater for the application's current session; the login
	 * activity name tells the task which flow called it.
	 */
	public void startDataDownload() {
		UserInfoUpdater userInfoUpdater = new UserInfoUpdater(this, this.getDIApplication().getUserSession(), false);
		new AppUserInfoTask(this, userInfoUpdater, AppUserInfoTask.loginActivityName).execute();
	}
	
	/**
	 * Removes the profile and vehicle pictures stored for the user, so the next user does not see
	 * them. A database error is logged and not thrown.
	 */
	public static void deleteAppUserInfoDocuments(DeliverItDatabaseHelper databaseHelper) {
		try {
			List<String> customDocumentCategories = new ArrayList<String>();
			customDocumentCategories.add("ProfilePicture");
			customDocumentCategories.add("VehiclePicture");
			List<Document> listDocument = databaseHelper.getDocumentDao().findByCategories(customDocumentCategories);
			if(listDocument != null && listDocument.size() > 0) {
				for (int i = 0; i < listDocument.size(); i++) {
					databaseHelper.getDocumentDao().delete(listDocument);
				}
			}
		} catch (Exception e) {
			logger.error("Exception while deleteing AppUserInfoDocuments." + e.toString());
		}
	}

	/**
	 *  Update Load status to Complete if all stops are completed 
	 */
	public void updateLoadStatus(DILoad dILoad) {

		if (areAllStopsCompleted(dILoad)) {
			dILoad.setStatus("90");
		} else {
			dILoad.setStatus("99");
		}
		dILoad.setLoadAvailable(false);
		try {
			// The local companyCode comes from the "companyCode" preference and hides the field of
			// the same name.
			String companyCode = this.getPreference("companyCode");
			this.getDatabaseHelper().getDILoadDao().createOrUpdate(dILoad);
			boolean isAnyUncompletedLoad = this.getDatabaseHelper().getDILoadDao().hasLoadForUserAndCompany(this.getPreference("userName"), 
																						companyCode);
			//Stop location tracking when no load is left
			AbstractLocationTracker locTracker = this.getLocationTracker();
			// Tracking stops only in tracking mode "00", and only when gpsRequired is false or the
			// user has no uncompleted load left in that company.
			if(locTracker!=null && (!gpsRequired || !isAnyUncompletedLoad) && "00".equalsIgnoreCase(locTracker.getCurrentTrackingMode())){
				this.getLocationTracker().stopLocationUpdate();
			}
			
		} catch (SQLException e) {
			logger.error("SQLException while changing load status to completed!!", e);
		}
	}
	
	/**
	 *  Update Document entity.
	 */
	public void updateDocument(Document document) {
		
		try {
			// Update errors are logged and not thrown, so the caller cannot tell whether the row
			// changed.
			getDatabaseHelper().getDocumentDao().update(document);
		} catch (Exception e) {
			logger.error("Error while updating document in the database.", e);
		}
	}
	
	/**
	 * Returns null both when no document has this GUID and when the query fails.
	 */
	public Document getDocument(String fileGuid) {

		Document document = null;
		try {
			document = getDatabaseHelper().getDocumentDao().findByFileGuid(fileGuid);
		} catch (Exception e) {
			logger.info(e.toString());
			return null;
		}
		return document;
	}

	/**
	 * Returns a new file object for the given folder and file name.
	 */
	public static File getAppFile(Context context, String fileFolder, String filename, boolean mustExist) {

		FileManager fManager = new FileManager();
		String fPath = fManager.getFilePath(filename, fileFolder);
		fManager.dispose();
		File file = new File(fPath);
		return file;
	}
	
	/**
	 * Returns formatted file path
	 */
	public static final String getDiFilePath(String fileFolder) {

		FileManager fManager = new FileManager();
		String fPath = fManager.getDIFilePath(fileFolder);
		fManager.dispose();
		return fPath;
	}
	
	/**
	 * Writes to the private "DI_PREFS" file. commit() writes synchronously, so the value is stored
	 * before the method returns.
	 */
	public void putPreference(String key, String value) {

		SharedPreferences preference = this.getSharedPreferences("DI_PREFS", Context.MODE_PRIVATE);
		SharedPreferences.Editor preferenceEditor = preference.edit();
		preferenceEditor.putString(key, value);
		preferenceEditor.commit();
	}

	public String getPreference(String key) {

	    SharedPreferences preference = this.getSharedPreferences("DI_PREFS", Context.MODE_PRIVATE);
	    // Checking contains first makes a missing key return null rather than a stored default.
	    if(preference.contains(key)) {
	    	return preference.getString(key, null);
	    } else {
	    	return null;
	    }
	}
	
	/**
	 * Uses the Context passed in rather than this screen, so callers can write to the same
	 * "DI_PREFS" file from any Context.
	 */
	public void putBooleanPreference(Context context, String key, boolean value) {

		SharedPreferences preference = context.getSharedPreferences("DI_PREFS", Context.MODE_PRIVATE);
		SharedPreferences.Editor preferenceEditor = preference.edit();
		preferenceEditor.putBoolean(key, value);
		preferenceEditor.commit();
	}

	/**
	 * This returns false if value or key does not exists
	 * @param context
	 * @param key
	 * @return value
	 */
	public boolean getBooleanPreference(Context context, String key) {

		SharedPreferences preference = context.getSharedPreferences("DI_PREFS", Context.MODE_PRIVATE);
		if(preference.contains(key)) {
			return preference.getBoolean(key, false);
		} else {
			return false;
		}
	}

	/**
	 * Random type 4 UUID, used here to name captured image files.
	 */
	public static String generateUuid() {
		return UUID.randomUUID().toString();
	}

	public String getResourceString(int resourceString)
    {
        // Resolves the string resource, then replaces its _word_ placeholders through
        // parseResourceString.
        return this.parseResourceString(this.getString(resourceString));
    }

	/**
	 * Finds each _word_ token (letters, digits or any Unicode letter between two underscores),
	 * strips the underscores and replaces the token with its code description for
	 * AppConstants.firstRequestCode. For example "Open _Load_" becomes "Open Trip" if "Load" is
	 * described as "Trip", and stays "Open Load" if there is no description.
	 */
	public String parseResourceString(String resourceString) {
		String parsedString = resourceString;
		if(resourceString != null) {
			// Compile regular expression
			final Pattern pattern = Pattern.compile("_[a-zA-Z\\d\\p{L}]+_");
			// Match regex against input
			final Matcher matcher = pattern.matcher(resourceString);
			// The matcher walks the original string while replacements go into parsedString, so a
			// replacement can never create a new match.
			while(matcher.find()) {
				String workString = matcher.group();
				workString = stripUnderscores(workString);
				String strDescription = getCodeValue(AppConstants.firstRequestCode, workString);
				if(strDescription != null) {
					// The token becomes a regex pattern, which is fine because the pattern only
					// lets letters and digits through. replaceAll replaces every copy of the token
					// at once.
					parsedString = parsedString.replaceAll(matcher.group(), strDescription);
				} else {
					parsedString = parsedString.replaceAll(matcher.group(), workString);
				}
			}
		}
		if(logger.isDebugEnabled()) {
			logger.debug("resourceString :" + resourceString + " & parsedString:" + parsedString);
		}
		return parsedString;
	}
	
    /**
     * Looks codes up in a cache stored on the application, grouped by type and then by code. On a
     * miss it asks the database in the user's locale and falls back to the code itself. Either
     * result is cached, so a code with no description is not looked up again. A null code returns
     * "".
     */
    public String getCodeValue(Integer type, String code) {

		String returnValue = "";
		// Check if code is null
		if (code == null) {
			return returnValue;
		}
		ConcurrentMap<String, String> codeList;
		// The nested map holds values of an untyped kind, so the cast assumes every group stored
		// for a type is a ConcurrentMap from code to description.
		codeList = (ConcurrentMap<String, String>) this.getDIApplication().getNestedStringMap().get(type);
		if(codeList == null) {
			codeList = new ConcurrentHashMap<String, String>();
			this.getDIApplication().getNestedStringMap().put(type, codeList);
		}
		if(codeList.containsKey(code)) {
			returnValue = codeList.get(code);
		} else {
			String desc = null;
			desc = lookupShortDescription(type, code, this.getDIApplication().getNetworkUtility().getUserLocaleString());
			if (desc == null) {
				desc = code;
			}
			codeList.put(code, desc);
			returnValue = desc;
		}
		return returnValue;
	}
    
    /**
    * Removes the leading and trailing underscore when both are present.
    */
    public String stripUnderscores(String str) {
		
		if(str != null) {
			int strLen = str.length();
			if(str.endsWith("_") && str.startsWith("_")) {
				str = str.substring(1, strLen - 1);
			}
		}
		return str;
	}
    
	/**
	 * Searches code details by the company code from preferences, the type, the code and the
	 * locale. Returns null when nothing matches or the query fails, which lets getCodeValue fall
	 * back to the code.
	 */
	private String lookupShortDescription(Integer aCodeDetailType, String aCode, String aLocaleKey) {

		String description = null;
		CodeDetail codeDetail = null;
		try {
			codeDetail = this.getDatabaseHelper().getCodeDetailDao().getShortDescription(this.getPreference("companyCode"), aCodeDetailType, aCode, aLocaleKey);
		} catch (Exception e) {
			logger.error("Exception while getting CodeValue from database for CodeValue:" + aCode, e);
		}
		description = codeDetail != null && codeDetail.getShortDescription() != null ? codeDetail.getShortDescription() : description;
		return description;
	}


	///////////////////////////////////////Bottom Menu Implementation Start//////////////////////////////////////////////////////

	public void disableBottomMenuButton(LinearLayout bottomMenu, int button) {

		if(bottomMenu != null) {
			setupBottomMenu(bottomMenu, null);
			if(0 != button) {
				Button btn = (Button) bottomMenu.findViewById(button);
				if (btn!=null)
					btn.setEnabled(false);
			}
		}
	}

	/**
	 * Only a visible menu is set up. The micro-apps button and its view stub appear only when the
	 * application has micro apps, and only then is the load id kept for the grid. Labels pass
	 * through getResourceString so _word_ placeholders are resolved.
	 */
	public void setupBottomMenu(LinearLayout bottomMenu, String mLoadId) {

		if (bottomMenu != null && bottomMenu.getVisibility() == View.VISIBLE) {

			List<MicroApp> listMicroApps = this.getDIApplication().getMicroApps();
			if(listMicroApps != null && listMicroApps.size() > 0) {
				this.pendingLoadId = mLoadId;
				findViewById(R.id.microapp_menu_viewstub).setVisibility(View.VISIBLE);
				Button btnMicroApps = (Button)bottomMenu.findViewById(R.id.btn_microapps);
				btnMicroApps.setText(getResourceString(R.string.menuitem_microapps));
			}

			Button btnTasks = (Button) bottomMenu.findViewById(R.id.btn_assignments);
			Button btnNotifications = (Button) bottomMenu.findViewById(R.id.btn_notifications);
			// Keeps the badge view for the notification badge; it is read again by
			// updateNotificationBadge.
			notificationsButton = (Button) bottomMenu.findViewById(R.id.notifications_image);
			Button btnSettings = (Button) bottomMenu.findViewById(R.id.btn_settings);
			updateNotificationBadge();

			btnTasks.setText(getResourceString(R.string.menuitem_assignments));
			btnNotifications.setText(getResourceString(R.string.menuitem_notifications));
			btnSettings.setText(getResourceString(R.string.menuitem_settings));
		} else {
			logger.error("Bottom_Menu Bar Not Active in this screen");
		}
	}
	
	public void updateNotificationBadge() {
		// In this class it only logs.
		logger.info("Notification updated...");
	}
	
	/**
	 * The extra tells the signature screen whether to go to the home screen when it finishes.
	 */
	public void startSignatureActivity(boolean goHomeActivityScreen) {
		Intent driverSignatureActivity = new Intent(this,DriverSignatureActivity.class);
		driverSignatureActivity.putExtra("go_home_activity", goHomeActivityScreen);
		startActivity(driverSignatureActivity);
	}
	
	/**
	 * Passes the source screen, the terms-of-use id and whether a broadcast receiver started it.
	 */
	public void startTermsOfUseActivity(int touId, String fromScreen,boolean isFromReceiver) {
		Intent termsOfUseActivityIntent = new Intent(this,TermsOfUseMainActivity.class);
		termsOfUseActivityIntent.putExtra("fromScreen", fromScreen);
		termsOfUseActivityIntent.putExtra("touId", touId);
		termsOfUseActivityIntent.putExtra("fromReceiver", isFromReceiver);
		startActivity(termsOfUseActivityIntent);
	}


	/**
	 * Adds the remembered load id when there is one. When called on the grid itself, the current
	 * grid is finished so the new grid replaces it instead of stacking.
	 */
	public void openMicroAppsGridActivity(View view) {
		Intent intent = new Intent(AbstractDIActivity.this, MicroAppsGridActivity.class);
		if(pendingLoadId!=null)
			intent.putExtra("loadId", pendingLoadId);
		startActivity(intent);
		finishIfGridActivity();
	}

	/**
	 * Sets up the title and the left and right buttons of the top menu.
	 */
	public void setupTopMenu(LinearLayout topMenu, String screenDesc, String menuLeftButtonText, String menuRightButtonText, boolean isMenuLeftVisible, boolean isMenuRightVisible, View.OnClickListener clickListener) {

		Button leftButton = (Button) topMenu.findViewById(R.id.top_left_menu_item);
		Button rightButton = (Button) topMenu.findViewById(R.id.top_right_menu_item);
    	TextView titleText = (TextView) topMenu.findViewById(R.id.top_menu_title);
    	
    	if(isMenuLeftVisible) {
    		leftButton.setVisibility(View.VISIBLE);
    	} else {
    		leftButton.setVisibility(View.INVISIBLE);
    	}
    	
    	if(isMenuRightVisible) {
    		rightButton.setVisibility(View.VISIBLE);
    	} else {
    		rightButton.setVisibility(View.INVISIBLE);
    	}
    	
    	// A TextView scrolls a long marquee title only while it is selected.
    	titleText.setSelected(true);
    	
    	if(menuLeftButtonText != null) {
			leftButton.setText(menuLeftButtonText);
			leftButton.setOnClickListener(clickListener);
		}
		if(screenDesc != null) {
			titleText.setText(screenDesc);
		}
    	
    	if(menuRightButtonText != null) {
    		if(menuRightButtonText.equalsIgnoreCase(getString(R.string.menuitem_logout))) {
    			rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    		}
    		rightButton.setText(menuRightButtonText);
    		rightButton.setOnClickListener(clickListener);
    	}
	}

	/**
	 * The stop's load is refreshed from the database in place and returned. If the refresh fails,
	 * the error is logged and null is returned.
	 */
	public DILoad getLoadForStop(Stop stop,boolean isMultiLoad) {

		DILoad autoCompleteLoad= null;
		try {
			getDatabaseHelper().getDILoadDao().refresh(stop.getLoadId());
			autoCompleteLoad = stop.getLoadId();
		} catch (Exception e) {
			logger.error("Exception fetching load for target stop!!"+e.toString());
		}
		return autoCompleteLoad;
	}

	/**
	 * Reads the load by id and refreshes its related fields. A database error is logged and the
	 * result may be null.
	 */
	public DILoad getLoadById(String loadId, boolean isMultiLoad) {
		
		DILoad load = null;
		try {
			load = getDatabaseHelper().getDILoadDao().queryForId(loadId);
			getDatabaseHelper().getDILoadDao().refresh(load);
		} catch (SQLException e1) {
				logger.error("Exception fetching load for loadId:" + loadId, e1);
		}
		return load;
	}
	
	/**
	 * OK marks the stored push message with status 90, cancels the system notification whose id is
	 * the parsed notificationId, refreshes the badge and then calls onRefreshRequested. A
	 * notification id that is not a number is caught and logged, and the refresh still happens.
	 */
	public void showNotificationDialog(final String aNotificationMessage, final String notificationId, final String refreshMenuItemId, final String refreshMessageId, final boolean dismisApns) {

		// Dialog Listener
		DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				if(which == DialogInterface.BUTTON_POSITIVE) {
					dialog.dismiss();
					try {
						// Set Push Notification as Acknowledged in database
						getDatabaseHelper().getApnsMessageDao().updateStatus(Integer.valueOf(Integer.parseInt(notificationId)), 90);
						notificationManager.cancel(Integer.parseInt(notificationId));
						updateNotificationBadge();
					} catch (Exception e) {
						logger.error("Exception while dismising notification/updating apns message to ACK.", e);
					}
					onRefreshRequested(dismisApns);
				}
			}
		};
		// Checking for message and preparing the message to show
		if(notificationDialog != null && notificationDialog.isShowing()) {
			notificationDialog.setMessage(aNotificationMessage);
		} else {
			String replaceString = String.format(this.getResourceString(R.string.dialog_gcm_event_message), aNotificationMessage);
			try {
				if(getUserSession() != null) {
					long notificationCount = getDatabaseHelper().getApnsMessageDao().countUndelivered(getUserSession());
					// The current message counts among the undelivered ones, so it is left out:
					// with 3 undelivered, "2" and the pending-notifications text are added.
					if(1L < notificationCount) {
						replaceString += "\n"+(notificationCount-1) + " " + getResourceString(R.string.dialogue_pending_notifications);
					}
				}
			} catch (Exception e) {
				logger.error("Exception while counting the no of notifications for showing in popup");
			}
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			// set dialog message
			alertDialogBuilder.setMessage(replaceString);
			alertDialogBuilder.setPositiveButton(getString(R.string.ok_cap), clickListener);

			// create alert dialog
			notificationDialog = alertDialogBuilder.create();
			// show alert
			notificationDialog.show();
		}

	}

	/**
	 * Only looks when external storage is mounted. It returns a FileProvider content URI for
	 * today's log file when that file exists and is not empty; otherwise, or on any error, it
	 * returns null.
	 */
	public static Uri getLogFileUri(Context context) {
		
		Uri logFileUri = null;
		try { 
			String state = Environment.getExternalStorageState();
			if(Environment.MEDIA_MOUNTED.equals(state)) {
				String logFileDir = LogConfigurator.getLogDirectory(context);
				// Looks for today's file, named with a yyyy-MM-dd date, under files/logs, where
				// LogConfigurator writes it.
				String todayLogFileName = String.format("wellryde_%s", AndroidUtility.getCurrentDateInFormat("yyyy-MM-dd"));
				String logFileAbsolutePath = logFileDir + File.separator + todayLogFileName;
				if(logger.isDebugEnabled()) {
					logger.debug("logFileAbsolutePath:" + logFileAbsolutePath);
				}
				File todayLogFile = new File(logFileAbsolutePath);
				if((todayLogFile != null) && todayLogFile.exists() && (todayLogFile.length() != 0)) {
					// The authority must match the one declared for the app's FileProvider,
					// otherwise getUriForFile throws and null is returned.
					logFileUri = FileProvider.getUriForFile(context, "com.priralor.wellryde", todayLogFile);
				}
			}
		} catch (Exception e) {
			logger.error("Exception while getting current day log File Uri");
		}
		return logFileUri;
	}

	//// Action ////
	
	public void onRefreshRequested(boolean dismisApns) {

		// Hook for subclasses; here it only logs.
		logger.info("refreshImplementedActivity");
	}
	
	@Override
	public void refreshLoadListUi() {
		// Hook for subclasses; here it only logs.
		logger.info("Updating UI from Latest LoadList data.");
	}

	/**
	 * The application's loads or stops changed: the screen redraws its load list. The change can
	 * be reported from a background task, so the redraw is posted to the UI thread.
	 */
	@Override
	public void onLoadChanged() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				refreshLoadListUi();
			}
		});
	}

	/** Rebuilds the trips from the uncompleted-load map and redraws the foreground screen. */
	public void refreshLoads() {
		// Kept as a second name for refreshLoadListFromDelta.
		refreshLoadListFromDelta();
	}

	/**
	 * Runs CustomCommandTask asynchronously through an ActivityTaskCallback for this screen. The
	 * return value only shows that starting the task did not throw; the command's result arrives
	 * later through the callback.
	 */
	public boolean sendCustomCommand(String customCommandCode, String commandResponse,String appLaunchMsg) {
		boolean bSuccess = true;
		try {
			ActivityTaskCallback taskCallback = new ActivityTaskCallback(this, true, true);
			new CustomCommandTask<>(AbstractDIActivity.appContext,taskCallback, customCommandCode, commandResponse).execute();
		} catch (Exception e) {
			logger.error("exception occurred while sending custom command.");
			bSuccess = false;
		}
		return bSuccess;
	}

	@Override
	public String getErrorMessage(String errorCode, String errorMessage) {
		// If using a translated string look up to get value
		return resolveErrorMessage(errorCode, errorMessage, true);
	}

	/**
	 * Looks for a string resource named "error_message_" followed by the code, so code "401" looks
	 * up error_message_401. Without one it uses the default message, or the generic
	 * unexpected-error text when that is null. With translated set to false, _word_ placeholders
	 * in the found resource are replaced as well.
	 */
	public String resolveErrorMessage(String errorCode, String defaultMessage, boolean translated) {

		String description = null;
		String argumentName = "error_message_"+errorCode;
		int messageResource = this.getResources().getIdentifier(argumentName, "string", this.getPackageName());
		if (messageResource == 0) {
			if (null != defaultMessage){
				description = defaultMessage;
			} else {
				description = getString(R.string.dialog_unexpected_error);
			}
		}
		else{
			if (translated){
				description = getString(messageResource);
			} else {
				description = getResourceString(messageResource);
			}
		}
		return description;
	}

	@Override
	public void onConnectivityChanged(String event, boolean connected, String localeId, String locCode) {

	}

	/**
	 * Null when the tracker is missing or has no best location yet; otherwise the tracker stores
	 * the location and returns it as LocationData.
	 */
	public LocationData getCurrentLocationData() {
		LocationData currentLocData = null;
		if(this.getLocationTracker()!=null){
			Location loc = this.getLocationTracker().getCurrentBestLocation();
			if(loc!=null){
				currentLocData = this.getLocationTracker().updateOrCreateCurrentLocationData(loc, false);
			}
		}
		return currentLocData;
	}

	/**
	 * With isTime false and both formats stored, it returns "<date> <time>"; otherwise it returns
	 * the date format alone. A blank or missing result becomes null, so callers can fall back to
	 * their own format.
	 */
	public String getDateTimeFormat(boolean isTime){
		String currentDTTM = null;
		String dateFormat = AndroidUtility.getStringPreference(AbstractDIActivity.appContext,"dateFormatPref");
		String timeFormat = AndroidUtility.getStringPreference(AbstractDIActivity.appContext,"timeFormatPref");
		if(!isTime && dateFormat !=null && timeFormat !=null) {
			currentDTTM = dateFormat + " " + timeFormat;
		}else {
			currentDTTM = dateFormat;
		}
		if(!AndroidUtility.isValidTrimmedString(currentDTTM)) {
			currentDTTM = null;
		}
		return currentDTTM;
	}

	public void finishIfGridActivity(){
		boolean isMicroGridScreen = this instanceof MicroAppsGridActivity;
		if(isMicroGridScreen) {
			finish();
		}
	}

	/**
	 * True only when the load has at least one stop and every stop's completion status is exactly
	 * "90". No stops, a lookup error or any other status gives false.
	 */
	public boolean areAllStopsCompleted(DILoad dILoad) {

		try {
			List<Stop> listStop = getDatabaseHelper().getStopDao().findByLoad(dILoad);
			if(listStop != null && listStop.size() > 0) {
				for (Stop stop : listStop) {
					if(!"90".equals(stop.getCompletionStatus())) {
						return false;
					}
				}
				return true;
			}
		} catch (Exception e) {
			logger.error("Exception while checking stops are completed or not.", e);
		}
		return false;
	}

	/**
	 * Merges the sections of a check-in's delta response into the uncompleted-load map in a fixed
	 * order: multi-load check-in, recalled loads, load assignments, then assignment updates. The
	 * returned flag is true when any section was non-empty. A null response or a missing map
	 * changes nothing and returns false.
	 */
	public boolean processDeltaResponse(DIAppDeltaResponse deltaResponse){
		boolean isLoadsUpdated = false;
		if(deltaResponse!=null){
			logger.info("Updating load in through delta response");
			// The map is changed in place and then written back to the application, so screens
			// that hold the same map see each step as it happens.
			final ConcurrentMap<String, DIAppLoad> uncompletedLoadsMapGlobal = DeliverItApplication.getInstance().getUncompletedLoadMap();
      		
      			if(uncompletedLoadsMapGlobal != null) {
	      			///////////////////////// UPDATE MULTILOAD CHECKIN TO GLOBAL MAP //////////////////////////////

	      			DIMultiLoadCheckInResponse multiLoadCheckInResponse = deltaResponse.getMultiLoadCheckInResponse();
					List<DIAppLoad> receivedLoadList;
		      		if(multiLoadCheckInResponse != null) {
		      			receivedLoadList = multiLoadCheckInResponse.getLoads();
		      			// Gathers the ids of the checked-in loads, which later choose which
		      			// documents to download.
		      			List<String> appToSendFeedbackWithArrivalCode = new ArrayList<String>();
		      			if(receivedLoadList != null && receivedLoadList.size() > 0) {
		      				logger.info("Delta Response - Multiload List size : " + receivedLoadList.size());
							processMultiLoadCheckIn(receivedLoadList,uncompletedLoadsMapGlobal,appToSendFeedbackWithArrivalCode);
							isLoadsUpdated = true;
			      		}
		      		}
		      		///////////////////////// COMPARE RECALLLOAD IN GLOBAL MAP //////////////////////////////
					
		      		List<RecalledLoad> recalledLoadList = deltaResponse.getRecalledLoads();
		      		if(recalledLoadList != null && recalledLoadList.size() > 0) {
		      			logger.info("Delta Response - Recalled List size : " + recalledLoadList.size());
		      			removeRecalledLoads(recalledLoadList, uncompletedLoadsMapGlobal);
		      			isLoadsUpdated = true;
		      		}
		
					//////////////////////// COMPARE LOADASSIGNMENT LIST //////////////////////
					
					List<DIAppLoad> appLoadsList;
					// Assignments run after recalls, so a load that is both recalled and
					// reassigned ends up back in the map.
					DILoadAssignmentListResponse loadAssignmentListResponse = deltaResponse.getLoadAssignmentListResponse();
		      		if (loadAssignmentListResponse != null) {
		      			appLoadsList = loadAssignmentListResponse.getLoads();
		      			if(appLoadsList != null && appLoadsList.size() > 0) {
		      				logger.info("Delta Response - LoadAssignment List size : " + appLoadsList.size());
		      				processLoadAssignments(appLoadsList, uncompletedLoadsMapGlobal);
		      				isLoadsUpdated = true;
		      			}
		      		}
					
		      		//////////////// UPDATE LOADASSIGNMENT UPDATE /////////////////////
		      		
		      		List<DIAppAssignmentUpdate> appAssignmentUpdateList = deltaResponse.getAssignmentupdates();
		      		if(appAssignmentUpdateList != null && appAssignmentUpdateList.size() > 0) {
		      			logger.info("Delta Response - AssignmentUpdate List size : " + appAssignmentUpdateList.size());
		      			updateAssignments(appAssignmentUpdateList, uncompletedLoadsMapGlobal);
		      			isLoadsUpdated = true;
		      		}
		      					           
					logger.info("updateTransactionLoadInUncompletedLoadMap : UnCompletedDiAppLoadMap list size before going to set in global variable : " + uncompletedLoadsMapGlobal.size());
					this.getDIApplication().setUncompletedLoadMap(uncompletedLoadsMapGlobal);
      			}
		}
		return isLoadsUpdated;
	}

	/** Applies the load sections of a check-in's delta response; true when loads changed. */
	public boolean checkDeltaLoadsChanged(DIAppDeltaResponse deltaResponse) {
		return processDeltaResponse(deltaResponse);
	}

	/** The screen's part of a check-in's delta response: a new terms of use. */
	public void handleDeltaResponse(DIAppDeltaResponse deltaResponse) {
		saveTouResponse(deltaResponse);
	}

	/**
	 * Rebuilds the trip objects from a copy of the map's values and asks the current data source,
	 * not necessarily this screen, to redraw its load list.
	 */
	public void refreshLoadListFromDelta() {
		logger.info("Delta Response - Calling - updateUIFromLatestLoadListData() for foreground screen");
		TripManager.getInstance().prepareTripObject(new ArrayList<DIAppLoad>(DeliverItApplication.getInstance().getUncompletedLoadMap().values()));
		this.getDIApplication().getDataSource().refreshLoadListUi();
	}

	/**
	 * Each update sets the load's sequence and availability both in the database and in the map.
	 * Loads missing from either place are skipped there. The first database error stops the
	 * remaining updates.
	 */
	private void updateAssignments(List<DIAppAssignmentUpdate> appAssignmentUpdateList, ConcurrentMap<String, DIAppLoad> uncompletedLoadsMapGlobal) {
		
		DILoad dbLoad;
		try {
			for (DIAppAssignmentUpdate appAssignmentUpdate : appAssignmentUpdateList) {

				logger.info("Updating load from LoadAssignmentUpdated  for loadId- " + appAssignmentUpdate.getLoadId());
				//Update DILoad - LoadSeq In Database						
				dbLoad = this.getDatabaseHelper().getDILoadDao().queryForId(appAssignmentUpdate.getLoadId());
				if(dbLoad != null) {
					dbLoad.setLoadSeq(appAssignmentUpdate.getLoadSeq());
					dbLoad.setLoadAvailable(appAssignmentUpdate.getLoadAvailable());
					this.getDatabaseHelper().getDILoadDao().createOrUpdate(dbLoad);
				}
				
				if(uncompletedLoadsMapGlobal.containsKey(appAssignmentUpdate.getLoadId())) {
					uncompletedLoadsMapGlobal.get(appAssignmentUpdate.getLoadId()).setSequenceNo(appAssignmentUpdate.getLoadSeq());
					uncompletedLoadsMapGlobal.get(appAssignmentUpdate.getLoadId()).getLoadHeader().setLoadAvailable(appAssignmentUpdate.getLoadAvailable());
				}
			}
		} catch (SQLException e) {
			logger.error("Error while updating LoadAssignmentUpdate in DeltaResponse");
		}
	}

	/**
	 * Fills in the coordinates, converts the header start times and each stop's latest-start and
	 * planned ETA times with DIDateUtility.getDateToUTC, then stores the load under its id. A load
	 * already in the map is replaced.
	 */
	private void processLoadAssignments(
			List<DIAppLoad> appLoadsList,
			ConcurrentMap<String, DIAppLoad> uncompletedLoadsMapGlobal) {
		
		logger.info("Delta Response - DILoadAssignmentListResponse Size - " + appLoadsList.size());
		for (DIAppLoad appLoad : appLoadsList) {

			logger.info("Delta Response - DILoadAssignmentListResponse - LoadId - " + appLoad.getLoadHeader().getLoadId());
			LoadMapUtility.updateCoordinatesForLoad(appLoad, appContext);
			
			if(appLoad.getLoadHeader().getEarliestStartLocalDttm() != null){
				appLoad.getLoadHeader().setEarliestStartLocalDttm(DIDateUtility.getDateToUTC(appLoad.getLoadHeader().getEarliestStartLocalDttm()));
			}
			if(appLoad.getLoadHeader().getRoutePlanStartLocalDTTM() != null){
				appLoad.getLoadHeader().setRoutePlanStartLocalDTTM(DIDateUtility.getDateToUTC(appLoad.getLoadHeader().getRoutePlanStartLocalDTTM()));
			}
			
			List<DIAppStop> appStops = appLoad.getStops();
			if(appStops != null && appStops.size() > 0) {
				for (DIAppStop diAppStop : appStops) {
					if(diAppStop.getLatestStartLocalDttm() != null){
						diAppStop.setLatestStartLocalDttm(DIDateUtility.getDateToUTC(diAppStop.getLatestStartLocalDttm()));
					}
					if(diAppStop.getPlannedLocalETA() != null){
						diAppStop.setPlannedLocalETA(DIDateUtility.getDateToUTC(diAppStop.getPlannedLocalETA()));
					}
				}
			}
			//Update Load List in Global
			uncompletedLoadsMapGlobal.put(appLoad.getLoadHeader().getLoadId(), appLoad);
		}
	}

	/**
	 * Loads found in the database get the server status saved and their data erased. Every
	 * recalled id is removed from the map whether or not it was in the database. An error stops
	 * the remaining recalls.
	 */
	private void removeRecalledLoads(List<RecalledLoad> recalledLoadList,
			ConcurrentMap<String, DIAppLoad> uncompletedLoadsMapGlobal) {
		
		DILoad dbLoad;
		try {
			logger.info("Delta Response - RecalledLoad Size - " + recalledLoadList.size());
			for (RecalledLoad recalledLoad : recalledLoadList) {
				//Update DILoad Status in Database
				dbLoad = this.getDatabaseHelper().getDILoadDao().queryForId(recalledLoad.getLoadId());
				logger.info("Delta Response - RecalledLoad - "+recalledLoad.getLoadId()+"Load status : "+recalledLoad.getStatus());
				if(dbLoad != null) {
					dbLoad.setStatus(recalledLoad.getStatus());
					this.getDatabaseHelper().getDILoadDao().createOrUpdate(dbLoad);
					//Mark stops having events and purge the load
					eraseLoadData(dbLoad);
					uncompletedLoadsMapGlobal.remove(recalledLoad.getLoadId());
				}else{
					logger.info("Delta Response - RecalledLoad with Status and not available in DB : "+recalledLoad.getStatus());
					uncompletedLoadsMapGlobal.remove(recalledLoad.getLoadId());
				}
			}
		} catch (Exception e) {
			logger.error("Error while updating RecalledLoadUpdate in DeltaResponse"+e.toString());
		}
	}
	/**
	 * Marks the stops that already have events and purges the load.
	 * 
	 * @param dbLoad
	 */
	private void eraseLoadData(DILoad dbLoad) {
		try {
			List<Stop> lstStops = this.getDatabaseHelper().getStopDao().findByLoad(dbLoad);
			if(lstStops != null && lstStops.size() > 0) {
				for (Stop stop : lstStops) {
					List<Event> lstEvents = this.getDatabaseHelper().getEventDao().findByStopId(stop.getStopId());
					if(lstEvents != null && lstEvents.size() > 0) {
						stop.setStatus("99");
						this.getDatabaseHelper().getStopDao().update(stop);
					} 
				}
			}
			DILoadPurgeIntentService.purgeSingleLoad(appContext, dbLoad.getLoadId());
		} catch (SQLException e) {
			logger.info("Exception while manupulating eraseLoadData",e);
		}
	}
	/**
	 * Purges the load only when none of its stops has an event.
	 * 
	 * @param dbLoad
	 */
	private void purgeLoadIfNoEvents(DILoad dbLoad) {
		try {
			List<Stop> lstStops = this.getDatabaseHelper().getStopDao().findByLoad(dbLoad);
			boolean isThereAnyEvent=false;
			if(lstStops != null && lstStops.size() > 0) {
				for (Stop stop : lstStops) {
					List<Event> lstEvents = this.getDatabaseHelper().getEventDao().findByStopId(stop.getStopId());
					if(lstEvents != null && lstEvents.size() > 0) {
						isThereAnyEvent=true;
						break;
					} 
				}
			}
			if(!isThereAnyEvent)
			DILoadPurgeIntentService.purgeSingleLoad(appContext, dbLoad.getLoadId());
		} catch (SQLException e) {
			logger.info("Exception while manupulating eraseLoadData",e);
		}
	}
	
	/**
	 * Each load is put in the map before it is saved, so a save error leaves the map ahead of the
	 * database. Any database error skips the document and form downloads and the stale-form
	 * cleanup.
	 */
	private void processMultiLoadCheckIn(
			List<DIAppLoad> receivedLoadList,
			ConcurrentMap<String, DIAppLoad> uncompletedLoadsMapGlobal,
			List<String> appToSendFeedbackWithArrivalCode) {
		
		try {
			logger.info("Delta Response - DIMultiLoadCheckInResponse Size - " + receivedLoadList.size());
			for (DIAppLoad receivedDiAppLoad : receivedLoadList) {  			  												

				// The list is shared with the caller and only gains ids here; downloadDocuments
				// reads it below.
				appToSendFeedbackWithArrivalCode.add(receivedDiAppLoad.getLoadHeader().getLoadId());
				logger.info("Delta Response - DIMultiLoadCheckInResponse - "+receivedDiAppLoad.getLoadHeader().getLoadId());
				LoadMapUtility.updateCoordinatesForLoad(receivedDiAppLoad, appContext);
				uncompletedLoadsMapGlobal.put(receivedDiAppLoad.getLoadHeader().getLoadId(), receivedDiAppLoad);
				this.getDatabaseHelper().getDILoadDao().saveLoad(receivedDiAppLoad, appContext,true);
			}
				
			////////////////////// DOWNLOAD MULTILOAD DOCUMENTS /////////////////////////////////////
			downloadDocuments(appToSendFeedbackWithArrivalCode,receivedLoadList);
			
			////////////////////////// DOWNLOAD WORKTYPE FORMS ////////////////////////
			downloadWorkTypeForms();
			
			////////////////////////// DELETE INACTIVE WORKTYPE FORMS ////////////////////////
			deleteStaleWorkTypeForms();

		} catch (SQLException e) {
			logger.error("Error while updating MultiLoadCheckInUpdate in DeltaResponse");
		}
	}

	/**
	 * Collects the unique documents of the given loads plus the documents linked through custom
	 * objects. A missing file is downloaded when its disposition is "01", "02" or "04", or when a
	 * reference ties the document to a type starting "COM_". Other missing files are skipped.
	 * Files already present are marked with docStatus 103.
	 */
	public void downloadDocuments(List<String> dIAppLoadsIds,List<DIAppLoad> dIAppLoads){
		try {
			Set<Document>  documentsToDownload = this.getDatabaseHelper().getDocumentDao().findUniqueByLoadIds(dIAppLoadsIds);
			collectCustomObjectDocuments(documentsToDownload,dIAppLoads);
			for (Document document : documentsToDownload) {
				if(!isDocumentDownloaded(document)){
    				logger.info("File Doesn't Exist in App Directory..Marking it for Download");

					if((document.getDispositionType()!=null && "01".equalsIgnoreCase(document.getDispositionType())) || 
							("02".equalsIgnoreCase(document.getDispositionType())) || 
							("04".equalsIgnoreCase(document.getDispositionType()))){
    					logger.info("Started DownLoadDocumentTask for:fileGUID:" + document.getFileGUID());
    					new DocumentDownloadTask(appContext,
    							null,document,"checkintask",true).execute();
					}else{
						if(this.getDatabaseHelper().getObjectRefDao().getObjectRefForParentObjectTypeAndIdAndLikeRefObjectType("Document", document.getDocumentId().toString(), "COM_%").size()>0){
	    					logger.info("Started DownLoadDocumentTask for:fileGUID:" + document.getFileGUID());
		    				new DocumentDownloadTask(appContext,
		    							null,document,"checkintask",true).execute();
						}else{
	    					logger.info("Didn't start DownLoadDocumentTask because its usercaptured/optional,fileGUID:" + document.getFileGUID());
						}
    				}
				}else{
    				logger.info("File Already Exists in App Directory.Not Downloading");
    				document.setDocStatus(103);
    				this.getDatabaseHelper().getDocumentDao().update(document);
				}
			}
		} catch (Exception e) {
			logger.error("Exception occurred while downloading Load/Stop Documents.", e);
		}
	}
	/**
	 * Only checks that the document's file exists under downloads/didocs; its size and content are
	 * not checked.
	 */
	public boolean isDocumentDownloaded(Document doc){
		boolean isDocumentDownloaded = false;
		if(logger.isDebugEnabled()){
			logger.debug("document:" + doc.getFileGUID() + 
					" && document.getDocumentExtType():" + doc.getDocumentExtType() + 
					" & document Dis Type:" + doc.getDispositionType() + 
					" & documentId:" + doc.getDocumentId());
		}
		File fileToDownLoad = getAppFile(appContext, "downloads/didocs", AndroidUtility.getDocumentFileName(doc), false);
		// Check if file already exists
		if((fileToDownLoad != null) && (fileToDownLoad.exists())) {
			isDocumentDownloaded = true;
		}
		return isDocumentDownloaded;
	}

	/**
	 * Gathers custom-object links that target the loads' stops ("Stop") and the loads themselves
	 * ("DILoad"). For each link's source object it finds document refs by company code, object id
	 * and "COM_" plus the master id, so master id 12 gives "COM_12". Each final document found is
	 * added to the set. Any error ends the search and leaves what was found so far.
	 */
	public void collectCustomObjectDocuments(Set<Document> documentCollection, List<DIAppLoad> dIAppLoads) {
		try{
			List<DocumentRef> destinationCODocRefs = new ArrayList<DocumentRef>();
			List<CustomObjectLink> linkedCustomObjData = new ArrayList<CustomObjectLink>();
			List<String> loadIds = new ArrayList<String>();
			UserSession userSession = this.getDatabaseHelper().getUserSessionDao().getValidActiveSession();
			for (DIAppLoad diAppLoad : dIAppLoads) {
				List<String> stopIds = new ArrayList<String>();
				for (DIAppStop diStop : diAppLoad.getStops()) {
					stopIds.add(diStop.getStopId());
				}
				//Get COD LinkedData
				List<CustomObjectLink> codLink = this.getDatabaseHelper().getCustomObjectLinkDao().findCustomObjectLinkByTagetObjectAndIds("Stop", stopIds);
				if(codLink!=null && codLink.size()>0){
					linkedCustomObjData.addAll(codLink);
				}
				loadIds.add(diAppLoad.getLoadHeader().getLoadId());
			}
			//Get COD LinkedData for Load
			List<CustomObjectLink> codLink = this.getDatabaseHelper().getCustomObjectLinkDao().findCustomObjectLinkByTagetObjectAndIds("DILoad", loadIds);
			if(codLink!=null && codLink.size()>0){
				linkedCustomObjData.addAll(codLink);
			}
			for (CustomObjectLink codLinkItem : linkedCustomObjData) {
				if(codLinkItem.getSourceObjectId()!=null){
					CustomObjectData codData = this.getDatabaseHelper().getCustomObjectDataDao().queryForId(codLinkItem.getSourceObjectId());
					if(codData!=null){
						String sourceCOref = codData.getObjectId();
						String sourceCODref = "COM_"+codData.getCustomObjectMasterId().getCustomObjectMasterId();
						List<DocumentRef> coDataDocuments = this.getDatabaseHelper().getDocumentRefDao().findByCompanyRefObjectIdAndType(userSession.getCompanyCode(),sourceCOref,sourceCODref);
						if(coDataDocuments!=null && coDataDocuments.size()>0){
							destinationCODocRefs.addAll(coDataDocuments);
						}
					}
				}
			}
			if(destinationCODocRefs.size()>0){
				for (DocumentRef documentRef : destinationCODocRefs) {
					Document doc = this.getDatabaseHelper().getDocumentDao().findFinalByReference(documentRef.getDocumentRef());
					if(doc!=null){
						documentCollection.add(doc);
					}
				}
			}
		}catch(Exception e){
			logger.error("Exception while getting document list for CustomObjectData link");
		}
	}
	
	/**
	 * Starts one download task per form with status 101, each for the active session.
	 */
	public void downloadWorkTypeForms(){
		try {
			List<WorkTypeForm> workTypeForms = null;
			UserSession userSession = this.getDatabaseHelper().getUserSessionDao().getValidActiveSession();
			logger.info("inside downloadWorkTypeForms");
			workTypeForms = this.getDatabaseHelper().getWorkTypeFormDao().getFormsByStatus(Integer.valueOf(101));
			for (WorkTypeForm workTypeForm : workTypeForms) {
					new WorkTypeFormDownloadTask(appContext, workTypeForm.getWorkTypeFileGUID(),userSession).execute();
			}
		} catch (SQLException e) {
			logger.error("Exception occurred while downloading WorkTypeForms.", e);
		}
	}
	public void deleteStaleWorkTypeForms(){
		try {
			// Deletes the rows of forms with status 106; the count is only logged.
			int deletedRows = this.getDatabaseHelper().getWorkTypeFormDao().deleteByStatus(106);
			logger.info("StaleForms has been deleted:Deleted RowCount="+deletedRows);
		} catch (Exception e) {
			logger.error("Exception occured while deleting stale workTypeForms");
		}
	}
	
	/**
	 * Builds downloads/<company>/tou/<version>/TOU.html, so company "C1" and version "3" give
	 * downloads/C1/tou/3/TOU.html.
	 */
	public static File getTouFile(String version,String comCode,Context context) {
		String downloadsTouPath = String.format("downloads/%s/tou/%s/", comCode, version);
		return getAppFile(context, downloadsTouPath, "TOU.html", false);
	}

	/**
	 * Builds downloads/<company>/companylogo/companylogo.png.
	 */
	public static File getCompanyLogoFile(String comCode,Context context) {
		String downloadsCompanyLogoPath = String.format("downloads/%s/companylogo/", comCode);
		return getAppFile(context, downloadsCompanyLogoPath, "companylogo.png", false);
	}

    /**
     * The terms-of-use message is formatted with the grace period stored on the application.
     */
    public void showTermsOfUseAlert(AbstractDIActivity abstractActivity, AppTou appTou) {
		String fmt = abstractActivity.getResourceString(R.string.terms_of_use_alert_message);
		String tmp = getDIApplication().getTouGracePeriod();
		String message = String.format(fmt, tmp);

		DialogHelper.showMessage(this, getSupportFragmentManager(), abstractActivity.getResourceString(R.string.app_name),
				message, true);
    }

	/**
	 * Needs a session and terms of use in the response. A stored terms-of-use row with a different
	 * id is deleted together with its HTML file. The new row is saved and downloaded. When it is
	 * not yet accepted, the grace period starts now, its alarm is registered and the alert is
	 * shown unless the screen is finishing.
	 */
	public void saveTouResponse(DIAppDeltaResponse diAppDeltaResponse) {
		if(this.getDIApplication().getUserSession()!=null && diAppDeltaResponse!=null && diAppDeltaResponse.getTermsOfUse()!=null){
			try{
				AppTermsOfUse appTermsOfUse = diAppDeltaResponse.getTermsOfUse();
				int touIdFromServer = appTermsOfUse.getTouId().intValue();
				int userId = this.getDIApplication().getUserSession().getUserId();
				//Remove Existing Tous except accepted tou
				AppTou existingAppTou = this.getDatabaseHelper().getAppTouDao().countByMessageId(Integer.valueOf(userId));
				if(existingAppTou!=null && existingAppTou.getTouId() != appTermsOfUse.getTouId()){
					this.getDatabaseHelper().getAppTouDao().delete(existingAppTou);
					File oldTouFileToDelete = getTouFile(existingAppTou.getVersion(), getDIApplication().getUserSession().getCompanyCode(),appContext);
					if(oldTouFileToDelete.exists()){
						FileManager.deleteFileWithPath(oldTouFileToDelete.getAbsolutePath());
					}
				}
				AppTou appTOU = AppTou.createTOU(appTermsOfUse, userId); 
				this.getDatabaseHelper().getAppTouDao().createOrUpdate(appTOU);
				new TermsOfUseTask(appContext,getDIApplication().getUserSession(), appTOU, true).execute();
				if(appTOU.getAcceptedDTTM()==null) {
					// The grace period starts at the current time in milliseconds, stored in
					// "GracePeriodPref".
					AndroidUtility.setLongPreference(this, "GracePeriodPref", System.currentTimeMillis());
					this.getDIApplication().registerTouAlarm();
					if(!this.isFinishing()){
						logger.info("New tou receiving and showing dialog box");
						showTermsOfUseAlert(this, appTOU);
					}
				}
			}catch(Exception e){
				logger.info("Exception while saveTouResponse from checkin response ");
			}
		}
	}

	/**
	 * Hook for subclasses; a null argument means the micro app was deleted.
	 */
	public void onMicroAppUpdated(MicroApp microApp) {

		if(microApp!=null){
			logger.info("Micro app updated while AppDataSync Version - "+microApp.getPublishedVersion());
		}else{
			logger.info("Micro app deleted while AppDataSync");
		}
	}

	public void onMicroAppDownloaded(MicroApp microApp) {
		logger.info("Micro app download finished.");
	}

	public void onNetworkConnectivityChanged(boolean isNetworkConnected) {
		logger.info("AbstractDIActivity : networkConnectivityChanged network Status : "+isNetworkConnected);
	}

	/**
	 * Returns the vehicle stored for the session's user, refreshed from the database. No session,
	 * no vehicle or a database error gives null.
	 */
	public Vehicle getVehicle() {
		if(this.getUserSession()!=null){
			try{
				Vehicle vehicle = getDatabaseHelper().getVehicleDao().findByUserId(this.getUserSession().getUserId());
				if(vehicle!=null){
					getDatabaseHelper().getVehicleDao().refresh(vehicle);
					return vehicle;
				}
			}catch(SQLException e){
				logger.info("Exception Occurred while fetching vehicle info"+e);
			}
		}
		return null;
	}

	/**
	 * Its single button closes the dialog and calls the callback's onStart; a null callback only
	 * closes it.
	 */
	public void showVehicleRequiredDialog(final StopsCallback callback) {
		logger.info("Vehicle required is enabled");
		DialogInterface.OnClickListener clickListener  =new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if(callback!=null){
					callback.onStart();
				}
			}
		};
		DialogHelper.showCustomMessage(this,getSupportFragmentManager(), getString(R.string.vehcal_reuired_dailog_header), getString(R.string.vehcal_reuired_alert_message), getResourceString(R.string.permission_dialog_settings), null,clickListener,null);

	}

	public boolean isSimReady(){
		TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// A missing telephony service counts as not ready.
		return telephonyManager!=null?(telephonyManager.getSimState()== TelephonyManager.SIM_STATE_READY):false;
	}

	/**
	 * Stays quiet for the rest of the day once "ask me later" is stored for today, and while an
	 * earlier update dialog is still showing.
	 */
	public void checkForUpgrade(Date scheduledDate) {
		Date askMeLaterDate = AndroidUtility.getDateInPreference(this,"ask_me_later_date_value");
		if(askMeLaterDate==null || !AndroidUtility.areDatesEqualWithoutTime(askMeLaterDate,new Date())){
			if(alertDialog==null || !alertDialog.isShowing()) {
				showUpgradeDialog(scheduledDate);
			}
		}
	}

	/**
	 * The time difference is used as minutes. 1500 minutes is 25 hours, at least 24, so the days
	 * message is shown. 125 minutes shows "02 : 05" with the remind-later option. A past date or a
	 * minute remainder of 0 or 1 asks to update now, offering logout when a session exists.
	 */
	private void showUpgradeDialog(Date scheduledDate) {

		String messageToShow;
		
		if(scheduledDate!=null){
			if(!AndroidUtility.isPastDate(scheduledDate)){
				long numOfDays = AndroidUtility.getDifferenceInDaysBetweenTwoDates(scheduledDate, new Date());
				long timeDiff = AndroidUtility.getTimeDifference(scheduledDate,Calendar.getInstance().getTime());
				if (timeDiff/60>=24) {
					messageToShow = String.format(getString(R.string.upgrade_in_days), String.valueOf(numOfDays));
					showUpdateDialog(getString(R.string.update_now),getString(R.string.remind_later),messageToShow);
				} else if(timeDiff % 60 >1){
					NumberFormat f = new DecimalFormat("00");
					messageToShow = String.format(getString(R.string.upgrade_in_hours), f.format(timeDiff/60)+ " : "+ f.format(timeDiff%60));
					showUpdateDialog(getString(R.string.update_now),getString(R.string.remind_later),messageToShow);
				}else{
					if(getUserSession()!=null){
						showUpdateDialog(getString(R.string.update_now),getString(R.string.menuitem_logout),getString(R.string.upgrade_app_now));
					}else {
						showUpdateDialog(getString(R.string.update_now),null,getString(R.string.upgrade_app_now));
					}
				}
			}else{
				if(getUserSession()!=null){
					showUpdateDialog(getString(R.string.update_now),getString(R.string.menuitem_logout),getString(R.string.upgrade_app_now));
				}else {
					showUpdateDialog(getString(R.string.update_now),null,getString(R.string.upgrade_app_now));
				}
			}
		}
	}


	/**
	 * Prefers the local sorting date and falls back to the UTC sorting date when there is no local
	 * one. If either lookup throws, the stop's latest start time is used, local first.
	 */
	public Date getStopSortingDate(Stop stop) {

		Date originDate = null;
		try {
			if(AndroidUtility.getLocalStopSortingOrderDate(stop)!=null){
				originDate = AndroidUtility.getLocalStopSortingOrderDate(stop);
			} else {
				originDate = AndroidUtility.getStopSortingOrderDate(stop);
			}
		} catch (Exception e) {
			logger.error("Exception in getStopLatestOrPlannedDTTM = ", e.toString());
			if (stop.getLatestStartLocalDttm() != null) {
				originDate = stop.getLatestStartLocalDttm();
			} else {
				originDate = stop.getLatestStartDttm();
			}
		}
		return originDate;
	}

	/**
	 * Allowed when every listed stop has the same coordinates as this stop and falls on the same
	 * sorting day. An empty or null list therefore allows it. Otherwise it is allowed only when
	 * the stop's status is at least 50 as a number, so "40" is refused and "50" is allowed. Any
	 * error refuses.
	 */
	public boolean isStopExecutionAllowed(Stop stop, List<Stop> listStops) {
		boolean isStopExecutionAllowed = false;
		try {
			boolean isFutureStop = false;
			
				if (listStops != null && listStops.size() > 0) {
					for (Stop mStop : listStops) {
						if (mStop.getLatitude().equals(stop.getLatitude()) && mStop.getLongitude().equals(stop.getLongitude())) {
							if (!isSameDay(getStopSortingDate(mStop), getStopSortingDate(stop))) {
								isFutureStop = true;
								break;
							}
						} else {
							isFutureStop = true;
							break;
						}
					}
				}
				if (!isFutureStop) {
					isStopExecutionAllowed = true;
				}
				if(!isStopExecutionAllowed) {
					if(Integer.parseInt(stop.getStatus())>=50) {
						isStopExecutionAllowed = true;
					}
				}

		} catch (Exception e) {
			logger.error("Exception in isStopExecutionAllowed.", e);
		}
		
		return isStopExecutionAllowed;
	}

	/**
	 * Compares the two dates as dd/MM/yyyy strings in the formatter's time zone, so times on the
	 * same day match.
	 */
	public boolean isSameDay(Date date1, Date date2) {
	    SimpleDateFormat df = DIDateUtility.getDateFormatter("dd/MM/yyyy");
	    return df.format(date1).equalsIgnoreCase(df.format(date2));
	}

	/**
	 * A stop closed after arrival is departed first so its depart event exists. The load is then
	 * set to "99" and purged only if none of its stops has events, and the list is redrawn.
	 */
	public void onStopClosed(Stop stop) {
		logger.info("Inside afterStopClosed");
		try {
			// If stop is already arrived then need to perform depart first
			if(stop.getArrived()) {
				logger.debug("Need to depart from stop as Stop is closed after arrival.");
				completeDeparture(stop);
			}
			// Get Stop Current Load from database
			DILoad autoCompleteLoad = getLoadForStop(stop, isGpsRequired().booleanValue());
			autoCompleteLoad.setStatus("99");
			getDatabaseHelper().getDILoadDao().update(autoCompleteLoad);
			purgeLoadIfNoEvents(autoCompleteLoad);
			refreshLoadListUi();
		} catch (Exception e) {
			logger.error("Exception in departFlow.", e);
		}
	}

	/**
	 * Sets status "95" with event 7304 for a pick-up stop or 7314 for a drop-off stop, starts the
	 * sync, then closes the drop-off stops that belong to a pick-up.
	 */
	public void completeDeparture(Stop stop) {
		try {
			// Update Stop status and Saving event.
			updateStopAndSaveEvent(stop, "95", getEventCodeForStopType(stop, "7304", "7314"));
			// Sync stop event
			syncStopEvent(stop.getStopId(), "stopDepartEvent");
			// Close corresponding drop-off stops
			closeDropOffStops(stop.getStopId(), null);
			
		} catch (Exception e) {
			logger.error("Exception in departFlow.", e);
		}
	}

	/**
	 * Marks the stop complete. A stop with a work type then goes through navigateToStartScreen;
	 * other stops only redraw the list.
	 */
	public void completeStop(Stop stop) {
		try {
			if (getDIApplication() != null) {
				markStopCompleted(stop, false);
				if(stop.getWorkTypeId() != null) {
					navigateToStartScreen();
				} else {
					refreshLoadListUi();
				}
			}
		} catch (Exception e) {
			logger.error("Exception in departFlow.", e);
		}
	}

	/**
	 * Stops already at "90" or at "80" are skipped, so the completion event is sent at most once
	 * per stop. Otherwise the status becomes "90" with event 7310 or 7316 by stop type, followed
	 * by a sync.
	 */
	public void markStopCompleted(Stop stop, boolean GpsStopComplete) {
		String currentStatus = stop.getStatus();
		// Event code for the Stop Completion (DELIVERED)
		if(!currentStatus.equalsIgnoreCase("90")) {
			
			if(!"80".equalsIgnoreCase(currentStatus)) {
				updateStopAndSaveEvent(stop, "90", getEventCodeForStopType(stop, "7310", "7316"));
				//syncEvent
				syncStopEvent(stop.getStopId(),"stopCompleteEvent");
			} else {
				logger.info("Stop is closed.No need to send stop completed(7009-EVENT_CODE_STOPDELIVERY or 7310-EVENT_CODE_TRIP_PICKUPSTOP_CONFIRM or 7316-EVENT_CODE_TRIP_DROPSTOP_CONFIRM) event");
			}
		} else {
			logger.warn("Already Sent the Stop completion event");
		}
	}
	
	/**
	 * The sync service gets the stop id and the kind of event in its extras.
	 */
	public void syncStopEvent(String stopId,String stopSyncEvent) {
		Intent intent = new Intent(this, DIEventSyncIntentService.class);
		intent.putExtra("stopId", stopId);
		intent.putExtra("syncEvent", stopSyncEvent);
		startService(intent);
	}
	
	/**
	 * A list of stop ids takes precedence over a single id. For each stop whose load can be
	 * completed under the application's load-completion mode and does not already have status
	 * "90", the load's status is updated. A set keeps each load once even when several of its
	 * stops are in the list. The new statuses are then pushed to the application. Returns the
	 * completed load ids.
	 */
	protected ArrayList<String> checkForCompletedLoads(String stopId,ArrayList<String> stopIds,boolean afterEventSync){

		ArrayList<String> completedLoadIds = new ArrayList<String>();
		try {
			logger.info("Inside checkForCompletedLoads:afterEventSync>" + afterEventSync);
			Set<String> completedLoads = new HashSet<String>();
			
			//////////////////////////// CHECK FOR COMPLETED LOADS IS STOPIDS ARE SET ///////////////////////////////////
			if(stopIds!=null && stopIds.size()>0){
				logger.info("For Multiple Stops - Load completion check...for StopIds:" + stopIds.toString());
				List<Stop> completedStops = this.getDatabaseHelper().getStopDao().getStopsByIds(stopIds);
				for (Stop stop : completedStops) {
					logger.info("Departed Stop Details:"+stop);
					// Get load from Database
		            DILoad autoCompleteLoad = getLoadForStop(stop,gpsRequired.booleanValue());
					if(getDatabaseHelper().getStopDao().isDepartable(autoCompleteLoad,getDIApplication().getLoadCompletionMode())){
						if(autoCompleteLoad.getStatus().equalsIgnoreCase("90")){
							logger.warn("This line should not execute on new flow.Load Completion already shown to user..because of last stop completion:afterEventSync>>"+ afterEventSync);
						} else {
							logger.info("One Load completed: LoadNmbr:"+autoCompleteLoad.getLoadNbr());
							updateLoadStatus(autoCompleteLoad);
							completedLoads.add(autoCompleteLoad.getLoadId());
						}
					}
						
				}
			} else if(AndroidUtility.isValidTrimmedString(stopId)){
				//////////////////////////// CHECK FOR COMPLETED LOADS IS STOPID IS SET ///////////////////////////////////
				logger.info("For Single Stop-- Load completion check...for stopId:" + stopId);
				Stop completedStop = this.getDatabaseHelper().getStopDao().queryForId(stopId);
				if(completedStop != null) {
					logger.info("Departed Stop Details:"+completedStop);
		            // Get load from Database
		            DILoad autoCompleteLoad = getLoadForStop(completedStop, gpsRequired.booleanValue());
		            if(autoCompleteLoad != null) {
						
						if(getDatabaseHelper().getStopDao().isDepartable(autoCompleteLoad,getDIApplication().getLoadCompletionMode())){
							if(autoCompleteLoad.getStatus().equalsIgnoreCase("90")){
									logger.warn("Load Completion already shown to user..because of last stop completion.:afterEventSync>>"+ afterEventSync);
							}else{
								logger.info("One Load completed: LoadNmbr:"+autoCompleteLoad.getLoadNbr());
					            updateLoadStatus(autoCompleteLoad);
								completedLoads.add(autoCompleteLoad.getLoadId());
							}
	            		}else {
	            			logger.info("there are other stops in corresponding load ..which are not complete");
		            	}
		            }
		            else{
		            	logger.info("activeLoad is null");
		            }
					
				} else {
					logger.info("Unable to get Stop from database for stopId:"+stopId);
				}
			}
			if(completedLoads!=null && completedLoads.size()>0){
				completedLoadIds.addAll(completedLoads);
				HashMap<String,LoadStatusInfo> loadStatuses = new HashMap<String, LoadStatusInfo>();
				
				for (String completedLoadId : completedLoadIds) {
					DILoad loadItem = getLoadById(completedLoadId,gpsRequired.booleanValue());
					// The status, arrived and departed values are read again after
					// updateLoadStatus, so the application gets the saved values.
					loadStatuses.put(completedLoadId, new LoadStatusInfo(loadItem.getStatus(), loadItem.getArrived(), loadItem.getDeparted()));
				}
				if(getDIApplication() != null)
				getDIApplication().updateLoadStatuses(loadStatuses,true);
				
				logger.info("No of Loads completed:"+completedLoadIds.size()+" & LoadIds:"+completedLoadIds.toString());
			} else{
				logger.info("No Load is complete");
			}
		} catch (SQLException e) {
			logger.error("Exception in checkForCompletedLoads:", e);
		}
		return completedLoadIds;
	}
	
	/**
	 * A valid single id takes precedence; the list is used only when that id is blank.
	 */
	public void closeDropOffStops(String stopId, ArrayList<String> stopIds) {
		
		if (AndroidUtility.isValidTrimmedString(stopId)) {
			// For WorkFlow Completed PickUp Stop Event
			closeDropOffStop(stopId);
		} else if (stopIds != null && stopIds.size() > 0) {
			// For Batch Of Completed PickUp Stops
			for (String mStopId : stopIds) {
				closeDropOffStop(mStopId);
			}
		}
	}

	/**
	 * Acts only on an arrived pick-up stop (type "01") with completion status "80". Every other
	 * drop-off stop (type "02") in the same load with status "00" or "40" gets status "80", event
	 * 7307 and its own sync.
	 */
	public void closeDropOffStop(String pickUpStopId) {
		try {
			Stop pickUpStop = this.getDatabaseHelper().getStopDao().queryForId(pickUpStopId);
			if (pickUpStop != null) {
				if ("01".equalsIgnoreCase(pickUpStop.getStopType())) {
					if (pickUpStop.getArrived() && "80".equalsIgnoreCase(pickUpStop.getCompletionStatus())) {
						logger.info("Checking Stop Closer for DropOff for Pickup Stop id:" + pickUpStop.getStopId());
						// Close Corresponding DropOffStops in same load when Stops are in cancel or unassigned state.
						List<Stop> stops = this.getDatabaseHelper().getStopDao().findByLoad(pickUpStop.getLoadId());
						if (stops != null && stops.size() > 0) {
							for (Stop mStop : stops) {
								if (!mStop.getStopId().equalsIgnoreCase(pickUpStopId)) {
									if ("02".equalsIgnoreCase(mStop.getStopType())) {
										if (("00".equalsIgnoreCase(mStop.getStatus()) || "40".equalsIgnoreCase(mStop.getStatus()))) {
											logger.info("Sending Stop Closer Event for DropOff Stop id:" + mStop.getStopId());
											updateStopAndSaveEvent(mStop, "80", "7307");
											syncStopEvent(mStop.getStopId(),"stopCloseEvent");
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			logger.info("Exception while checking checkForDropOffStopCloser", e);
		}
	}

	/**
	 * Counts as verified whenever capture-vehicle and vehicle-required are not both on. Otherwise
	 * a stored vehicle is needed, and the preference must hold today's yyyy-MM-dd date followed
	 * directly by the user id, such as the date string followed by "42" for user 42.
	 */
	public boolean isVehicleVerified() {
		boolean isVerified = false;
		if(!(DeliverItApplication.getInstance().getCaptureVehicle() && DeliverItApplication.getInstance().getVehicleRequired())) {
			logger.info("Vehicle Info Company Parameter is not enabled so make it verified internally.");
			return true;
		}
		if(getVehicle()==null) {
			logger.info("Vehicle Info is NULL to verify.");
		} else{
			Date today = new Date();
			String dateAndUserId = DIDateUtility.getDateFormatter("yyyy-MM-dd").format(today)+this.getUserSession().getUserId();
			String dateAndUserIdInPref = AndroidUtility.getStringPreference(this.getDIApplication(),"date_vehicle_verified");
			logger.info("Vehicle need to verify. Preference Value:" + dateAndUserIdInPref);
			if (dateAndUserIdInPref==null || !dateAndUserId.equalsIgnoreCase(dateAndUserIdInPref)) {
				logger.info("Vehicle Info is Older than current day so need to be verify.");
			} else{
				logger.info("Vehicle Info is verified for the day.");
				isVerified = true;
			}
		}
		return isVerified;
	}
	
	/**
	 * Stores today's date plus the user id, so the check passes only for this user until the day
	 * changes.
	 */
	public void markVehicleVerified() {
		Date today = new Date();
		String dateAndUserId = DIDateUtility.getDateFormatter("yyyy-MM-dd").format(today)+this.getUserSession().getUserId();
		AndroidUtility.setStringPreference(this.getDIApplication(), "date_vehicle_verified", dateAndUserId);
		logger.info("Vehicle is verified. Preference Value:"+dateAndUserId );
	}

	/**
	 * Update Stop/Dropoff stop status and saving PickUpStop/DropOffStop event.
	 * @param stop
	 * @param stopStatus
	 * @param eventCode
	 */
	public void updateStopAndSaveEvent(Stop stop, String stopStatus, String eventCode) {

		try {
			logger.info("updateStopAndSaveEvent: Updating status for StopId:" + stop.getStopId()+" & StopNumber:"+stop.getStopNbr()+"Existing old Status:"+stop.getStatus()+" & NewStatus:"+stopStatus);
			// Update Stop status
			stop.setStatus(stopStatus);
			// Update Arrival status
			if("00".equalsIgnoreCase(stopStatus) && getEventCodeForStopType(stop, "7304", "7314").equalsIgnoreCase(eventCode)) {
				stop.setArrived(false);
			} else if("50".equalsIgnoreCase(stopStatus)) {
				stop.setArrived(true);
			}
			// Update Stop Completion Status
			if("80".equalsIgnoreCase(stopStatus) || "90".equalsIgnoreCase(stopStatus)) {
				stop.setCompletionStatus(stopStatus);
			}
			getDatabaseHelper().getStopDao().createOrUpdate(stop);
			// Create location
			Location currentBestLocation = null;
			LocationData locationData = null;
			if(this.getLocationTracker() != null) {
				currentBestLocation = this.getLocationTracker().getCurrentBestLocation();
				if(currentBestLocation != null) {
					locationData = this.getLocationTracker().updateOrCreateCurrentLocationData(currentBestLocation, false);
				}
			}
			// Create Event object
			Event stopArrivalEvent = Event.getEventWithCode(eventCode, getUserSession(), locationData, null);
			stopArrivalEvent.setStopId(stop);
			// Get Stop Load from database
            DILoad loadOfAlreadyArrivedStop = getLoadForStop(stop,isGpsRequired().booleanValue());
            stopArrivalEvent.setLoadId(loadOfAlreadyArrivedStop);
			// Check event in the stop radius
			if((loadOfAlreadyArrivedStop.getStopGeofenceRadius() != null) && (loadOfAlreadyArrivedStop.getStopGeofenceRadius() > 0.0)) {
				stopArrivalEvent.setInStopRegion(stop, loadOfAlreadyArrivedStop, stop.getShipToLocation(), currentBestLocation);
			}
			// Save Event object in database
			getDatabaseHelper().getEventDao().createOrUpdate(stopArrivalEvent);
			if(getDIApplication() != null) {
				TripManager.getInstance().refreshJobInfo(stop);
			}
		} catch (Exception e) {
			logger.error("updateStopAndSaveEvent Exception = " + e.toString());
		}
	}
	
	/**
	 * Update the given stops and save their events.
	 * @param stopsList
	 * @param stopStatus
	 */
	public void updateMultipleStopsAndSaveEvent(List<Stop> stopsList, String stopStatus) {
		logger.info("Inside updateMultipleStopAndSaveEvent");
		for (Stop stop : stopsList) {
			updateStopAndSaveEvent(stop, stopStatus, getEventCodeForStopType(stop, "7303", "7313"));
		}
	}
	
	/**
	 * Synchronize multiple stop events.
	 * @param completedStopsIds
	 */
	public void syncMultipleStopEvents(ArrayList<String> completedStopsIds,String stopCompletionEvent) {
		logger.info("Inside syncMultipleStopEvent.:for stopIds:"+completedStopsIds.toString());
		Intent intent = new Intent(AbstractDIActivity.this, DIEventSyncIntentService.class);
		intent.putExtra("stopIds", completedStopsIds);
		intent.putExtra("syncEvent",stopCompletionEvent);
		startService(intent);
	}
	
	/**
	 * When a signature is required and no document is needed, the signature screen opens with
	 * request code 1001, a signature ratio of 3 and the load's origin name as driver name.
	 * Otherwise the stop is completed directly.
	 */
	public void completeStopWithSignature(Stop stop,boolean isDocumentRequired) {
		
		if(!isDocumentRequired && stop.getSignatureRequired()) {
			Intent signatureConfirmationActivityIntent = new Intent(AbstractDIActivity.this, SignatureConfirmationActivity.class);
			signatureConfirmationActivityIntent.putExtra("stopId", stop.getStopId());
			try {
				DILoad load = getDatabaseHelper().getDILoadDao().queryForId(stop.getLoadId().getLoadId());
				if(load != null) {
					signatureConfirmationActivityIntent.putExtra("driverName", AndroidUtility.isValidTrimmedString(load.getOriginName()) ? load.getOriginName() : "");
				}
			} catch (SQLException e) {
				logger.error("Error while fetching Load from Database.");
			}
			signatureConfirmationActivityIntent.putExtra("signRatio", 3);
			startActivityForResult(signatureConfirmationActivityIntent, 1001);
		} else {
			try {
				completeStop(stop);
			} catch (Exception e) {
				logger.error("Exception completing stop!!",e);
			}
		}
	}

	/**
	 * Drop-off stops are closed before the completion check, so the check reads their updated
	 * rows. A single completed load shows its master BOL; several show the list without its
	 * brackets, so "[A1, B2]" becomes "A1, B2". When no load completed, only the list is redrawn.
	 */
	public void afterDepart(String stopId,ArrayList<String> stopIds) {
		logger.info("Inside afterDepart");
		closeDropOffStops(stopId,stopIds);
		ArrayList<String> completedLoads = checkForCompletedLoads(stopId,stopIds,false);
		if(completedLoads!=null && !completedLoads.isEmpty()){
			String msg = "";
			try {
				ArrayList<String> completedLoadNumbers = new ArrayList<String>();
				if(completedLoads!=null) {
					for (String loadId : completedLoads) {
						logger.info("Inside DIALOG_COMPLETEDLOADS Completed Load Id:"+loadId);
					}
					completedLoadNumbers  = getDatabaseHelper().getDILoadDao().findCompletedLoadNumbers(completedLoads);
					logger.info("completedLoadNumbers:"+completedLoadNumbers.toString());
					if(completedLoadNumbers.size()>0){
						if(completedLoadNumbers.size()==1) {
							DILoad load = null;
							try {
								load  = DeliverItApplication.getInstance().getDbHelper2().getDILoadDao().queryForId(completedLoads.get(0));
							} catch (Exception e) {
								logger.error("Error while finding load from DB.");
							}
							msg = load!=null?String.format(getResourceString(R.string.dialog_completedload_fmt),load.getMasterBol()) : "";
						}else {
							String completedLoadNbrs = getDatabaseHelper().getDILoadDao().findCompletedLoadMasterBols(completedLoads).toString();
							msg = String.format(getResourceString(R.string.dialog_completedloads_fmt), completedLoadNbrs.substring(1, completedLoadNbrs.length()-1));
						}
					}
				}
			} catch (SQLException e) {
				logger.error("Exception Inside showLoadCompletionDialog", e);
			}
			// handle yes click
			DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
						refreshLoadListUi();
				}
			};
			
			DialogHelper.showMessageWithOk(this, getSupportFragmentManager(), getResourceString(R.string.alert_load_complete), msg,  clickListener);
		}else{
			refreshLoadListUi();
		} 
	}

	/**
	 * A delivery form takes precedence over a pre form. Without either form, or without a work
	 * type, the stop details flow starts.
	 */
	public void startNormalDelivery(Stop currentStop) {
		
		try {
			// Get WorkType of this stop
			WorkType workType = currentStop.getWorkTypeId();
			//Check if workTypeForm available for this WorkType
			if(workType!=null) {
				Integer workTypeId = workType.getWorkTypeId();
				if(workTypeId!=null) {
					WorkTypeForm postWorkTypeForm = this.getDatabaseHelper().getWorkTypeFormDao().findActiveForm(workTypeId,"delivery");
					if(postWorkTypeForm!=null){
						startWorkTypeForm(postWorkTypeForm,currentStop.getStopId(),false);
					}else{
						WorkTypeForm preWorkTypeForm = this.getDatabaseHelper().getWorkTypeFormDao().findActiveForm(workTypeId,"pre");
						if(preWorkTypeForm!=null){
							startWorkTypeForm(preWorkTypeForm, currentStop.getStopId(),false);
						}else{
							showStopDetails(currentStop);
						}
					}
				}else {
					logger.info("Unable to get Stop WorkType Info for Stop Id:"+currentStop.getStopId());
					showStopDetails(currentStop);
				}
			} else {
				logger.info("No workType defined for stop:"+currentStop.getStopId()+" So starting normal delivery.");
				showStopDetails(currentStop);
			}
		} catch (Exception e) {
			logger.error("Exception while checking for workTypeForms for StopId:"+currentStop.getStopId(), e);
		}
	
	}

	public void checkWorkTypeForms(Stop currentStop) {
		// Kept as a second name for startNormalDelivery.
		startNormalDelivery(currentStop);
	}

	public void showStopDetails(Stop stop) {
		// Starts the flow as "stopDetails", with no document required and not coming from feedback
		// or a post flow.
		startStopFlow(stop, "stopDetails", false,false,false);
	}

	/**
	 * The form folder is downloads/worktypeforms/<guid> and the zip path is that folder plus the
	 * guid again. FormType 2 and the target stop id go in the extras, and FormUrl points to
	 * index.html when a URI could be built.
	 */
	protected void startWorkTypeForm(WorkTypeForm workTypeForm, String stopIdParam, boolean isFromDocument) {
		Intent formPageIntent = new Intent(AbstractDIActivity.this, CommonFormHtmlActivity.class);
		//Setting formAppDirectoryPath & formAppZipPaath
		String workTypeFormFolderPath = String.format("downloads/worktypeforms/%s", workTypeForm.getWorkTypeFileGUID());
		String formAppDirectoryPath = getAppFile(appContext, workTypeFormFolderPath,null, false).getAbsolutePath();
		String formAppZipPaath = formAppDirectoryPath + File.separator + workTypeForm.getWorkTypeFileGUID();

		formPageIntent.putExtra("FormType", 2);
		formPageIntent.putExtra("FormGuid", workTypeForm.getWorkTypeFileGUID());
		formPageIntent.putExtra("deliveryDocumentFlow", isFromDocument);
		formPageIntent.putExtra("formAppDirectoryPath", formAppDirectoryPath);
		formPageIntent.putExtra("formAppZipPaath", formAppZipPaath);
		formPageIntent.putExtra("workFormType", workTypeForm.getWorkTypeFormType());
		formPageIntent.putExtra("TargetId", stopIdParam);
		Uri uri =  getWorkTypeFormUri(workTypeForm);
		if(uri!=null){
			formPageIntent.putExtra("FormUrl", uri.toString());
		}

		startActivity(formPageIntent);
	}

	/**
	 * Returns a file URI for the form's index.html, or null for a null form or on error.
	 */
	public Uri getWorkTypeFormUri(WorkTypeForm workTypeForm) {
		Uri uri = null;
		try {
			if (workTypeForm != null) {
				String workTypeFormFolderPath = String.format("downloads/worktypeforms/%s", workTypeForm.getWorkTypeFileGUID());
				File htmlFileTODisplay = getAppFile(appContext, workTypeFormFolderPath,"index.html", false);
				uri = Uri.fromFile(htmlFileTODisplay);
			} else {
				logger.error("WorkTypeForm is null");
			}
		} catch (Exception e) {
			logger.error("Exception occurred while getting workType form html uri.");
		}
		return uri;
	}

	/**
	 * When the work type has a delivery form, nothing is started here and only a warning is
	 * logged. A post form opens first. Otherwise the "stopDelivery" flow delivers the stop, and
	 * other flows deliver only when no stop-detail row exists for the stop. A stop without a work
	 * type goes straight to delivery.
	 */
	public void startStopFlow(Stop currentStop, String flowType,
			boolean isDocumentRequired,boolean isFromFeedBackActivity,boolean isFromPostFlow) {
		// Get WorkType of this stop
		WorkType workType = currentStop.getWorkTypeId();
		//Check if workTypeForm available for this WorkType
		if(workType!=null) {
			Integer workTypeId = workType.getWorkTypeId();
			if(workTypeId!=null) {
				try {
					WorkTypeForm postWorkTypeForm =  this.getDatabaseHelper().getWorkTypeFormDao().findActiveForm(workTypeId,"delivery");
					if(postWorkTypeForm!=null){
						logger.warn("Since, DeliveryForm is Available for this stop, post form should not be available!!!");
					}else{
						postWorkTypeForm = this.getDatabaseHelper().getWorkTypeFormDao().findActiveForm(workTypeId,"post");
						if(postWorkTypeForm!=null){
							startWorkTypeForm(postWorkTypeForm,currentStop.getStopId(),isDocumentRequired);
						}else if(flowType != null && flowType.equalsIgnoreCase("stopDelivery")){
							startStopDelivery(currentStop, flowType, isDocumentRequired, isFromFeedBackActivity,isFromPostFlow);
						}else if(!DeliverItApplication.getInstance().getDbHelper2().getStopDetailDao().findByStop(currentStop)){
							startStopDelivery(currentStop, flowType, isDocumentRequired, isFromFeedBackActivity,isFromPostFlow);
						}
					}
				} catch (Exception e) {
					logger.error("Exception while checking for workTypeForms for workTypeId:"+workTypeId, e);
				}
			}else {
				logger.info("Unable to get Stop WorkType Info for Stop Id:"+currentStop.getStopId());
				try {
					if(!DeliverItApplication.getInstance().getDbHelper2().getStopDetailDao().findByStop(currentStop)) {
					startStopDelivery(currentStop, flowType, isDocumentRequired, isFromFeedBackActivity,isFromPostFlow);
					}
				} catch (SQLException e) {
					logger.info("Exception occured while fetching the stopdetail"+e.getMessage());
				}
			}
		}else{
			logger.info("No workType defined for stop:"+currentStop.getStopId());
			startStopDelivery(currentStop, flowType, isDocumentRequired, isFromFeedBackActivity,isFromPostFlow);

		}
	
	}
	
	/**
	 * Opens the signature screen when the stop requires a signature,
	 * otherwise completes the stop directly.
	 * @param currentStop
	 * @param flowType
	 * @param isDocumentRequired
	 * @param isFromFeedBackActivity
	 * @param isFromPostFlow
	 */
	public void startStopDelivery(Stop currentStop, String flowType, boolean isDocumentRequired,boolean isFromFeedBackActivity,boolean isFromPostFlow) {
		if(!isDocumentRequired) {
			currentStop.getLoadId().getLoadId().toString();
			currentStop.getStopId().toString();
			if(!isFromPostFlow && currentStop.getSignatureRequired()) {
				Intent signatureConfirmationActivityIntent = new Intent(AbstractDIActivity.this, SignatureConfirmationActivity.class);
				signatureConfirmationActivityIntent.putExtra("stopId", currentStop.getStopId());
				try {
					DILoad load = getDatabaseHelper().getDILoadDao().queryForId(currentStop.getLoadId().getLoadId());
					if(load != null) {
						signatureConfirmationActivityIntent.putExtra("driverName", AndroidUtility.isValidTrimmedString(load.getOriginName()) ? load.getOriginName() : "");
					}
				} catch (SQLException e) {
					logger.error("Error while fetching Load from Database.");
				}
				signatureConfirmationActivityIntent.putExtra("signRatio", 3);
				// The signature screen is started without asking for a result, and the method
				// returns before completeStop, so the stop is not completed here.
				startActivity(signatureConfirmationActivityIntent);
				return;
			}
		}
		try {
			completeStop(currentStop);
		} catch (Exception e) {
			logger.error("Exception completing stop!!",e);
		}
	}

	@Override
	public void onNoNetwork() {
		logger.info("No network available.");
	}

	/**
	 * Copies the temporary image to captureddocs under a new UUID name that keeps the original
	 * extension. Returns null when the copy fails.
	 */
	public File moveCapturedImage(String imagePathToMove) {
		File temporaryImageFile = new File(imagePathToMove);
		String fileExtension = ImageUtils.getFileExtension(imagePathToMove);
		File capturedImageFile = getAppFile(this, "captureddocs", generateUuid() + "." + fileExtension, true);
		try {
			// Delete the file if already exists
			if(capturedImageFile.exists()) {
				capturedImageFile.delete();
			}
			FileCopyUtil.copyFile(temporaryImageFile,capturedImageFile);
			logger.info("Captured image file moved to captured doc folder. File Path:" + capturedImageFile.getAbsolutePath());
		}catch (IOException e) {	
			capturedImageFile = null;
			logger.error("Exception while moving the file from temp to captured doc folder");		
		}
		return capturedImageFile;
	}
	
	/**
	 * Older final documents of the same category get status "90". A new document uses the full
	 * path as name and GUID and defaults to the "jpeg" type. It is referenced to the first stored
	 * vehicle for vehicle pictures, otherwise to the user. Event 7201 is saved, linked to the
	 * document, and then all events are synced.
	 */
	public void saveCapturedDocument(String fileFullPath,String documentCategory,String extType) {
		
		try {
			// Mark old documents of this category as completed
			List<Document> listDocument = getDatabaseHelper().getDocumentDao().findFinalByCategory(documentCategory);
			if((listDocument != null) && (listDocument.size() > 0)) {
				for (Document documentTemp : listDocument) {
					documentTemp.setStatus("90");
					getDatabaseHelper().getDocumentDao().update(documentTemp);
				}
			}
			// Create location
			Location currentBestLocation = null;
			LocationData currentLocationData = null;
			if (this.getLocationTracker() != null) {
				currentBestLocation = this.getLocationTracker().getCurrentBestLocation();
				currentLocationData = this.getLocationTracker().updateOrCreateCurrentLocationData(currentBestLocation, false);
			}
			
			// Create and update document
			Document capturedDocument = new Document();
			capturedDocument.setStopId(null);
			capturedDocument.setLoadId(null);
			capturedDocument.setDocumentName(fileFullPath);
			capturedDocument.setFileGUID(fileFullPath);
			if(AndroidUtility.isValidTrimmedString(extType)){
				capturedDocument.setDocumentExtType(extType);
			}else{
				capturedDocument.setDocumentExtType("jpeg");
			}
			capturedDocument.setDocumentType("02");
			capturedDocument.setDispositionType("11");
			capturedDocument.setDocStatus(103);
			capturedDocument.setLinkable(0);
			capturedDocument.setReference("");
			capturedDocument.setIsProcessed(0);
			capturedDocument.setIsVisited(0);
			capturedDocument.setDocumentCategory(documentCategory);
			capturedDocument.setStatus("00");
			// Save Document to the database
			getDatabaseHelper().getDocumentDao().createOrUpdate(capturedDocument);

			// Create and update reference of docment to user or vehicle
			DocumentRef capturedDocumentRef = new DocumentRef();
			if(("VehiclePicture".equalsIgnoreCase(documentCategory)) || ("VehInsPic".equalsIgnoreCase(documentCategory))) {
				capturedDocumentRef.setRefObjectType("Vehicle");
				List<Vehicle> listVehicles = getDatabaseHelper().getVehicleDao().queryForAll();
				if((listVehicles != null) && (listVehicles.size() > 0)) {
					capturedDocumentRef.setRefObjectId(String.valueOf(listVehicles.get(0).getVehicleId()));
				}
			} else {
				//For user profile pic  
				capturedDocumentRef.setRefObjectId(String.valueOf(getUserSession().getUserId()));
				capturedDocumentRef.setRefObjectType("User");
			}
			capturedDocumentRef.setCompanyCode(getUserSession().getCompanyCode());
			capturedDocumentRef.setDocumentRef(capturedDocument.getFileGUID());
			capturedDocumentRef.setOriginalDocumentRef(capturedDocument.getFileGUID());
			getDatabaseHelper().getDocumentRefDao().createOrUpdate(capturedDocumentRef);
			
			// Create and update ObjectRef
			ObjectRef stopDocObjectRef = ObjectRef.createObjRef("Document", String.valueOf(capturedDocument.getDocumentId()), "DocumentRef", String.valueOf(capturedDocumentRef.getDocumentRefId()));
			getDatabaseHelper().getObjectRefDao().createOrUpdate(stopDocObjectRef);
			
			// Create and update image captured event
			Event documentCapturedEvent = Event.getEventWithCode("7201", getUserSession(), currentLocationData, null, false);
			documentCapturedEvent.setStopId(null);
			documentCapturedEvent.setLoadId(null);
			getDatabaseHelper().getEventDao().createOrUpdate(documentCapturedEvent);
			
			// Create and update eventRef
			ObjectRef eventDocRef = new ObjectRef();
			eventDocRef.setParentObjectType("Event");
			eventDocRef.setParentObjectTypeID(String.valueOf(documentCapturedEvent.getEventId()));
			eventDocRef.setRefObjectType("Document");
			eventDocRef.setRefObjectTypeID(String.valueOf(capturedDocument.getDocumentId()));
			getDatabaseHelper().getObjectRefDao().createOrUpdate(eventDocRef);
			// The execution status is reset and saved after the reference row exists, and only
			// then are all events synced.
			documentCapturedEvent.setExecutionStatus(0);
			getDatabaseHelper().getEventDao().update(documentCapturedEvent);
			
			DIEventSyncIntentService.syncAllEvents(this);
			
		} catch (SQLException e) {
			logger.error("Exception while creating document object");
		}
	}

	public boolean isDriverSignatureAvailable() {
		boolean isSignaturePresent = false;
		try {
			// True when at least one "DriverSignatureCapture" document refers to the session's
			// user. Any error gives false.
			List<Document> listSignatureDocument = getDatabaseHelper().getDocumentDao().findByCategoryAndRefObjectId("DriverSignatureCapture", this.getDIApplication().getUserSession().getUserId().intValue());
			if(listSignatureDocument != null && listSignatureDocument.size() > 0) {
				isSignaturePresent = true;
			}
		} catch (Exception e) {
			logger.error("Exception while isDrvierSignatureAvailable." + e.toString());
		}
		return isSignaturePresent;
	}

	/**
	 * Returns true when the track-distance-to-location feature is off. Otherwise it returns true
	 * only when the stored value equals today's date followed by the user id. performLogout clears
	 * that value, so the next login starts unchecked.
	 */
	public boolean isMultiLoadCheckedInToday(){
		boolean bResult = true;
		// Check This Feature Only If TrackToLocationDistance Is Enabled
		boolean isMultiLoadCheckinFeatureActive =  DeliverItApplication.getInstance().getTrackDistanceToLocation();
		logger.info("TrackDistanceToLocation is enable:"+isMultiLoadCheckinFeatureActive);
		if(isMultiLoadCheckinFeatureActive) {
			Date today = new Date();
			String dateAndUserId = DIDateUtility.getDateFormatter("yyyy-MM-dd").format(today)+this.getUserSession().getUserId();
			String dateAndUserIdInPref = AndroidUtility.getStringPreference(this.getDIApplication(),"date_formultiload_check_in");
			
			if(dateAndUserIdInPref==null || !dateAndUserId.equalsIgnoreCase(dateAndUserIdInPref)) {
				bResult = false;
			}
		}
		return bResult;
	}
	
	/**
	 * Stores today's date plus the user id, the same value isMultiLoadCheckedInToday compares
	 * against.
	 */
	public void markMultiLoadCheckIn(){
		Date today = new Date();
		String dateAndUserId = DIDateUtility.getDateFormatter("yyyy-MM-dd").format(today)+this.getUserSession().getUserId();
		AndroidUtility.setStringPreference(this.getDIApplication(), "date_formultiload_check_in", dateAndUserId);
	}

	/**
	 * Returns the pick-up event code for pick-up stops, the drop-off event code for
	 * other stops, and an empty string when the stop or its type is missing.
	 */
	public static String selectByStopType(Stop aStop, String pickUpEvent, String dropOffEvent) {
		return getEventCodeForStopType(aStop, pickUpEvent, dropOffEvent);
	}

	public static String getEventCodeForStopType(Stop aStop, String pickUpEvent, String dropOffEvent) {
		if(aStop!=null && aStop.getStopType()!=null){
			// The type is trimmed before the compare, so " 01 " still selects the pick-up code.
			return (aStop.getStopType().trim().equalsIgnoreCase("01")) ? pickUpEvent : dropOffEvent;
		}else{
			return "";
		}
	
	}


	///// DRIVER DUTY WIDGET ////////////////////
	public String getDutyStatus() {
		String status = "00";
		if(DeliverItApplication.getInstance().getTrackDriverDuty()){
			status = AndroidUtility.getStringPreference(this.getDIApplication(),"pref_duty_status");
			if(status==null){
				status = "90";
				AndroidUtility.setStringPreference(this.getDIApplication(), "pref_duty_status", "90");
			}
		}
		return status;
	}

	/**
	 * The status is set to "10" before DriverOnDutyTask runs, so the screen shows on-duty while
	 * the request is still pending.
	 */
	public void startDriverOnDuty(ResultCallback callback) {
		AndroidUtility.setStringPreference(this.getDIApplication(), "pref_duty_status","10");
		DutyStatusCallback dutyStatusCallback = new DutyStatusCallback(this);
		new DriverOnDutyTask(this,dutyStatusCallback,callback).execute();
	}

    /**
     * Event 7093 stores status "90" and 7092 stores "10"; other codes leave the status as it is.
     * The event is saved with the current best location when there is one, then all events are
     * synced. Errors are logged only.
     */
    public void sendOffDutyEvent(String offDutyEventCode){
		try {
			LocationData currentLocationData = null;

            if (offDutyEventCode.equals("7093")) {
                AndroidUtility.setStringPreference(this.getDIApplication(), "pref_duty_status", "90");
            } else if (offDutyEventCode.equals("7092")) {
                AndroidUtility.setStringPreference(this.getDIApplication(), "pref_duty_status", "10");
            }

			// Create current location data
			if (this.getLocationTracker() != null) {
				Location currentBestLocation = this.getLocationTracker().getCurrentBestLocation();
				if(currentBestLocation != null) {
					currentLocationData = this.getLocationTracker().updateOrCreateCurrentLocationData(currentBestLocation, false);
				}
			}

			// Create Event object
			Event driverOnDuty = Event.getEventWithCode(offDutyEventCode, this.getUserSession(), currentLocationData, null);

			// Save Event object in database
			this.getDatabaseHelper().getEventDao().createOrUpdate(driverOnDuty);
			// Initiate Service (syncEvent)
			DIEventSyncIntentService.syncAllEvents(getDIApplication());
		} catch (Exception e) {
			logger.error("Exception while sendOffDutyEvent: "+e.toString());
		}
	}

	/**
	 * Only local changes redraw the list.
	 */
	public void setDutyStatus(String status,boolean isLocalChange){
		AndroidUtility.setStringPreference(this.getDIApplication(), "pref_duty_status", status);
		if(isLocalChange){
			refreshLoadListUi();
		}
	}

	/**
	 * The OK button sets the status to "90" as a local change, so the list is redrawn.
	 */
	public void showForceOffDutyDialog() {
		// handle yes click
		DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				setDutyStatus("90",true);
			}
		};
		DialogHelper.showMessageWithOk(this, getSupportFragmentManager(), getResourceString(R.string.app_name), getResourceString(R.string.force_off_duty), clickListener);
	}

	/**
	 * True when the job maps have unassigned stops, or when any primary stop's button action is
	 * something other than -1 or 1.
	 */
	public boolean hasUncompletedLoads(){
		JobStopGroups jsg = TripManager.getInstance().getJobMaps();
		boolean hasUncompletedLoads = jsg.hasUnassignedStops();
		if(!hasUncompletedLoads) {
			for (WorkRequestJobInfo info : jsg.getPrimaryStops()) {
				if (info.getButtonAction() != -1 && info.getButtonAction() != 1) {
					hasUncompletedLoads = true;
					break;
				}
			}
		}
		return hasUncompletedLoads;
	}

	/**
	 * True when any rider of a primary or unassigned stop is due within 10 hours from now, times
	 * already past included. Riders with a local time zone use their time as it is; the others are
	 * converted from GMT first.
	 */
	public boolean hasUpcomingService(){
		JobStopGroups jsg = TripManager.getInstance().getJobMaps();
		List<WorkRequestJobInfo> list = jsg.getPrimaryStops();
		list.addAll(jsg.getUnassignedStops());
		boolean upcomingService = false;
		for(WorkRequestJobInfo info:list){
			List<RiderInfo> riderInfos = info.getRiders();
			for(RiderInfo rider:riderInfos){
				Date executiontime = null;
				if(AndroidUtility.isValidTrimmedString(rider.getLocalTZ())) {
					executiontime = rider.getServiceExecutionTime();
				}else {
					executiontime = AndroidUtility.convertGMTToLocalDateTime(rider.getServiceExecutionTime());
				}
				Calendar cal = Calendar.getInstance();
				cal.add(Calendar.HOUR,10);
				Date afterTenHour = cal.getTime();
				if(afterTenHour.getTime()>=executiontime.getTime()){
					upcomingService = true;
					break;
				}
			}
			if(upcomingService){
				break;
			}
		}
		return upcomingService;
	}

	public void showOnDutyToast(){
		// Short on-duty notice for the user.
		Toast.makeText(this,getString(R.string.on_duty),Toast.LENGTH_SHORT).show();
	}

}
