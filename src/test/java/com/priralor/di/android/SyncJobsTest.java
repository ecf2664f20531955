package com.priralor.di.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.android.libs.appscoredb.domain.CodeDetail;
import com.priralor.android.libs.appscoredb.domain.ObjectRef;
import com.priralor.di.android.activities.LoginActivity;
import com.priralor.di.android.activities.TermsOfUseMainActivity;
import com.priralor.di.android.domain.APNSMessage;
import com.priralor.di.android.domain.Document;
import com.priralor.di.android.domain.Event;
import com.priralor.di.android.domain.Vehicle;
import com.priralor.di.android.receivers.TouBroadCastReceiver;
import com.priralor.di.android.service.DIGmsLocationListener;
import com.priralor.di.android.service.DIReportLocationService;
import com.priralor.di.android.utility.AndroidUtility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import stubs.server.Store;
import unnamed.AbstractDIActivity;
import unnamed.CheckInTask;
import unnamed.DeliverItDatabaseHelper;
import unnamed.DocumentDownloadTask;
import unnamed.NotifAckSyncTask;
import unnamed.NotifRecdSyncTask;
import unnamed.WorkTypeFormDownloadTask;

/** Jobs 45-53: acknowledgements, live tracking, app-data sync, downloads, user info, expiry, upgrade, ToU alarm, broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {

    private static final int DRIVER1 = 201;

    private static DeliverItApplication app() {
        return DeliverItApplication.getInstance();
    }

    private static DeliverItDatabaseHelper db() {
        return app().getDbHelper2();
    }

    private static Store store() throws Exception {
        return AppHost.backend().store();
    }

    /** Launches the app and, if a session was resumed, logs out through the app so the login form shows. */
    private static AppHost atLogin() throws Exception {
        AppHost host = new AppHost().launch();
        if (!(host.top() instanceof LoginActivity)) {
            ((AbstractDIActivity) host.top()).logoutUser();
            host.idle();
        }
        return host;
    }

    /** driver1 signs in from the start; the app stops at the terms of use, which are not accepted yet. */
    private static AppHost signedIn() throws Exception {
        AppHost host = atLogin().signIn("driver1", "Welcome1!");
        await(host, () -> host.top() instanceof TermsOfUseMainActivity);
        return host;
    }

    private static void await(AppHost host, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            host.idle();
        }
        assertTrue("not reached; screen:\n" + host.screen(), done.call());
    }

    private static void message(int id, int status) throws Exception {
        APNSMessage m = new APNSMessage();
        m.setMessageId(id);
        m.setUserId(DRIVER1);
        m.setMessage("message " + id);
        m.setReceivedDTTM(new Date());
        m.setStatus(status);
        db().getApnsMessageDao().createOrUpdate(m);
    }

    private static Integer status(int id) throws Exception {
        APNSMessage m = db().getApnsMessageDao().queryForId(id);
        return m == null ? null : m.getStatus();
    }

    private static void queued(int... ids) throws Exception {
        synchronized (store()) {
            for (int id : ids) {
                Store.Notification n = new Store.Notification();
                n.messageId = id;
                n.userId = DRIVER1;
                n.status = "sent";
                store().notifications.add(n);
            }
        }
    }

    private static String serverStatus(int id) throws Exception {
        synchronized (store()) {
            for (Store.Notification n : store().notifications) {
                if (n.messageId == id) {
                    return n.status;
                }
            }
        }
        return null;
    }

    private static Document document(String guid) throws Exception {
        for (Document d : db().getDocumentDao().queryForAll()) {
            if (guid.equals(d.getFileGUID())) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void notificationAcknowledgementsReachTheServerAndMoveTheMessagesOn() throws Exception {
        AppHost host = signedIn();
        queued(9001, 9002, 9003);
        message(9001, 0);
        message(9002, 90);
        message(9003, 100);

        // what the periodic report job starts
        new NotifAckSyncTask(app()).execute();
        new NotifRecdSyncTask(app()).execute();
        await(host, () -> status(9003) == null && Integer.valueOf(60).equals(status(9001)));

        assertEquals(Integer.valueOf(95), status(9002));
        assertEquals("60", serverStatus(9001));
        assertEquals("95", serverStatus(9002));
        assertEquals("95", serverStatus(9003));
    }

    @Test
    public void liveTrackingPublishesFixesToTheBroker() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Store.Company demo = store().company("DEMO");
        synchronized (store()) {
            demo.settings.put("ENABLE_LIVE_DEVICE_TRACKING", "true");
        }
        try {
            AppHost host = signedIn();
            int before;
            synchronized (store()) {
                before = store().livePositions.size();
            }
            // the tracking service starts: device registration at the portal, then TLS to the broker
            // (the location listener is one per process; an earlier test's application still holds it)
            DIGmsLocationListener.getInstance(app()).dispose();
            Robolectric.buildService(DIReportLocationService.class).create().startCommand(0, 1);
            await(host, () -> AppHost.backend().mqttClients() > 0);

            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(39.7990);
            fix.setLongitude(-89.6440);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            await(host, () -> {
                synchronized (store()) {
                    return store().livePositions.size() > before;
                }
            });
            Store.Report published;
            synchronized (store()) {
                published = store().livePositions.get(before);
            }
            assertEquals("DEMO_driver1", published.token);
            assertEquals("locations/DEMO_driver1", published.code);
            assertTrue(published.text, published.text.contains("\"lat\":39.79") && published.text.contains("\"lng\":-89.644"));
        } finally {
            synchronized (store()) {
                demo.settings.put("ENABLE_LIVE_DEVICE_TRACKING", "false");
            }
        }
    }

    @Test
    public void appDataSyncFillsTheCodesAndANewHtmlBundleIsUnpacked() throws Exception {
        AppHost host = signedIn();
        // the sync after login: the codes of the app data file and the date sent with later requests
        List<String> dropOff = new ArrayList<>();
        for (CodeDetail c : db().getCodeDetailDao().queryForEq("CodeId", 672)) {
            dropOff.add(c.getCodeValue() + "=" + c.getShortDescription());
        }
        assertTrue(dropOff.toString(), dropOff.contains("02=Drop-off"));
        assertTrue(AndroidUtility.getStringPreference(app(), "syncDate").startsWith("DEMO#@#"));

        // a new HTML bundle on the server reaches the app with the next acknowledgement's reply
        Store.Company demo = store().company("DEMO");
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<html><body>bundle 2</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        synchronized (store()) {
            demo.htmlBundleGuid = store().addDocument("html", "zip", "AppUpdate", null, null, zip.toByteArray()).guid;
            demo.htmlBundleChanged = new Date();
        }
        try {
            queued(9101);
            message(9101, 90);
            new NotifAckSyncTask(app()).execute();
            await(host, () -> AbstractDIActivity.getAppFile(app(), "downloads/DEMO/html", "index.html", false).exists());
        } finally {
            synchronized (store()) {
                demo.htmlBundleGuid = null;
            }
        }
    }

    @Test
    public void aCheckInBringsDownNewAppData() throws Exception {
        AppHost host = signedIn();
        synchronized (store()) {
            // no messages go out with the check-in, so that its own reply has to start the sync
            store().notifications.forEach(n -> n.status = "60");
        }
        AppHost.backend().portal("microapp Trip notes");
        CheckInTask.setRunning(true);
        new CheckInTask(app(), db().getAgentConfigDao().queryBuilder().queryForFirst()).execute();
        await(host, () -> !db().getMicroAppDao().queryForEq("AppTitle", "Trip notes").isEmpty());
    }

    @Test
    public void documentsFormsAndTermsAreDownloaded() throws Exception {
        Store.Document license;
        Store.Document form = null;
        synchronized (store()) {
            license = store().addDocument("license", "pdf", "DriverLicense", "User", "201", "%PDF-1.4 licence".getBytes());
            store().users.get(DRIVER1).documentGuids.add(license.guid);
            for (Store.Document d : store().documents.values()) {
                form = "WorkTypeForm".equals(d.category) ? d : form;
            }
        }
        try {
            AppHost host = signedIn();
            // the login's terms of use and the profile document of the user info refresh
            assertTrue(AbstractDIActivity.getAppFile(app(), "downloads/DEMO/tou/1", "TOU.html", false).exists());
            await(host, () -> document(license.guid) != null && Integer.valueOf(103).equals(document(license.guid).getDocStatus()));
            assertTrue(AbstractDIActivity.getAppFile(app(), "downloads/didocs", license.guid + ".pdf", false).exists());

            // a work-type form
            String guid = form.guid;
            new WorkTypeFormDownloadTask(app(), guid, null).execute();
            await(host, () -> Integer.valueOf(103).equals(app().getWorkTypeFormStatus(guid, null)));
            assertTrue(AbstractDIActivity.getAppFile(app(), "downloads/worktypeforms/" + guid, guid, false).exists());

            // a document the server does not have ends as failed
            Document missing = new Document();
            missing.setFileGUID("no-such-guid");
            missing.setDocumentExtType("pdf");
            missing.setDispositionType("01");
            db().getDocumentDao().create(missing);
            new DocumentDownloadTask(host.top(), null, missing, "stopDetails", false).execute();
            await(host, () -> Integer.valueOf(104).equals(document("no-such-guid").getDocStatus()));
        } finally {
            synchronized (store()) {
                store().users.get(DRIVER1).documentGuids.remove(license.guid);
            }
        }
    }

    @Test
    public void userInfoAndVehicleAreRefreshed() throws Exception {
        AppHost host = signedIn();
        await(host, () -> "D1234567".equals(db().getUserSessionDao().getValidActiveSession().getCdlNumber()));
        assertTrue(AndroidUtility.getStringPreference(app(), "UserProfileJson").contains("1 Main Street"));
        List<Vehicle> vehicles = db().getVehicleDao().queryForAll();
        assertEquals(1, vehicles.size());
        assertEquals("VAN-12", vehicles.get(0).getName());
        // a vehicle without documents is taken without an error
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("Exception while updateVehicleInfo")));

        // dispatch moves the driver to another vehicle; the next refresh replaces the vehicle
        synchronized (store()) {
            store().users.get(DRIVER1).vehicleId = 302;
        }
        try {
            ((AbstractDIActivity) host.top()).startDataDownload();
            await(host, () -> Integer.valueOf(302).equals(db().getUserSessionDao().getValidActiveSession().getVehicleId()));
            vehicles = db().getVehicleDao().queryForAll();
            assertEquals(1, vehicles.size());
            assertEquals("VAN-14", vehicles.get(0).getName());
            assertEquals("302", AndroidUtility.getStringPreference(app(), "MileageVehicleID"));
        } finally {
            synchronized (store()) {
                store().users.get(DRIVER1).vehicleId = 301;
            }
        }
    }

    @Test
    public void anExpiredAppIsBlockedAndAnExpiringOnePrompts() throws Exception {
        Store.Company demo = store().company("DEMO");
        synchronized (store()) {
            demo.appExpiry = new Date(System.currentTimeMillis() - 3600_000L);
            demo.appUpdateUrl = "https://updates.example/driver-app";
        }
        try {
            AppHost host = atLogin().signIn("driver1", "Welcome1!");
            // expired: no session, only "Update now"
            assertTrue(host.top() instanceof LoginActivity);
            assertTrue(host.screen(), host.screen().contains("Please update the app now."));
            assertFalse(host.screen().contains("Logout"));
            assertNull(db().getUserSessionDao().getValidActiveSession());
            host.find("Update now").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent view = shadowOf(app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://updates.example/driver-app", view.getDataString());

            // three days left: signed in, the next screen prompts and "Remind later" quiets it for today
            synchronized (store()) {
                demo.appExpiry = new Date(System.currentTimeMillis() + 3 * 24 * 3600_000L + 3600_000L);
            }
            host.idle();
            host.signIn("driver1", "Welcome1!");
            await(host, () -> host.top() instanceof TermsOfUseMainActivity);
            assertTrue(host.screen(), host.screen().contains("It must be updated within 3 days."));
            host.click("Remind later");
            assertNotNull(AndroidUtility.getDateInPreference(app(), "ask_me_later_date_value"));
            ((AbstractDIActivity) host.top()).checkForUpgrade(new Date(System.currentTimeMillis() - 1000));
            assertNull(host.dialog());
        } finally {
            synchronized (store()) {
                demo.appExpiry = null;
            }
        }
    }

    @Test
    public void anUpgradeMovesSignaturesAndDropsStaleEventVehicleLinks() throws Exception {
        DeliverItApplication app = app();
        AndroidUtility.setLongPreference(app, "VersionCode", 5218L);
        AndroidUtility.setBooleanPreference(app, "TutorialScreenOpened", true);
        File captured = new File(app.getFileStreamPath("docs"), "captureddocs");
        captured.mkdirs();
        Files.write(new File(captured, "sign-1.png").toPath(), new byte[] {1, 2, 3});
        Event event = new Event();
        event.setEventCode("7201");
        db().getEventDao().create(event);
        db().getObjectRefDao().create(ObjectRef.createObjRef("Event", String.valueOf(event.getEventId()), "Vehicle", "301"));
        db().getObjectRefDao().create(ObjectRef.createObjRef("Event", "987654", "Vehicle", "301"));

        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5220L, AndroidUtility.getLongPreference(app, "VersionCode"));
        assertFalse(AndroidUtility.getBooleanPreference(app, "TutorialScreenOpened"));
        assertFalse(new File(captured, "sign-1.png").exists());
        assertTrue(new File(app.getFileStreamPath("docs"), "encrypt/sign-1.png").exists());
        List<String> parents = new ArrayList<>();
        for (ObjectRef ref : db().getObjectRefDao().queryForEq("RefObjectType", "Vehicle")) {
            parents.add(ref.getParentObjectTypeID());
        }
        assertTrue(parents.contains(String.valueOf(event.getEventId())));
        assertFalse(parents.contains("987654"));
    }

    @Test
    public void theGracePeriodAlarmReopensUnacceptedTerms() throws Exception {
        try {
            AppHost host = signedIn();
            Activity first = host.top();
            // the grace period starts and the app arms its alarm
            AndroidUtility.setLongPreference(app(), "GracePeriodPref", System.currentTimeMillis());
            app().registerTouAlarm();
            ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
            ShadowAlarmManager.ScheduledAlarm touAlarm = null;
            for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
                Intent target = shadowOf(a.operation).getSavedIntent();
                touAlarm = target.getComponent() != null && TouBroadCastReceiver.class.getName()
                        .equals(target.getComponent().getClassName()) ? a : touAlarm;
            }
            assertNotNull(touAlarm);

            touAlarm.operation.send();
            host.idle();
            assertTrue(host.top() instanceof TermsOfUseMainActivity);
            assertTrue(host.top() != first);
            assertTrue(host.top().getIntent().getBooleanExtra("fromReceiver", false));

            // accepted: the screen the alarm opened closes, and the alarm opens nothing more
            host.click("accept");
            assertTrue(host.top() == first);
            touAlarm.operation.send();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(app()).peekNextStartedActivity());
        } finally {
            synchronized (store()) {
                store().users.get(DRIVER1).acceptedTouId = null;
            }
        }
    }

    @Test
    public void inAppBroadcastsShowTheirDialogs() throws Exception {
        AppHost host = signedIn();
        message(9301, 60);
        message(9302, 0);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app());

        broadcasts.sendBroadcast(new Intent("di.intent.action.receivedGCMmessage")
                .putExtra("gcmLoadMessage", "Trip L1001 was changed").putExtra("apnsMessageID", "9301"));
        host.idle();
        assertTrue(host.screen(), host.screen().contains("Trip L1001 was changed"));
        assertTrue(host.screen().contains("more pending notifications"));
        host.click("OK");
        assertEquals(Integer.valueOf(90), status(9301));

        AndroidUtility.setStringPreference(app(), "pref_duty_status", "10");
        broadcasts.sendBroadcast(new Intent("di.intent.action.forceOffDutyChange"));
        host.idle();
        assertTrue(host.screen(), host.screen().contains("Dispatch has set you off duty."));
        host.click("OK");
        assertEquals("90", AndroidUtility.getStringPreference(app(), "pref_duty_status"));
    }
}
