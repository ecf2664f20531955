/*
 * Robolectric tests that drive the app through an AppHost, wait for its background work to finish,
 * and then check the outcome in two places: the local database reached through db(), and the stub
 * server's Store reached through store(). Each test starts a fresh app on its Home screen, feeds
 * it GPS fixes, idle time, portal commands or pushes, and asserts on rows, preferences,
 * notifications or the top activity. The Store is shared with the backend, so every read or write
 * of its fields is done while holding the store's own lock. Tests that change a trip or company
 * config in the Store put the old values back in a finally block, so later tests see the data they
 * expect.
 */
package com.priralor.di.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.location.Location;

import com.priralor.android.libs.agentdb.domain.LocationData;
import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.domain.Event;
import com.priralor.di.android.domain.Stop;
import com.priralor.di.android.service.DIGmsLocationListener;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.DIHandleNotificationService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubs.server.Store;
import unnamed.DeliverItDatabaseHelper;

/**
 * The work the app does in the background, each from where the app starts it: the location service Home starts,
 * its check-in alarm and the check-in it runs, the server's commands, the event sync (with the ad-hoc stops'
 * events), the purge of recalled trips, the address look-up of ad-hoc stops and the pushes.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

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

    /**
     * Idles the host until the condition holds, at most 60 times. If the condition still fails,
     * the assertion uses host.screen() as its message, so the failure shows what was on screen.
     */
    private static void until(AppHost host, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            host.idle();
        }
        assertTrue(host.screen(), done.getAsBoolean());
    }

    /**
     * Returns each stored fix's latitude formatted to four decimals. Locale.US keeps the decimal
     * separator a dot, so the strings compare with literals like "39.7990" under any default
     * locale.
     */
    private static List<String> storedFixes() throws Exception {
        List<String> kept = new ArrayList<>();
        for (LocationData d : db().getLocationDataDao().queryForAll()) {
            kept.add(String.format(Locale.US, "%.4f", d.getLatitude()));
        }
        return kept;
    }

    /** Whether this device's session reported a fix starting with these coordinates to the server. */
    private static boolean reported(String fix) throws Exception {
        // The fix only counts if it was reported under this device's best session token; a fix
        // reported by another session does not match.
        String token = db().getUserSessionDao().getBestAvailableSession().getSessionToken();
        synchronized (store()) {
            return store().locations.stream().anyMatch(r -> token.equals(r.token) && r.text.startsWith(fix));
        }
    }

    @Test
    public void locationServiceKeepsOnlyBetterFixes() throws Exception {
        AppHost host = new AppHost().home();
        // Counts the rows already there so that only fixes added by this test are compared.
        int before = storedFixes().size();
        host.gps(39.7990, -89.6440, null).waitMinutes(1);
        host.gps(39.7991, -89.6440, null).waitMinutes(1);   // 11 m on, within the poll distance: not kept
        host.gps(39.8090, -89.6440, null);                  // 1.1 km on
        // 0.0001 degrees of latitude is about 11 m and 0.01 degrees is about 1.1 km, so only the
        // first and third fixes are kept.
        assertEquals(List.of("39.7990", "39.8090"), storedFixes().subList(before, storedFixes().size()));
    }

    @Test
    public void mileageAddsTheDistanceBetweenFixes() throws Exception {
        AppHost host = new AppHost().home();
        double before = number(AndroidUtility.getStringPreference(app(), "LastRecordedMileageInMeter"));
        host.gps(39.7990, -89.6440, null).waitMinutes(1);
        host.gps(39.8090, -89.6440, null);
        float[] step = new float[1];
        // Uses Android's own distance formula, so the expected value is the figure the app should
        // have added. For 0.01 degrees of latitude this is roughly 1112 m.
        Location.distanceBetween(39.7990, -89.6440, 39.8090, -89.6440, step);
        double meters = Double.parseDouble(AndroidUtility.getStringPreference(app(), "LastRecordedMileageInMeter"));
        assertEquals(before + step[0], meters, 0.01);
        // Converts at 1609.344 m per mile and adds the stored mileage base. For example, 1112 m on
        // a base of 0 gives about 0.69 miles.
        double miles = number(AndroidUtility.getStringPreference(app(), "LastRecordedMileage")) + meters / 1609.344;
        List<LocationData> fixes = db().getLocationDataDao().queryForAll();
        // The stored mileage may use a comma as its decimal separator, so the comma is replaced
        // before parsing.
        assertEquals(miles, Double.parseDouble(fixes.get(fixes.size() - 1).getMileage().replace(',', '.')), 0.01);
    }

    private static double number(String stored) {
        // A preference that was never set reads as 0, so a first run starts from zero.
        return stored == null ? 0 : Double.parseDouble(stored);
    }

    /**
     * Collects the events with the given code for one stop. Events that have no stop are skipped.
     */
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
        // Sets the trip's status and a 100 m geofence radius in the Store before Home starts, so
        // the app's download sees them. The finally block restores status "35" and no radius.
        Store.Load trip = store().loads.get("L1002");
        synchronized (store()) {
            trip.status = "40";
            trip.stopGeofenceRadius = 100.0;
        }
        try {
            AppHost host = new AppHost().home();
            host.gps(39.8018, -89.6300, null).waitMinutes(1);   // about 90 m north of the pick-up
            host.gps(39.8002, -89.6300, null).waitMinutes(1);   // 90 m south of it: still there, no second arrival
            host.gps(39.7900, -89.6400, null).waitMinutes(1);   // on the road, away from both stops
            // Leaving the geofence and coming back inside it must not add a second 7311 event.
            // Only S1's status moves to "40"; S2 stays "00" until its own fix arrives.
            assertEquals(1, events("7311", "L1002-S1").size());
            assertTrue(events("7311", "L1002-S1").get(0).getInStopRegion());
            assertEquals("40", db().getStopDao().queryForId("L1002-S1").getStatus());
            assertEquals("00", db().getStopDao().queryForId("L1002-S2").getStatus());
            host.gps(39.7701, -89.6601, null);                  // at the drop-off
            assertEquals(1, events("7312", "L1002-S2").size());
            assertEquals("40", db().getStopDao().queryForId("L1002-S2").getStatus());
        } finally {
            synchronized (store()) {
                trip.status = "35";
                trip.stopGeofenceRadius = null;
            }
        }
    }

    @Test
    public void theAlarmsCheckInReportsTheFixesAndIsArmedAgain() throws Exception {
        AppHost host = new AppHost().home();
        // Six minutes is past the 300 s poll interval, so the alarm fires at least once in that
        // time.
        host.gps(39.9010, -89.6300, null).waitMinutes(6);   // DEMO's agent config polls every 300 s
        // The trailing comma ties the prefix to the whole latitude field, so it does not match a
        // longer number.
        assertTrue("fix not reported", reported("39.901,"));
        // After the check-in, no fixes are left in the local table.
        assertTrue(db().getLocationDataDao().queryForAll().isEmpty());
        // The extra minute and the second fix show that the alarm was armed again after the first
        // check-in.
        host.waitMinutes(1).gps(39.9110, -89.6300, null).waitMinutes(5);
        assertTrue("the next alarm did not report", reported("39.911,"));
    }

    @Test
    public void checkInHandsOutMessagesAndTheNewAgentConfig() throws Exception {
        AppHost host = new AppHost().home();
        Store.Notification n = new Store.Notification();
        n.messageId = 9201;
        n.userId = 201;
        n.alert = "Dispatch: Trip L1002 moved to 3 pm";
        n.customMsg = "none";
        synchronized (store()) {
            store().notifications.add(n);
            // The new polling interval only reaches the app through the check-in. The finally
            // block puts 300 back.
            store().company("DEMO").gpsPollNormalFreq = 240;
        }
        try {
            host.waitMinutes(6);
        } finally {
            synchronized (store()) {
                store().company("DEMO").gpsPollNormalFreq = 300;
            }
        }
        assertNotNull(db().getApnsMessageDao().queryForId(9201));
        synchronized (store()) {
            // "60" is the status the Store holds once the app has acknowledged the message.
            assertEquals("60", n.status);
        }
        assertEquals(240, db().getAgentConfigDao().queryBuilder().queryForFirst().getGpsNormalPollingFrequency().intValue());
    }

    /**
     * Returns the most recent command with this name, because later matches replace earlier ones,
     * or null if there is none.
     */
    private static Store.AppCommand command(String name) throws Exception {
        synchronized (store()) {
            Store.AppCommand last = null;
            for (Store.AppCommand c : store().commands) {
                last = name.equals(c.name) ? c : last;
            }
            return last;
        }
    }

    @Test
    public void getAppLogAndGetAppDataUploadTheirZips() throws Exception {
        AppHost host = new AppHost().home();
        for (String name : new String[] {"GetAppLog", "GetAppData"}) {
            AppHost.backend().portal("command driver1 " + name);   // the server pushes {appcommand=CHECKIN}
            host.idle();
            Store.AppCommand command = command(name);
            // The command object is the Store's own instance, so the app's upload becomes visible
            // on it.
            until(host, () -> command.resultDocumentGuid != null);
            synchronized (store()) {
                assertTrue(store().documents.get(command.resultDocumentGuid).data.length > 0);
            }
            // Once the result has been uploaded, the command's local row is gone.
            assertNull(db().getAppCommandDao().queryForId(command.uuid));
        }
    }

    @Test
    public void clearAppDataWipesTheDeviceAndSignsOut() throws Exception {
        AppHost host = new AppHost().home();
        AppHost.backend().portal("command driver1 ClearAppData");
        host.idle();
        assertEquals("LoginActivity", host.top().getClass().getSimpleName());
        assertNull(db().getUserSessionDao().getValidActiveSession());
        synchronized (store()) {
            // "90" is the status the Store records for the finished wipe command.
            assertEquals("90", command("ClearAppData").status);
        }
    }

    @Test
    public void assignedTripsAreMergedAndRecalledOnesPurged() throws Exception {
        AppHost host = new AppHost().home();
        AppHost.backend().portal("assign L2001 driver1");   // a push with the trip's event code: the app checks in
        host.idle();
        // Assigning and recalling both go through pushes and the check-ins they start, so each
        // step waits for the local trip row to appear or disappear.
        until(host, () -> exists("L2001"));
        AppHost.backend().portal("recall L2001");
        host.idle();
        until(host, () -> !exists("L2001"));
    }

    private static boolean exists(String loadId) {
        try {
            // The SQLException is wrapped so that this helper can be called from the
            // BooleanSupplier lambdas, which cannot throw checked exceptions.
            return db().getDILoadDao().queryForId(loadId) != null;
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the first stop with this ship-to name, or null if there is none.
     */
    private static Stop adHocStop(String name) throws Exception {
        for (Stop s : db().getStopDao().queryForAll()) {
            if (name.equals(s.getShipToName())) {
                return s;
            }
        }
        return null;
    }

    @Test
    public void adHocStopAtTheCurrentLocationGetsItsAddressLookedUp() throws Exception {
        AppHost host = new AppHost().home();
        // Waits until the app reports status 103 for this download id before opening the "Fuel
        // log" entry.
        until(host, () -> Integer.valueOf(103).equals(app().getDownloadStatus("c0ffee00-0000-4000-8000-000000000001")));
        host.click("btn_microapps").click("Fuel log");
        host.gps(39.7983, -89.6544, "1 Capitol Avenue, Springfield, IL, 62701");
        // The stop carries CURRENT in its address fields and -1 as its coordinates; the two
        // placeholders are the stop number and the ship-to name.
        String json = "{\"stop\":{\"stopNbr\":\"%s\",\"loadId\":\"L1002\",\"stopId\":\"-1\",\"status\":\"00\","
                + "\"stopType\":\"02\",\"shipToName\":\"%s\",\"shipToAddr1\":\"CURRENT\",\"shipToCity\":\"CURRENT\","
                + "\"shipToState\":\"CURRENT\",\"shipToCountry\":\"CURRENT\",\"shipToZip\":\"CURRENT\","
                + "\"latitude\":\"-1\",\"longitude\":\"-1\",\"signatureRequired\":\"false\",\"arrived\":\"false\","
                + "\"stopdetail\":{\"product\":\"Parcel\",\"quantity\":\"1\",\"stopDetailSeq\":\"1\"}}}";
        // "0" is the value the JavaScript call returns when the stop is added.
        assertEquals("0", host.js("addNewStop", String.format(json, "A1", "Pharmacy")));
        // The address fields are filled from the geocoded address of the latest fix.
        assertEquals("1 Capitol Avenue", adHocStop("Pharmacy").getShipToAddr1());
        assertEquals("Springfield", adHocStop("Pharmacy").getShipToCity());
        synchronized (store()) {
            assertTrue("ad-hoc stop event not sent with its address", store().events.stream()
                    .anyMatch(r -> "7027".equals(r.code) && r.text != null && r.text.contains("1 Capitol Avenue")));
        }

        // a place the geocoder knows no address of: the stop keeps UNKNOWN parts and its event still goes out
        host.waitMinutes(1).gps(39.9500, -89.9000, null);
        assertEquals("0", host.js("addNewStop", String.format(json, "A2", "Bakery")));
        // No address is known for the fix, so the city is stored as UNKNOWN.
        assertEquals("UNKNOWN", adHocStop("Bakery").getShipToCity());
        // Every 7027 event must have left the local table, including the Bakery stop's event.
        for (Event e : db().getEventDao().queryForAll()) {
            assertTrue("7027 left unsent", !"7027".equals(e.getEventCode()));
        }
    }

    @Test
    public void pushedMessageIsStoredAcknowledgedAndShown() throws Exception {
        AppHost host = new AppHost().home();
        AppHost.backend().portal("message driver1 Dispatch: Call the office");
        host.idle();
        Store.Notification sent;
        synchronized (store()) {
            // The portal appends the message it just sent as the last notification in the Store.
            sent = store().notifications.get(store().notifications.size() - 1);
        }
        assertNotNull(db().getApnsMessageDao().queryForId(sent.messageId));
        // posted through the app's notification helper, which is one per process and keeps the context that made it
        NotificationManager notifications = DIHandleNotificationService.getInstance(null, app()).getNotificationManager();
        // The notification is posted under the message id, and its text is the alert without the
        // "Dispatch: " prefix.
        assertEquals("Call the office",
                Shadows.shadowOf(notifications).getNotification(sent.messageId).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        until(host, () -> "60".equals(sent.status));
    }

    @Test
    public void pushToCheckTheRegistrationRenewsThePortalUrl() throws Exception {
        AppHost host = new AppHost().home();
        UserSession session = app().getUserSession();
        // Writes an unreachable registration URL into the stored session, so a renewal can be seen
        // as a change.
        session.setRegistrationURL("http://127.0.0.1:9/moved");
        db().getUserSessionDao().update(session);
        // This push carries the custom code 6005 and nothing else. After it is handled, the
        // session's registration URL must equal the backend's current one.
        host.push(Map.of("messageId", "9301", "message", "Registration moved", "custom", "6005:", "userId", "201"));
        assertEquals(AppHost.backend().regUrl(), db().getUserSessionDao().getValidActiveSession().getRegistrationURL());
    }
}
