/*
 * Shows the terms-of-use acceptance screen: a company logo or name, a way to open the terms, and
 * an accept button. onCreate looks up the AppTou record by the "touId" extra and the session user,
 * starts the location service once while the application's startup flag is unset, and checks that
 * the TOU file exists locally. If the file is missing, it starts a TermsOfUseTask download.
 * touFilePath is set only when the file is already on disk or through setTouFilePath. Viewing and
 * accepting both need it. updateAppUrls refreshes the header on every start and resume.
 */
package com.priralor.di.android.activities;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.priralor.android.libs.appscoredb.domain.ObjectRef;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.domain.AppTou;
import com.priralor.di.android.domain.Event;
import com.priralor.di.android.service.DIEventSyncIntentService;
import com.priralor.di.android.service.DIReportLocationService;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.wellryde.R;

import java.io.File;
import java.sql.SQLException;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AbstractDIActivity;
import unnamed.ConfirmDialog;
import unnamed.TaskListenerAdapter;
import unnamed.TermsOfUseTask;

/**
 * Contains the introduction text for the TOU content screen.
 */

public class TermsOfUseMainActivity extends AbstractDIActivity implements View.OnClickListener {
	private static Logger	logger				= LoggerFactory.getLogger(TermsOfUseMainActivity.class);

	/**
	 * Set from the "fromReceiver" extra. When true, accepting only records the acceptance and
	 * closes, with no navigation.
	 */
	private boolean				fromReceiver	= false;

	private Button				acceptButton;

	/**
	 * While null, both termsOfUse and onClick show the download-failed dialog instead of
	 * proceeding.
	 */
	private String				touFilePath		= null;

	private String				fromScreen;

	private TextView			companyNameView;

	private ImageView			companyIconView;

	private Integer				touId;

	private AppTou				appTou;

