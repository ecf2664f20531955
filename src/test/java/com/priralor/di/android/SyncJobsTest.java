package com.priralor.di.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.priralor.android.libs.appscoredb.domain.CodeDetail;
import com.priralor.android.libs.appscoredb.domain.ObjectRef;
import com.priralor.di.android.activities.HomeActivity;
import com.priralor.di.android.activities.LoginActivity;
import com.priralor.di.android.activities.TermsOfUseMainActivity;
import com.priralor.di.android.domain.APNSMessage;
import com.priralor.di.android.domain.Document;
import com.priralor.di.android.domain.Event;
import com.priralor.di.android.domain.Vehicle;
import com.priralor.di.android.service.DIGmsLocationListener;
import com.priralor.di.android.utility.AndroidUtility;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.Store;
import unnamed.AbstractDIActivity;
import unnamed.DeliverItDatabaseHelper;
import unnamed.MqttDeviceRegistrationTask;
import unnamed.MqttManager;

/**
 * The app's exchanges with the server and upkeep, each from where the app starts it: acknowledgements, live
 * tracking, app-data sync, downloads, user info, expiry, upgrade, the terms-of-use grace alarm and the in-app
 * broadcasts of pushes.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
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

    /**
     * The location tracker is one per process and listens to the location manager of the app that made it: each
     * test's app ends with the test, as its process would.
     */
    @After
    public void endProcess() {
        DIGmsLocationListener.getInstance(app()).dispose();
    }

    /** The login form from the launcher: a session kept in the database by an earlier test logs out through Settings. */
    private static AppHost atLogin() throws Exception {
        AppHost host = new AppHost().launch();
        if (!(host.top() instanceof LoginActivity)) {
            host.home().click("menu_settings").click("txt_logout");
        }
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
    public void a_acknowledgementsReachTheServerAndMoveTheMessagesOn() throws Exception {
        AppHost host = new AppHost().home();
        queued(9001, 9002, 9003);
        message(9001, 0);
        message(9002, 90);
        message(9003, 100);
        host.waitMinutes(6);   // the check-in alarm's job sends what is received, read and deleted
        await(host, () -> status(9003) == null && Integer.valueOf(60).equals(status(9001)));
        assertEquals(Integer.valueOf(95), status(9002));
        assertEquals("60", serverStatus(9001));
        assertEquals("95", serverStatus(9002));
        assertEquals("95", serverStatus(9003));
    }

    /** The position published after the first FROM that is a fix at 39.80x (not 39.799). */
    private static Store.Report published(int from) throws Exception {
        synchronized (store()) {
            for (Store.Report r : store().livePositions.subList(from, store().livePositions.size())) {
                if (r.text.contains("\"lat\":39.80")) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Whether the tracker's broker client is connected, null without one (a connection under way is neither). */
    private static Boolean connected() {
        MqttAsyncClient client = ReflectionHelpers.getField(MqttManager.getInstance(app()), "mqttClient");
        return client == null ? null : client.isConnected();
    }

    @Test
    public void b_liveTrackingPublishesFixesToTheBroker() throws Exception {
        AppHost.backend().portal("setting ENABLE_LIVE_DEVICE_TRACKING true");
        try {
            AppHost host = atLogin().home();
            int before;
            synchronized (store()) {
                before = store().livePositions.size();
            }
            // the driver moves on, a fix a minute: the first the tracker gets registers the device at the portal
            // and connects to the broker, a later one is published. On a phone the registration and the connection
            // are done within that minute; here the host waits for them before the next fix
            for (int i = 0; i < 10 && published(before) == null; i++) {
                host.waitMinutes(1).gps(i % 2 == 0 ? 39.8010 : 39.8050, -89.6440, null);
                await(host, () -> !MqttDeviceRegistrationTask.registrationInProgress && connected() != Boolean.FALSE);
            }
            await(host, () -> published(before) != null);
            Store.Report published = published(before);
            assertEquals("DEMO_driver1", published.token);
            assertEquals("locations/DEMO_driver1", published.code);
            assertTrue(published.text, published.text.contains("\"lng\":-89.644"));
        } finally {
            AppHost.backend().portal("setting ENABLE_LIVE_DEVICE_TRACKING false");
        }
    }

    @Test
    public void c_appDataSyncFillsTheCodesAndLaterRepliesBringNewAppsAndBundles() throws Exception {
        AppHost host = atLogin().home();
        // the sync after login: the codes of the app data file and the date sent with later requests
        List<String> dropOff = new ArrayList<>();
        for (CodeDetail c : db().getCodeDetailDao().queryForEq("CodeId", 672)) {
            dropOff.add(c.getCodeValue() + "=" + c.getShortDescription());
        }
        assertTrue(dropOff.toString(), dropOff.contains("02=Drop-off"));
        assertTrue(AndroidUtility.getStringPreference(app(), "syncDate").startsWith("DEMO#@#"));

        // the portal publishes a micro-app and a new HTML bundle: the replies of the next check-in's job bring both
        AppHost.backend().portal("microapp Trip notes");
        AppHost.backend().portal("bundle");
        host.waitMinutes(6);
        await(host, () -> !db().getMicroAppDao().queryForEq("AppTitle", "Trip notes").isEmpty()
                && AbstractDIActivity.getAppFile(app(), "downloads/DEMO/html", "index.html", false).exists());
    }

    @Test
    public void d_documentsAreDownloadedAndAMissingOneFails() throws Exception {
        Store.Document license;
        Store.Document missing;
        synchronized (store()) {
            license = store().addDocument("license", "pdf", "DriverLicense", "User", "201", "%PDF-1.4 licence".getBytes());
            missing = store().addDocument("insurance", "pdf", "Insurance", "User", "201", null);
            store().users.get(DRIVER1).documentGuids.add(license.guid);
            store().users.get(DRIVER1).documentGuids.add(missing.guid);
        }
        try {
            AppHost host = atLogin().home();
            // the profile documents of the user info refresh
            await(host, () -> document(license.guid) != null && Integer.valueOf(103).equals(document(license.guid).getDocStatus())
                    && AbstractDIActivity.getAppFile(app(), "downloads/didocs", license.guid + ".pdf", false).exists());
            // the server has no file for the other document: it ends as failed
            await(host, () -> document(missing.guid) != null && Integer.valueOf(104).equals(document(missing.guid).getDocStatus()));
        } finally {
            synchronized (store()) {
                store().users.get(DRIVER1).documentGuids.remove(license.guid);
                store().users.get(DRIVER1).documentGuids.remove(missing.guid);
            }
        }
    }

    @Test
    public void e_signInRefreshesTheUserInfoAndVehicle() throws Exception {
        AppHost host = atLogin().home();
        await(host, () -> "D1234567".equals(db().getUserSessionDao().getValidActiveSession().getCdlNumber()));
        assertTrue(AndroidUtility.getStringPreference(app(), "UserProfileJson").contains("1 Main Street"));
        List<Vehicle> vehicles = db().getVehicleDao().queryForAll();
        assertEquals(1, vehicles.size());
        assertEquals("VAN-12", vehicles.get(0).getName());
    }

    @Test
    public void f_anExpiredAppIsBlockedAndAnExpiringOnePrompts() throws Exception {
        AppHost host = atLogin();
        AppHost.backend().portal("expiry -1");
        try {
            host.signIn("driver1", "Welcome1!");
            // expired: no session, only "Update now", which opens the update page in the browser
            assertTrue(host.top() instanceof LoginActivity);
            assertTrue(host.screen(), host.screen().contains("Please update the app now."));
            assertFalse(host.screen().contains("Logout"));
            assertNull(db().getUserSessionDao().getValidActiveSession());
            host.click("Update now");
            String screen = host.screen();
            assertTrue(screen, screen.contains("-- to another app: android.intent.action.VIEW https://updates.example/driver-app"));

            // three days left: signed in, the next screen prompts and "Remind later" quiets it for today
            AppHost.backend().portal("expiry 3");
            host.signIn("driver1", "Welcome1!");
            await(host, () -> host.screen().contains("It must be updated within 3 days."));
            host.click("Remind later");
            assertNotNull(AndroidUtility.getDateInPreference(app(), "ask_me_later_date_value"));
            host.home();
            assertTrue(host.top() instanceof HomeActivity);
            assertFalse(host.screen(), host.screen().contains("It must be updated"));
        } finally {
            AppHost.backend().portal("expiry off");
        }
    }

    @Test
    public void g_anUpgradeMovesSignaturesAndDropsStaleEventVehicleLinks() throws Exception {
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

        new AppHost().upgrade();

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
    public void h_theGracePeriodAlarmReopensUnacceptedTerms() throws Exception {
        Store.Company demo = store().company("DEMO");
        synchronized (store()) {
            demo.gpsPollNormalFreq = 3 * 24 * 3600;   // no check-in alarm in the days waited here
        }
        try {
            AppHost host = atLogin().home();
            AppHost.backend().portal("tou 2");   // new terms with two days of grace, brought by the next check-in
            host.push(Map.of("appcommand", "CHECKIN"));
            assertTrue(host.screen(), host.screen().contains("Please accept the terms of use within 2 days."));
            host.click("OK");

            host.waitMinutes(2 * 24 * 60 + 1);
            assertTrue(host.screen(), host.top() instanceof TermsOfUseMainActivity);
            assertTrue(host.top().getIntent().getBooleanExtra("fromReceiver", false));

            // accepted: the screen the alarm opened closes
            host.click("accept");
            assertTrue(host.screen(), host.top() instanceof HomeActivity);
        } finally {
            synchronized (store()) {
                demo.gpsPollNormalFreq = 300;
            }
        }
    }

    @Test
    public void i_pushesShowTheirDialogsOverTheScreen() throws Exception {
        AppHost host = new AppHost().home();
        message(9301, 60);
        try {
            AppHost.backend().portal("assign L2001 driver1");   // a push with the trip's event code and id
            host.idle();
            assertTrue(host.screen(), host.screen().contains("Trip L2001 is assigned to you"));
            assertTrue(host.screen().contains("more pending notifications"));
            Store.Notification pushed;
            synchronized (store()) {
                pushed = store().notifications.get(store().notifications.size() - 1);
            }
            host.click("OK");
            assertEquals(Integer.valueOf(90), status(pushed.messageId));

            host.push(Map.of("messageId", "9302", "message", "Dispatch: Off duty", "custom", "7094:", "userId", "201"));
            assertTrue(host.screen(), host.screen().contains("Dispatch has set you off duty."));
            assertEquals("90", AndroidUtility.getStringPreference(app(), "pref_duty_status"));
        } finally {
            synchronized (store()) {
                Store.Load trip = store().loads.get("L2001");
                trip.driverId = null;
                trip.status = "25";
                trip.offered = false;
            }
        }
    }
}
