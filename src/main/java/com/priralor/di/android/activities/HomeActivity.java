/*
 * Hosts the main signed-in screen: a toolbar with a title, profile picture, odometer and
 * right-hand menu slots, a bottom navigation bar that swaps fragments into R.id.layout_container,
 * and an on/off duty button. Every screen switch goes through a show-style method that records the
 * new fragment in currentFragment. Later duty-button visibility, network and refresh forwarding,
 * and trip-selection clearing all key off that field. New intents, onDataChanged and an OK result
 * for request 1001 all lead to refreshLoadListUi, which refreshes the trip list, the profile and
 * vehicle pictures and the duty button. A duty tap goes to setOnDuty or setOffDuty, and the
 * on-duty request reports back through dutyStatusCallback.
 */
package com.priralor.di.android.activities;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.activities.fragment.DispatcherFragment;
import com.priralor.di.android.domain.Document;
import com.priralor.di.android.service.DIDeviceServiceImpl;
import com.priralor.di.android.service.DIReportLocationService;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.view.CircleImageView;
import com.priralor.di.app.xml.OnDutyResponse;
import com.priralor.wellryde.R;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AbstractDIActivity;
import unnamed.AppObserver;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import unnamed.MessagesFragment;
import unnamed.OfferedMapFragment;
import unnamed.OfferedTripsFragment;
import unnamed.SettingsFragment;
import unnamed.TripListFragment;
import unnamed.VehiclePagerFragment;
import unnamed.DialogHelper;
import unnamed.LoadAssignmentListTask;
import unnamed.OdometerCaptureDialogFragment;
import unnamed.ResultCallback;

public class HomeActivity extends AbstractDIActivity implements AppObserver {

    private Toolbar toolbar;
    private BottomNavigationView bottomNavigation;
    private ImageButton dutyButton;
    private RelativeLayout profileLayout;
    private CircleImageView profileImage;
    private ImageView odometerImage, menuIcon;
    /**
     * Measured size of the profile image, filled by the pre-draw listener in onResume and used as
     * the target size when decoding the profile bitmap; both stay 0 until the first measurement.
     */
    private int profileImageHeight;
    private int profileImageWidth;

    /**
     * Fragment last placed in the container by this activity; the instanceof checks throughout
     * rely on it rather than asking the fragment manager.
     */
    private Fragment currentFragment;
    private TextView titleText, rightMenuText, notificationBadge;
    private static Logger logger = LoggerFactory.getLogger(HomeActivity.class);

