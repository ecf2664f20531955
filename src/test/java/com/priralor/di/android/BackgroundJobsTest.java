package com.priralor.di.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.google.firebase.messaging.RemoteMessage;
import com.priralor.android.libs.agentdb.domain.LocationData;
import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.activities.HomeActivity;
import com.priralor.di.android.domain.APNSMessage;
import com.priralor.di.android.domain.Event;
import com.priralor.di.android.domain.Stop;
import com.priralor.di.android.gcm.DIGcmListenerService;
import com.priralor.di.android.receivers.ReportLocationReceiver;
import com.priralor.di.android.service.DIGmsLocationListener;
import com.priralor.di.android.service.DIReportLocationService;
import com.priralor.di.android.service.ReportLocationJobService;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.DIHandleNotificationService;
import com.priralor.wellryde.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLocationManager;

import stubs.server.Store;
import unnamed.CheckInTask;
import unnamed.DeliverItDatabaseHelper;
import unnamed.HtmlJavaScriptInterface;

/** Jobs 37-44: the work the app does in the background, each from its own start. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    private static AppHost signedIn() throws Exception {
        AppHost host = new AppHost().launch();
        if (host.screen().contains("[txtCompanyCode]")) {
            // the first test of the class signs in; later ones resume the session kept in the database
            host.signIn("driver1", "Welcome1!");
            host.idle();
        }
        return host;
    }

    private static DeliverItApplication app() {
        return DeliverItApplication.getInstance();
    }

    private static DeliverItDatabaseHelper db() {
        return app().getDbHelper2();
    }

    private static Store store() throws Exception {
        return AppHost.backend().store();
    }

    private static String token() throws Exception {
        return db().getUserSessionDao().getBestAvailableSession().getSessionToken();
    }

    private static Location fix(double lat, double lng, long time) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(10);
        l.setTime(time);
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + (time - System.currentTimeMillis()) * 1000000L);
        return l;
    }

    private ServiceController<DIReportLocationService> locationService;

    /** Starts the location service as HomeActivity does, with the location permission granted. */
    private void startLocationService() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationService = Robolectric.buildService(DIReportLocationService.class).create().startCommand(0, 1);
    }

    /** The service and its tracker (a process-wide singleton) end with the test's application. */
    @After
    public void stopLocationService() {
        if (locationService != null) {
            locationService.destroy();
        }
        DIGmsLocationListener.getInstance(app()).dispose();
    }

    /** A check-in as the alarm's job, a push or a task starts it. */
    private static void checkIn(AppHost host) throws Exception {
        CheckInTask.setRunning(true);
        new CheckInTask(app(), db().getAgentConfigDao().queryBuilder().queryForFirst()).execute();
        host.idle();
    }

    /** Job 38's host part: the alarm fires the receiver, whose queued job the system then runs. */
    private static void fireCheckInAlarm(AppHost host) throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull("no check-in alarm", alarm);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new ReportLocationReceiver().onReceive(app(), fired);
        JobScheduler jobs = (JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull(jobs.getPendingJob(999));
        ReportLocationJobService service = Robolectric.buildService(ReportLocationJobService.class).create().get();
        Method work = ReportLocationJobService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(service, fired);
        host.idle();
    }

    @Test
    public void locationServiceStoresFixes() throws Exception {
        AppHost host = signedIn();
        startLocationService();
        ShadowLocationManager locations = shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
        long now = System.currentTimeMillis();
        int before = db().getLocationDataDao().queryForAll().size();
        locations.simulateLocation(fix(39.7990, -89.6440, now));
        host.idle();
        List<LocationData> stored = db().getLocationDataDao().queryForAll();
        assertEquals(before + 1, stored.size());
        assertEquals(39.799, stored.get(stored.size() - 1).getLatitude(), 1e-6);
    }

    @Test
    public void alarmRunsTheCheckInJobWhichReportsFixes() throws Exception {
        AppHost host = signedIn();
        startLocationService();
        ShadowLocationManager locations = shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
        locations.simulateLocation(fix(39.9010, -89.6300, System.currentTimeMillis()));
        host.idle();
        fireCheckInAlarm(host);
        String token = token();
        boolean reported = false;
        synchronized (store()) {
            for (Store.Report r : store().locations) {
                reported |= token.equals(r.token) && r.text.startsWith("39.901,");
            }
        }
        assertTrue("fix not reported: " + store().locations.size(), reported);
        assertTrue(db().getLocationDataDao().queryForAll().isEmpty());
    }

    @Test
    public void pushedMessageIsStoredAcknowledgedAndShown() throws Exception {
        AppHost host = signedIn();
        Bundle data = new Bundle();
        data.putString("messageId", "9101");
        data.putString("message", "Dispatch: Call the office");
        data.putString("custom", "none");
        data.putString("userId", "201");
        synchronized (store()) {
            Store.Notification n = new Store.Notification();
            n.messageId = 9101;
            n.userId = 201;
            n.alert = "Dispatch: Call the office";
            n.status = "sent";
            store().notifications.add(n);
        }
        DIGcmListenerService service = Robolectric.buildService(DIGcmListenerService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        host.idle();
        APNSMessage saved = db().getApnsMessageDao().queryForId(9101);
        assertNotNull(saved);
        NotificationManager manager = DIHandleNotificationService.getInstance(null, app()).getNotificationManager();
        assertEquals("Call the office",
                shadowOf(manager).getNotification(9101).extras.getString("android.text"));
        synchronized (store()) {
            assertEquals("60", store().notifications.get(store().notifications.size() - 1).status);
        }
    }

    @Test
    public void checkInHandsOutNotificationsAndAgentConfig() throws Exception {
        AppHost host = signedIn();
        synchronized (store()) {
            Store.Notification n = new Store.Notification();
            n.messageId = 9201;
            n.userId = 201;
            n.alert = "Dispatch: Trip L1002 moved to 3 pm";
            n.customMsg = "none";
            store().notifications.add(n);
        }
        checkIn(host);
        assertNotNull(db().getApnsMessageDao().queryForId(9201));
        synchronized (store()) {
            assertEquals("60", store().notifications.get(store().notifications.size() - 1).status);
        }
        assertEquals(300, db().getAgentConfigDao().queryBuilder().queryForFirst().getGpsNormalPollingFrequency().intValue());

        // a new agent config: its GPS setting is the "GPS required" flag that the screens check, not live tracking
        app().setAutoUpdate(false);
        app().setLocationTracking(false);
        synchronized (store()) {
            store().company("DEMO").gpsPollNormalFreq = 240;
        }
        try {
            checkIn(host);
        } finally {
            synchronized (store()) {
                store().company("DEMO").gpsPollNormalFreq = 300;
            }
        }
        assertEquals(240, db().getAgentConfigDao().queryBuilder().queryForFirst().getGpsNormalPollingFrequency().intValue());
        assertTrue(app().isAutoUpdate());
        assertFalse(app().isLocationTracking());
    }

    @Test
    public void pushToCheckTheRegistrationRenewsThePortalUrl() throws Exception {
        AppHost host = signedIn();
        UserSession session = app().getUserSession();
        session.setRegistrationURL("http://127.0.0.1:9/moved");
        db().getUserSessionDao().update(session);
        Bundle data = new Bundle();
        data.putString("messageId", "9301");
        data.putString("message", "Registration moved");
        data.putString("custom", "6005:");
        data.putString("userId", "201");
        Robolectric.buildService(DIGcmListenerService.class).create().get().onMessageReceived(new RemoteMessage(data));
        host.idle();
        assertEquals(AppHost.backend().regUrl(), db().getUserSessionDao().getValidActiveSession().getRegistrationURL());
    }

    @Test
    public void getAppLogAndGetAppDataCommandsUploadTheirZips() throws Exception {
        AppHost host = signedIn();
        for (String name : new String[] {"GetAppLog", "GetAppData"}) {
            Store.AppCommand command = new Store.AppCommand();
            command.uuid = "cmd-" + name;
            command.name = name;
            synchronized (store()) {
                store().commands.add(command);
            }
            checkIn(host);
            synchronized (store()) {
                assertNotNull(name + ": no zip uploaded, status " + command.status, command.resultDocumentGuid);
                assertTrue(store().documents.get(command.resultDocumentGuid).data.length > 0);
            }
            assertNull(db().getAppCommandDao().queryForId(command.uuid));
        }
    }

    @Test
    public void deltaLoadsAreMergedAndRecalledLoadsPurged() throws Exception {
        AppHost host = signedIn();
        checkIn(host);
        assertNotNull(app().getLastTransSyncDate());
        synchronized (store()) {
            store().loads.get("L1001").modified = new java.util.Date(System.currentTimeMillis() + 2000);
        }
        checkIn(host);
        assertNotNull("delta load not merged", db().getDILoadDao().queryForId("L1001"));
        synchronized (store()) {
            Store.Report recall = new Store.Report();
            recall.loadId = "L1001";
            recall.code = "92";
            recall.text = "201";
            recall.received = new java.util.Date(System.currentTimeMillis() + 2000);
            store().recalls.add(recall);
        }
        checkIn(host);
        assertNull("recalled load not purged", db().getDILoadDao().queryForId("L1001"));
    }

    @Test
    public void clearAppDataCommandWipesTheDeviceAndSignsOut() throws Exception {
        AppHost host = signedIn();
        Store.AppCommand command = new Store.AppCommand();
        command.uuid = "cmd-clear-1";
        command.name = "ClearAppData";
        synchronized (store()) {
            store().commands.add(command);
        }
        checkIn(host);
        assertEquals("LoginActivity", host.top().getClass().getSimpleName());
        assertNull(db().getUserSessionDao().getValidActiveSession());
        synchronized (store()) {
            assertEquals("90", command.status);
        }
    }

    /** Feeds one fix through the location manager, as the device's GPS does. */
    private static void feed(AppHost host, double lat, double lng, long time) throws InterruptedException {
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix(lat, lng, time));
        host.idle();
    }

    private static List<Event> events(String code, String stopId) throws Exception {
        List<Event> found = new ArrayList<>();
        for (Event e : db().getEventDao().queryForAll()) {
            if (code.equals(e.getEventCode()) && e.getStopId() != null && stopId.equals(e.getStopId().getStopId())) {
                found.add(e);
            }
        }
        return found;
    }

    @Test
    public void stopGeofenceRecordsEachStopsArrivalOnce() throws Exception {
        AppHost host = signedIn();
        checkIn(host);
        synchronized (store()) {
            Store.Load trip = store().loads.get("L1002");
            trip.status = "40";
            trip.stopGeofenceRadius = 100.0;
            trip.modified = new java.util.Date(System.currentTimeMillis() + 2000);
        }
        checkIn(host);
        assertEquals(100.0, db().getDILoadDao().queryForId("L1002").getStopGeofenceRadius(), 0);
        startLocationService();
        List<String> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getStringExtra("stopId"));
            }
        }, new IntentFilter("com.priralor.deliverit.lgtc.stopgeofence"));
        long now = System.currentTimeMillis();
        feed(host, 39.8018, -89.6300, now);             // about 90 m north of the pick-up
        feed(host, 39.8002, -89.6300, now + 60000);     // 90 m south of it: still there, no second arrival
        feed(host, 39.7900, -89.6400, now + 120000);    // on the road, away from both stops
        assertEquals(1, events("7311", "L1002-S1").size());
        assertTrue(events("7311", "L1002-S1").get(0).getInStopRegion());
        assertEquals("40", db().getStopDao().queryForId("L1002-S1").getStatus());
        assertEquals("00", db().getStopDao().queryForId("L1002-S2").getStatus());
        assertEquals(java.util.Arrays.asList("L1002-S1", "L1002-S1"), broadcasts);
        feed(host, 39.7701, -89.6601, now + 180000);    // at the drop-off
        assertEquals(1, events("7312", "L1002-S2").size());
        assertEquals("40", db().getStopDao().queryForId("L1002-S2").getStatus());
    }

    @Test
    public void mileageAddsTheDistanceBetweenFixes() throws Exception {
        AppHost host = signedIn();
        startLocationService();
        String stored = AndroidUtility.getStringPreference(app(), "LastRecordedMileageInMeter");
        double before = stored == null ? 0 : Double.parseDouble(stored);
        long now = System.currentTimeMillis();
        feed(host, 39.7990, -89.6440, now);
        feed(host, 39.8090, -89.6440, now + 60000);
        double step = fix(39.7990, -89.6440, now).distanceTo(fix(39.8090, -89.6440, now));
        double meters = Double.parseDouble(AndroidUtility.getStringPreference(app(), "LastRecordedMileageInMeter"));
        assertEquals(before + step, meters, 0.01);
        String vehicle = AndroidUtility.getStringPreference(app(), "LastRecordedMileage");
        double miles = (vehicle == null ? 0 : Double.parseDouble(vehicle)) + meters / 1609.344;
        List<LocationData> fixes = db().getLocationDataDao().queryForAll();
        assertEquals(miles, Double.parseDouble(fixes.get(fixes.size() - 1).getMileage().replace(',', '.')), 0.01);
    }

    /** The device's geocoder: answers a reverse look-up with the addresses a test sets (none by default). */
    @Implements(Geocoder.class)
    public static class AddressBook {
        static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return addresses;
        }
    }

    /** Opens the micro-app page (grid, then the app), whose bridge adds ad-hoc stops at the current location. */
    private static HtmlJavaScriptInterface microAppPage(AppHost host) throws Exception {
        if (host.screen().contains("[accept]")) {
            host.click("accept");
        }
        for (int i = 0; i < 60 && !(host.top() instanceof HomeActivity
                && Integer.valueOf(103).equals(app().getDownloadStatus("c0ffee00-0000-4000-8000-000000000001"))); i++) {
            host.idle();
        }
        host.click("btn_microapps");
        ((View) host.find("Fuel log").getParent()).performClick();
        host.idle();
        WebView page = host.top().findViewById(R.id.worktypeform_webview);
        return (HtmlJavaScriptInterface) shadowOf(page).getJavascriptInterface("MicroAppJSHandler");
    }

    private static Stop adHocStop(String name) throws Exception {
        for (Stop s : db().getStopDao().queryForAll()) {
            if (name.equals(s.getShipToName())) {
                return s;
            }
        }
        return null;
    }

    @Test
    @Config(shadows = AddressBook.class)
    public void adHocStopAtTheCurrentLocationGetsItsAddressLookedUp() throws Exception {
        AndroidUtility.setBooleanPreference(app(), "TutorialScreenOpened", true);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppHost host = signedIn();
        startLocationService();
        HtmlJavaScriptInterface bridge = microAppPage(host);
        feed(host, 39.7983, -89.6544, System.currentTimeMillis());
        Address found = new Address(Locale.US);
        found.setAddressLine(0, "1 Capitol Avenue");
        found.setLocality("Springfield");
        found.setAdminArea("IL");
        found.setCountryName("United States");
        found.setPostalCode("62701");
        AddressBook.addresses = Collections.singletonList(found);
        String json = "{\"stop\":{\"stopNbr\":\"%s\",\"loadId\":\"L1002\",\"stopId\":\"-1\",\"status\":\"00\","
                + "\"stopType\":\"02\",\"shipToName\":\"%s\",\"shipToAddr1\":\"CURRENT\",\"shipToCity\":\"CURRENT\","
                + "\"shipToState\":\"CURRENT\",\"shipToCountry\":\"CURRENT\",\"shipToZip\":\"CURRENT\","
                + "\"latitude\":\"-1\",\"longitude\":\"-1\",\"signatureRequired\":\"false\",\"arrived\":\"false\","
                + "\"stopdetail\":{\"product\":\"Parcel\",\"quantity\":\"1\",\"stopDetailSeq\":\"1\"}}}";
        assertEquals("0", bridge.addNewStop(String.format(json, "A1", "Pharmacy")));
        host.idle();
        Stop stop = adHocStop("Pharmacy");
        assertEquals("1 Capitol Avenue", stop.getShipToAddr1());
        assertEquals("Springfield", stop.getShipToCity());
        boolean sent = false;
        synchronized (store()) {
            for (Store.Report r : store().events) {
                sent |= "7027".equals(r.code) && r.text != null && r.text.contains("1 Capitol Avenue");
            }
        }
        assertTrue("ad-hoc stop event not sent with its address", sent);

        // no address for the place: the stop is kept with UNKNOWN parts and its event still goes out
        AddressBook.addresses = Collections.emptyList();
        assertEquals("0", bridge.addNewStop(String.format(json, "A2", "Bakery")));
        host.idle();
        assertEquals("UNKNOWN", adHocStop("Bakery").getShipToCity());
        for (Event e : db().getEventDao().queryForAll()) {
            assertTrue("7027 left unsent", !"7027".equals(e.getEventCode()));
        }
    }
}