	@TargetApi(Build.VERSION_CODES.O)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.tou_main);

		companyNameView = (TextView) findViewById(R.id.companyName);
		companyIconView = (ImageView) findViewById(R.id.company_icon);
		acceptButton = (Button) findViewById(R.id.accept);
		acceptButton.setOnClickListener(this);

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			// A missing extra gives -1, which skips the lookup. touId stays null only when the
			// intent has no extras at all.
			touId = extras.getInt("touId", -1);
			fromScreen = extras.getString("fromScreen");
			fromReceiver = extras.getBoolean("fromReceiver", false);
		}

		if (touId != null && -1 != touId) {
			appTou = fetchAppTou(touId, getUserSession().getUserId());
		}

		// This code sets the static flag right after starting the service, so later creations skip
		// the start while the flag stays true.
		if (!DeliverItApplication.startupChecked) {
			// to start background service for tracking user location
			if (AndroidUtility.isOreoSupported()) {
				// From Android O on, background service starts are restricted, so the service is
				// started as a foreground service.
				startForegroundService(new Intent(this, DIReportLocationService.class));
			} else {
				startService(new Intent(this, DIReportLocationService.class));
			}
			DeliverItApplication.startupChecked = true;
		}
		if (appTou != null) {
			downloadTou(appTou);
		}



	}

	@Override
	protected void onStart() {
		super.onStart();
		// onResume also calls updateAppUrls, so a fresh launch refreshes the header twice.
		updateAppUrls();
	}

	@Override
	public void refreshLoadListUi() {
		super.refreshLoadListUi();
		if (touId != null && -1 != touId) {
			appTou = fetchAppTou(touId, getUserSession().getUserId());
		}
		if (appTou != null) {
			downloadTou(appTou);
		}
	}

	/**
	 * Fetch app tou.
	 * 
	 * @param touVersion
	 * @return AppTou
	 */
	private AppTou fetchAppTou(int touVersion, int userId) {
		AppTou apptouObj = null;
		try {
			// Any exception is logged and gives null, which callers treat as no record, so the
			// screen shows no file.
			apptouObj = getDatabaseHelper().getAppTouDao().findByToUserIdAndUserId(touVersion, userId);
		} catch (Exception e) {
			logger.info("Exception while getting AppTou for id:" + touVersion);
		}
		return apptouObj;
	}

	/**
	 * Download TOU file if exists, otherwise it will initiate app tou download
	 * task for required data.
	 * 
	 * @param AppTou
	 *          appTou Object
	 */
	private void downloadTou(AppTou appTou) {
		try {
			// The file location comes from the TOU version and the session's company code. Only
			// its existence is checked here.
			File touFile = AbstractDIActivity.getTouFile(appTou.getVersion(), getUserSession().getCompanyCode(), appContext);
			if (touFile.exists()) {
				touFilePath = touFile.getAbsolutePath();
			} else {
				// Downloads when the file is absent. touFilePath is not set on this path.
				TaskListenerAdapter taskListener = new TaskListenerAdapter(this, getUserSession(), appTou, true);
				new TermsOfUseTask(this, taskListener).execute();
			}
		} catch (Exception e) {
			logger.info("Exception while fetching TOU file");
		}
	}

	/**
	 * Show HTML contents to the user.
	 * 
	 * @param v
	 *          the v
	 */
	public void termsOfUse(View v) {
		if (touFilePath != null) {
			Intent showTempAgreementIntent = new Intent(this, TermsOfUseContentActivity.class);
			showTempAgreementIntent.putExtra("touFilePath", touFilePath);
			showTempAgreementIntent.putExtra("touVersion", appTou.getVersion());
			showTempAgreementIntent.putExtra("comapnyName", appTou.getCompanyName());
			startActivity(showTempAgreementIntent);
		} else {
			new ConfirmDialog(this, getString(R.string.app_name), getString(R.string.alert_dialog_touappdownload_failed), null, null).show();
		}
	}

	@Override
	public void onClick(View v) {
		// Accepting first logs the event and stores the accepted time, then cancels the TOU alarm
		// and resets the grace-period preference to 0.
		if (touFilePath != null) {
			logTouEvent(appTou, "7034");
			setupLoadingDialog();
			getDIApplication().cancelTouAlarm();
			AndroidUtility.setLongPreference(TermsOfUseMainActivity.this, "GracePeriodPref", 0);
			if (!fromReceiver) {
				// Mode "03" skips the signature check. Without a signature, "01" always opens the
				// signature screen, and "02" opens it only when the per-user preference keyed by
				// user id is false. Example: mode "02", no signature, preference true gives
				// navigateToStartScreen.
				if (!getDIApplication().getDriverSignatureMode().equalsIgnoreCase("03")) {
					boolean attachedGracing = AndroidUtility.getBooleanPreference(appContext, getDIApplication().getUserSession().getUserId().toString());
					if (!isDriverSignatureAvailable()) {
						// open the driver signature screen
						// if signature mode is 1 or 2.
						if (getDIApplication().getDriverSignatureMode().equalsIgnoreCase("01")) {
							startSignatureActivity(true);
							finish();
						} else if (getDIApplication().getDriverSignatureMode().equalsIgnoreCase("02")) {
							if (!attachedGracing) {
								startSignatureActivity(true);
								finish();
							} else {
								navigateToStartScreen();
							}
						} else {
							navigateToStartScreen();
						}
					} else {
						navigateToStartScreen();
					}
				}
				else {
					navigateToStartScreen();
				}
			}
			// Runs on every accept path, so when fromReceiver is true the screen just closes.
			finish();
		} else {
			new ConfirmDialog(this, getString(R.string.app_name), getString(R.string.alert_dialog_touappdownload_failed), null, null).show();
		}
	}

	/**
	 * Log TOU Accpeted Event
	 * 
	 * @param appTou
	 * @param eventCode
	 */
	private void logTouEvent(final AppTou appTou, final String eventCode) {
		try {
			// The event is stored first so that its id exists for the ObjectRef that links it to
			// the TOU record.
			Event touEvent = Event.getEventWithCode(eventCode, getUserSession(), getCurrentLocationData(), null, false);
			getDatabaseHelper().getEventDao().create(touEvent);

			ObjectRef eventObjRef = ObjectRef.createObjRef("Event", String.valueOf(touEvent.getEventId()), "AppTou", String.valueOf(appTou.getTouId()));
			getDatabaseHelper().getObjectRefDao().create(eventObjRef);

			// initiating event sync request immediately
			touEvent.setExecutionStatus(0);
			// The status is saved before syncAllEvents so that the sync reads the updated row.
			getDatabaseHelper().getEventDao().update(touEvent);
			DIEventSyncIntentService.syncAllEvents(this);

		} catch (SQLException e) {
			// Only SQLException is caught here. Other exceptions reach onClick.
			logger.error("Exception when requestForLoadDeparture");
		}
	}

	public void setTouFilePath(String touFilePath) {
		this.touFilePath = touFilePath;
	}

	/*
	 * When the back button is pressed the app is minimized if the activity is
	 * started from login screen
	 */
	@Override
	public void onBackPressed() {
		// Only when opened from LoginActivity does back ask to minimize through dialog 103.
		// Otherwise the screen just closes.
		if ((fromScreen != null) && fromScreen.equalsIgnoreCase("LoginActivity")) {
			showDialog(103);
		} else {
			finish();
		}
	}

	/**
	 * Insert Accepted Time into database.
	 * 
	 */
	public void setupLoadingDialog() {
		try {
			Date acceptedTime = AndroidUtility.getCurrentDateinGMT();
			// Stores the current GMT time on the record and writes the record back. onClick calls
			// this only after touFilePath is set.
			this.appTou.setAcceptedDTTM(acceptedTime);
			getDatabaseHelper().getAppTouDao().update(appTou);
		} catch (SQLException sqlExcep) {
			logger.info("Exception whie saving accepted Time", appTou.getAcceptedDTTM());
		}
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog = null;
		switch (id) {
		// The positive button sends the task to the background without finishing it. The negative
		// button only dismisses the dialog.
		case 103: {
			DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == AlertDialog.BUTTON_POSITIVE) {
						dialog.dismiss();
						TermsOfUseMainActivity.this.moveTaskToBack(true);

					}
					if (which == AlertDialog.BUTTON_NEGATIVE) {
						dialog.dismiss();
					}
				}
			};
			dialog = new ConfirmDialog(this, getResourceString(R.string.app_name).toString(), getResourceString(R.string.dialog_app_minimize), buttonListener, buttonListener);
			break;
		}
		default:
			dialog = super.onCreateDialog(id, args);
		}
		return dialog;
	}

	/**
	 * The icon file is decrypted only long enough to decode it, then encrypted again, whether or
	 * not decoding succeeded.
	 */
	private Drawable loadCompanyIcon(String iconPath) {
		DeliverItApplication.getInstance().getNotificationHelper().decryptFile(iconPath);
		Drawable icon = Drawable.createFromPath(iconPath);
		DeliverItApplication.getInstance().getNotificationHelper().encryptFile(iconPath);
		return icon;
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateAppUrls();
	}

	public void updateAppUrls() {
		File companyLogoFile = appTou != null ? AbstractDIActivity.getCompanyLogoFile(appTou.getCompanyCode(), appContext) : null;
		// The icon is decoded once to check that it loads and again to show it. Each load decrypts
		// and re-encrypts the file.
		if (companyLogoFile != null && companyLogoFile.exists() && loadCompanyIcon(companyLogoFile.toString()) != null) {
			companyIconView.setImageDrawable(loadCompanyIcon(companyLogoFile.toString()));
			companyNameView.setVisibility(View.GONE);
			companyIconView.setVisibility(View.VISIBLE);
		} else {
			companyNameView.setVisibility(View.VISIBLE);
			// The name comes from the TOU record first, then from the session. If neither has one,
			// the text is left unchanged.
			if (appTou != null && appTou.getCompanyName() != null) {
				companyNameView.setText(appTou.getCompanyName());
			} else if (getDIApplication().getUserSession() != null && getDIApplication().getUserSession().getCompanyName() != null) {
				companyNameView.setText(getDIApplication().getUserSession().getCompanyName());
			}
			companyIconView.setVisibility(View.GONE);
			// downloading company logo
			if (appTou != null) {
				// Runs on each start or resume while the logo file is absent or fails to decode.
				new TermsOfUseTask(appContext, getDIApplication().getUserSession(), appTou, true).execute();
			}

		}

	}
}