    @TargetApi(26)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wr_home);
        // Without a user session the screen closes before any view is bound, any listener is set
        // or the location service is started; the return keeps that setup from running on a
        // finishing activity.
        if (DeliverItApplication.getInstance().getUserSession() == null) {
            finish();
            return;
        }
        bindViews();
        setupClickListeners();
        setSupportActionBar(toolbar);
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);

        // From Android 8 onward a plain background service start is restricted, so the location
        // service is started as a foreground service there.
        if (AndroidUtility.isOreoSupported()) {
            startForegroundService(new Intent(this, DIReportLocationService.class));
        } else {
            startService(new Intent(this, DIReportLocationService.class));
        }
        // updateAppUrls places a TripListFragment in the container, making the trip list the first
        // screen shown.
        updateAppUrls();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Recomputes the duty button from currentFragment and the current duty status each time
        // the activity becomes visible.
        updateDutyVisibility();
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        titleText = findViewById(R.id.txt_title);
        profileLayout = findViewById(R.id.header_layout_profile);
        profileImage = findViewById(R.id.header_profile_image);
        odometerImage = findViewById(R.id.iv_odometer);
        menuIcon = findViewById(R.id.iv_menu_icon);
        rightMenuText = findViewById(R.id.txt_right_menu);
        bottomNavigation = findViewById(R.id.navigation);
        dutyButton = findViewById(R.id.btn_duty_status);
        try {
            // The dispatcher tab is removed only when a session exists and lacks the DI_Dispatcher
            // role; with no session, or if the role lookup throws SQLException, the tab stays.
            if (getUserSession() != null
                    && !getDatabaseHelper().getUserSessionDao().hasRole("DI_Dispatcher", getUserSession()))
                bottomNavigation.getMenu().removeItem(R.id.menu_dispatcher);
        } catch (SQLException e) {
            logger.error("Error while getting user session.");
        }
        // Walks the item views inside the bottom bar's menu view, its first child, to attach the
        // unread badge to the item whose title matches the messages string ignoring case; if none
        // matches, notificationBadge stays null and badge updates are skipped.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            BottomNavigationItemView menuItemView = (BottomNavigationItemView) menuView.getChildAt(i);
            String tag = menuItemView.getItemData().getTitle().toString();

            if (getString(R.string.messages).equalsIgnoreCase(tag)) {
                // With attachToRoot true, inflate returns the item view itself, so the badge is
                // looked up inside that item.
                View notificationBadgeView = LayoutInflater.from(this).inflate(R.layout.wr_view_notif_badge, menuItemView, true);
                notificationBadge = notificationBadgeView.findViewById(R.id.notif_badge);
            }
        }
    }

    private void setupClickListeners() {
        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, UserAccountActivity.class));
            }
        });
        odometerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOdometerCapture();
            }
        });
        dutyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only statuses "90" and "10" act on a tap; any other value, such as "00", does
                // nothing. The status must be non-null, since switching on a null String throws
                // NullPointerException.
                switch (getDutyStatus()) {
                    case "90":
                        setOnDuty();
                        break;
                    case "10":
                        setOffDuty();
                        break;
                }
            }
        });
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        logger.info("HomeActivity onNewIntent Updating UI from onNewIntent");
        if (intent != null) {
            // When opened from a message notification, the messages screen is shown and its tab
            // selected; if that selection fires navigationListener, the second
            // showMessagesFragment call is a no-op thanks to its instanceof guard.
            boolean isFromScreenNotification = intent.getBooleanExtra("from_screen_notification", false);
            if (isFromScreenNotification) {
                showMessagesFragment();
                bottomNavigation.setSelectedItemId(R.id.menu_message);
            }
        }

        // Every new intent also refreshes the list, profile picture and duty button, whether or
        // not it came from a notification.
        refreshLoadListUi();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so observer callbacks reach this screen only
        // while it is in the foreground.
        getDIApplication().registerObserver(this);
        // Checked on every resume, so the dialog with code 1110 reappears each time the user comes
        // back with GPS still off.
        if (isGpsDisabled())
            showDialogByCode(1110);

        if (profileImage != null) { // Give a chance for a layout pass

            ViewTreeObserver vto = profileImage.getViewTreeObserver();
            // The image has no size until laid out, so its measured size is read just before the
            // next draw and the profile picture is then decoded to that size.
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first so it runs once per onResume; returning
                    // true lets that draw go ahead.
                    profileImage.getViewTreeObserver().removeOnPreDrawListener(this);
                    profileImageHeight = profileImage.getMeasuredHeight();
                    profileImageWidth = profileImage.getMeasuredWidth();
                    logger.info("HomeActivity:ProfileImage Height: " + profileImageHeight + ", Width: " + profileImageWidth);

                    //Setting up profile image
                    loadProfileImage("ProfilePicture");
                    return true;
                }
            });

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        logger.info("onPause");
        getDIApplication().unRegisterObserver(this);

    }

    private void showSettingsFragment() {
        // Same pattern as the other screen switches: skip if this screen is already shown, clear
        // any trip selection while currentFragment still points at the old fragment, replace the
        // container, then set the duty button. Settings, trip list and vehicle show it; messages,
        // dispatcher and the two offered-trip screens hide it.
        if (!(currentFragment instanceof SettingsFragment)) {
            leaveTripsFragment();
            currentFragment = new SettingsFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_container, currentFragment).commit();
            updateDutyButton(true);
        }
    }

    public void updateAppUrls() {
        // No leaveTripsFragment call here: the guard already means the current fragment is not a
        // TripListFragment, so it would do nothing.
        if (!(currentFragment instanceof TripListFragment)) {
            currentFragment = new TripListFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_container, currentFragment).commit();
            updateDutyButton(true);
        }
    }

    private void showMessagesFragment() {
        if (!(currentFragment instanceof MessagesFragment)) {
            leaveTripsFragment();
            currentFragment = new MessagesFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_container, currentFragment).commit();
            updateDutyButton(false);
        }
    }

    private void showVehicleFragment() {
        if (!(currentFragment instanceof VehiclePagerFragment)) {
            leaveTripsFragment();
            currentFragment = new VehiclePagerFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_container, currentFragment).commit();
            updateDutyButton(true);
        }
    }


    private void showDispatcherFragment() {
        if (!(currentFragment instanceof DispatcherFragment)) {
            leaveTripsFragment();
            currentFragment = new DispatcherFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_container, currentFragment).commit();
            updateDutyButton(false);
        }
    }

    public void bindLocationService() {
        if (!(currentFragment instanceof OfferedTripsFragment)) {
            leaveTripsFragment();
            currentFragment = new OfferedTripsFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_container, currentFragment).commit();
            updateDutyButton(false);
        }
    }

    public void requestLocationSettings() {
        if (!(currentFragment instanceof OfferedMapFragment)) {
            leaveTripsFragment();
            currentFragment = new OfferedMapFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_container, currentFragment).commit();
            updateDutyButton(false);
        }
    }

    @Override
    public void onNetworkConnectivityChanged(boolean isConnected) {
        logger.info("Network connectivity changed passing to respective screen");

        // Only the settings screen is told about connectivity changes; any other current fragment
        // ignores them.
        if (currentFragment instanceof SettingsFragment) {
            logger.info("Passing to setting screen");
            ((SettingsFragment) currentFragment).setNetworkStatus(isConnected);
        }
    }

    /**
     * Built as a field initializer, so it exists before onCreate hands it to the bottom bar.
     * Returning true marks the tapped item as selected, even for an id that matches no case.
     */
    private final BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_trips:
                    updateAppUrls();
                    break;
                case R.id.menu_message:
                    showMessagesFragment();
                    break;
                case R.id.menu_vehicle:
                    showVehicleFragment();
                    break;
                case R.id.menu_dispatcher:
                    showDispatcherFragment();
                    break;
                case R.id.menu_settings:
                    showSettingsFragment();
                    break;

            }
            return true;
        }

    };

    /**
     * For String arguments this overload is picked over Activity.setTitle(CharSequence), and it
     * writes to the toolbar's own title view rather than the action bar title.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void refreshLoadListUi() {
        super.refreshLoadListUi();
        if (currentFragment instanceof TripListFragment) {
            logger.info("HomeActivity Updating UI after trip action Home screen");
            ((TripListFragment) currentFragment).refreshTrips();
        }
        loadProfileImage("ProfilePicture");

        // The vehicle screen is looked up through the fragment manager rather than
        // currentFragment, so it covers whatever fragment actually sits in the container.
        Fragment mProfileFragment = getSupportFragmentManager().findFragmentById(R.id.layout_container);
        if (mProfileFragment != null && mProfileFragment instanceof VehiclePagerFragment) {
            ((VehiclePagerFragment) mProfileFragment).refreshVehiclePicture();
        }
        updateDutyVisibility();
    }

    @Override
    public void onDataChanged() {
        refreshLoadListUi();
    }


    private void showOdometerCapture() {
        OdometerCaptureDialogFragment dialogFragment = OdometerCaptureDialogFragment.newInstance();
        dialogFragment.configure(true, null);
        dialogFragment.show(getSupportFragmentManager(), "Odometer_Capture");
    }

    /**
     * Outcome of the on-duty request started in setOnDuty. Success sets status "10"; a failure
     * carrying an error message reverts to "90" and shows that message in an error dialog; a
     * failure with no response or no message, like onStart, sends event "7092" and shows the
     * on-duty toast.
     */
    ResultCallback<OnDutyResponse> dutyStatusCallback = new ResultCallback<OnDutyResponse>() {
        @Override
        public void onSuccess(OnDutyResponse dutyResponse) {
            setDutyStatus("10", false);
            showOnDutyToast();
        }

        @Override
        public void onFailure(OnDutyResponse dutyResponse, Throwable ex) {
            if (dutyResponse == null) {
                sendOffDutyEvent("7092");
                showOnDutyToast();
            } else {
                if (dutyResponse.getErrorMessage() == null) {
                    sendOffDutyEvent("7092");
                    showOnDutyToast();
                } else {
                    setDutyStatus("90", true);
                    DialogHelper.showMessage(HomeActivity.this, getSupportFragmentManager(), getString(R.string.alert_dialog_error), dutyResponse.getErrorMessage(), true);
                }
            }
        }

        @Override
        public void onStart() {
            sendOffDutyEvent("7092");
            showOnDutyToast();
        }

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 1001 refreshes; the base handler still runs for every
        // result.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            refreshLoadListUi();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void leaveTripsFragment() {
        // Clears the trip list's shown selection before the container moves away from it, so it
        // must run before currentFragment is reassigned.
        if (currentFragment instanceof TripListFragment)
            ((TripListFragment) currentFragment).clearShownSelection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, every instanceof check on currentFragment fails, so late calls skip fragment
        // work.
        currentFragment = null;
    }

    @Override
    public void onNoNetwork() {
        super.onNoNetwork();
        // Stops the trip list's progress indicator when the base class reports no network.
        if (currentFragment instanceof TripListFragment) {
            ((TripListFragment) currentFragment).hideProgress();
        }
    }

    /**
     * Configures the toolbar's right side. Types 1 and -1 both hide odometer, icon and text; 2
     * shows only the text with its listener; 3 shows icon and text and enables the text. Any other
     * value leaves the views as they were, and type 2 keeps whatever enabled state the text
     * already had.
     */
    public void setTopMenu(int menuType, String menuText, View.OnClickListener menuClickListener, Drawable menuIconDrawable, View.OnClickListener iconClickListener) {
        if (menuType == 1) {
            odometerImage.setVisibility(View.GONE);
            rightMenuText.setVisibility(View.GONE);
            menuIcon.setVisibility(View.GONE);
        } else if (menuType == 2) {
            odometerImage.setVisibility(View.GONE);
            menuIcon.setVisibility(View.GONE);
            rightMenuText.setVisibility(View.VISIBLE);
            rightMenuText.setText(menuText);
            rightMenuText.setOnClickListener(menuClickListener);
        } else if (menuType == -1) {
            odometerImage.setVisibility(View.GONE);
            menuIcon.setVisibility(View.GONE);
            rightMenuText.setVisibility(View.GONE);
        } else if (menuType == 3) {
            odometerImage.setVisibility(View.GONE);
            menuIcon.setVisibility(View.VISIBLE);
            // setBackground exists only from API 16; older devices use setBackgroundDrawable
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                menuIcon.setBackground(menuIconDrawable);
            else
                menuIcon.setBackgroundDrawable(menuIconDrawable);
            menuIcon.setOnClickListener(iconClickListener);
            rightMenuText.setVisibility(View.VISIBLE);
            rightMenuText.setText(menuText);
            rightMenuText.setOnClickListener(menuClickListener);
            setRightMenuEnabled(true);
        }
    }

    public void setRightMenuEnabled(boolean isEnable) {
        rightMenuText.setEnabled(isEnable);

        if (isEnable) {
            rightMenuText.setTextColor(getResources().getColor(R.color.White));
        } else {
            rightMenuText.setTextColor(getResources().getColor(R.color.c_20));
        }
    }

    private void loadProfileImage(String docType) {
        try {

            // Uses the first final document of the category, refreshed from the database; it is
            // decoded only when its status is 103 and its file, named GUID plus extension, exists
            // under captureddocs.
            List<Document> docs = getDatabaseHelper().getDocumentDao().findFinalByCategory(docType);

            if (docs != null && docs.size() > 0) {
                Document doc = docs.get(0);

                getDatabaseHelper().getDocumentDao().refresh(doc);

                if (doc.getDocStatus().intValue() == 103) {
                    File profileImgFile = getAppFile(this, "captureddocs", doc.getFileGUID() + "." + doc.getDocumentExtType(), true);

                    if (profileImgFile.exists()) {
                        logger.info("UserProfileFragment:Loading profile image.");
                        String filePath = profileImgFile.getAbsolutePath();
                        // The stored file is opened through the notification helper's
                        // openDecryptedStream and downsampled to the measured view size, which is
                        // 0 by 0 until the first pre-draw measurement.
                        Bitmap bmpProfile = AndroidUtility.decodeSampledBitmapFromResourceMemOpt(
                                DeliverItApplication.getInstance().getNotificationHelper().openDecryptedStream(filePath),
                                profileImageWidth, profileImageHeight);
                        if (bmpProfile != null) {
                            // Only the ProfilePicture category updates the header image; any other
                            // docType is decoded but displays nothing.
                            if ("ProfilePicture".equalsIgnoreCase(docType))
                                profileImage.setImageBitmap(bmpProfile);

                        }
                    }
                }

            }
        } catch (Exception e) {
            // Any failure, including a database or decode error, is logged and leaves the current
            // image unchanged.
            logger.info("UserProfileFragment:Exception while loadVehicleImage." + "Exception:" + e.toString());
        }
    }

    /** The notification badge is refreshed whenever the screen is told to update it. */
    @Override
    public void updateNotificationBadge() {
        setupLoadingDialog();
    }

    @Override
    public void setupLoadingDialog() {
        // Calls the base updateNotificationBadge directly; calling this class's override would
        // loop back here without end.
        super.updateNotificationBadge();
        List notificationList = null;
        // The badge exists only if bindViews found a messages tab. With no session the list stays
        // null and the badge hides; otherwise it shows the pending count, so 3 pending messages
        // give "3" and 0 hides it.
        if (notificationBadge != null) {
            try {
                if (getUserSession() != null)
                    notificationList = getDatabaseHelper().getApnsMessageDao().findPending(getUserSession());

                if (notificationList != null && notificationList.size() > 0) {
                    notificationBadge.setVisibility(View.VISIBLE);
                    notificationBadge.setText(notificationList.size() + "");
                } else {
                    notificationBadge.setVisibility(View.GONE);
                }

            } catch (Exception ex) {
                logger.error("UpdateNotificationCount failed..." + ex.toString());
            }
        }
    }
    private void updateDutyButton(boolean visibility) {
        if (visibility) {
            // Status "10" shows the on_duty image, "90" the off_duty image and "00" hides the
            // button; any other status leaves the button as it was.
            switch (getDutyStatus()) {
                case "10":
                    dutyButton.setVisibility(View.VISIBLE);
                    dutyButton.setBackgroundResource(R.drawable.on_duty);

                    break;
                case "90":
                    dutyButton.setVisibility(View.VISIBLE);
                    dutyButton.setBackgroundResource(R.drawable.off_duty);

                    break;
                case "00":
                    dutyButton.setVisibility(View.GONE);
                    break;
            }
        } else {
            dutyButton.setVisibility(View.GONE);
        }
    }

    private void setOnDuty() {
        // The on_duty image is set before the request and before its outcome is known; the request
        // starts only from status "90", and dutyStatusCallback then sets the final status.
        dutyButton.setBackgroundResource(R.drawable.on_duty);
        if ("90".equalsIgnoreCase(getDutyStatus())) {
            startDriverOnDuty(dutyStatusCallback);
        }
    }

    private void setOffDuty() {

        // Unfinished loads block going off duty: a message is shown, status is set to "10", and
        // the return skips the off_duty image.
        if (hasUncompletedLoads()) {
            DialogHelper.showMessage(this, getSupportFragmentManager(), getResourceString(R.string.app_name), getResourceString(R.string.finish_active_trips_for_off_duty), false);
            setDutyStatus("10", true);
            return;

        }
        // The off-duty event "7093" is sent only from status "10", after either an upcoming-trip
        // reminder or an off-duty toast; the off_duty image is set whenever this point is reached.
        if ("10".equalsIgnoreCase(getDutyStatus())) {
            if (hasUpcomingService()) {
                DialogHelper.showMessage(this, getSupportFragmentManager(), getResourceString(R.string.app_name), getResourceString(R.string.upcoming_trip_reminder), false);
            } else {
                Toast.makeText(this, getString(R.string.off_duty), Toast.LENGTH_SHORT).show();
            }
            sendOffDutyEvent("7093");
        }
        dutyButton.setBackgroundResource(R.drawable.off_duty);

    }

    /** Shows the outcome of a dispatcher assignment: 2004 success, 2003 failure. */
    public void handleAssignResult(int resultCode) {
        showDialogByCode(resultCode);
    }

    /** Keeps the running load-list sync so a logout can cancel it. */
    public void registerTask(LoadAssignmentListTask task) {
        setTask(task);
    }

    /**
     * From here on, public pass-throughs expose inherited base-class helpers to callers holding a
     * HomeActivity.
     */
    public DeliverItApplication getAppData() {
        return getDIApplication();
    }

    /** The app's bundle id and version as sent with every request. */
    public DIDeviceServiceImpl getAppVersionInfo() {
        return getDeviceService();
    }

    public String getStatusCode() {
        return getDutyStatus();
    }

    public void sendEvent(String eventCode) {
        sendOffDutyEvent(eventCode);
    }

    public void logout() {
        logoutUser();
    }

    /**
     * Static, so it can be called without an activity instance; it only delegates to the base
     * class's getTouFile.
     */
    public static File getTermsOfUseFile(String version, String companyCode, Context context) {
        return getTouFile(version, companyCode, context);
    }

    public void loadTermsOfUse(Integer touId, String fromScreen, boolean isFromReceiver) {
        startTermsOfUseActivity(touId, fromScreen, isFromReceiver);
    }

    private void updateDutyVisibility() {
        // Matches the screen switches: the duty button is offered only on the trip list, settings
        // and vehicle screens.
        if (currentFragment instanceof TripListFragment
                || currentFragment instanceof SettingsFragment
                || currentFragment instanceof VehiclePagerFragment) {
            updateDutyButton(true);
        } else {
            updateDutyButton(false);
        }
    }
}
