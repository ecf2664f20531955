/*
 * Opens the app's SQLCipher database through the same helper singleton the application uses and
 * checks what its DAOs store and return. A round-trip test saves a session, a load with stops and
 * an event and reads each back; a second test saves loads over one another and checks which status
 * the load DAO keeps. A third matches micro-apps to comma-separated user-group ids. The last
 * builds an unencrypted SQLite file and checks that constructing AgentDatabaseHelper on it leaves
 * a file SQLCipher can open with the helper's PASSWORD.
 */
package com.priralor.di.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.priralor.android.libs.agentdb.db.AgentDatabaseHelper;
import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.android.libs.appscoredb.db.MicroAppDao;
import com.priralor.android.libs.appscoredb.domain.MicroApp;
import com.priralor.di.android.domain.DILoad;
import com.priralor.di.android.domain.Event;
import com.priralor.di.android.domain.Stop;
import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.DIAppLoadHeader;
import com.priralor.di.app.xml.DIAppStop;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sqlcipher.database.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DeliverItDatabaseHelper;
import unnamed.LoadDao;

/** The app's encrypted database, opened as the app opens it, and the rules its DAOs hold. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private static DeliverItDatabaseHelper db() {
        // The helper is fetched for the Robolectric application object, the same context the app
        // itself runs in.
        return DeliverItDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Stop ids, numbers and sequences follow the name order: load("L1", "30", "A", "B") gives
     * L1-S1 (seq 1, type "01") and L1-S2 (seq 2, type "02"). Every stop starts at status "00" and
     * needs no signature.
     */
    private static DIAppLoad load(String loadId, String status, String... stopNames) {
        DIAppLoad load = new DIAppLoad();
        DIAppLoadHeader header = new DIAppLoadHeader();
        header.setLoadId(loadId);
        header.setLoadNbr(loadId);
        header.setStatus(status);
        header.setCompanyCode("DEMO");
        header.setLoadAvailable(true);
        load.setLoadHeader(header);
        List<DIAppStop> stops = new ArrayList<>();
        for (int i = 0; i < stopNames.length; i++) {
            DIAppStop stop = new DIAppStop();
            stop.setStopId(loadId + "-S" + (i + 1));
            stop.setStopNbr(String.valueOf(i + 1));
            stop.setStopSeq(i + 1);
            stop.setStopType(i == 0 ? "01" : "02");
            stop.setShipToName(stopNames[i]);
            stop.setStatus("00");
            stop.setSignatureRequired(false);
            stops.add(stop);
        }
        load.setStops(stops);
        return load;
    }

    /**
     * Saves a one-stop load and reads back the stored status, so calling it twice for one id shows
     * whether the second save overwrote the first status or kept it.
     */
    private static String storedStatus(String loadId, String status) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        db().getDILoadDao().saveLoad(load(loadId, status, "Pick-up"), app, false);
        return db().getDILoadDao().queryForId(loadId).getStatus();
    }

    @Test
    public void storesAndReadsBackASessionALoadWithStopsAndAnEvent() throws Exception {
        UserSession session = new UserSession();
        session.setSessionToken("tok-1");
        session.setSessionStatus("10");
        session.setUserName("driver1");
        session.setCompanyCode("DEMO");
        session.setUserGroupIds("12,30");
        db().getUserSessionDao().create(session);
        // A freshly created session with status "10" counts as the valid active one.
        assertEquals("tok-1", db().getUserSessionDao().getValidActiveSession().getSessionToken());

        db().getDILoadDao().saveLoad(load("L1", "30", "Rider pick-up: Ann", "Drop-off: Clinic"),
                RuntimeEnvironment.getApplication(), false);
        DILoad stored = db().getDILoadDao().queryForId("L1");
        assertEquals("30", stored.getStatus());
        List<String> stops = new ArrayList<>();
        // Stops come back in stopSeq order, so S1 precedes S2 in the list below.
        for (Stop stop : db().getStopDao().getStopsByExecutionSequence(stored)) {
            stops.add(stop.getStopId() + " " + stop.getShipToName());
        }
        assertEquals(List.of("L1-S1 Rider pick-up: Ann", "L1-S2 Drop-off: Clinic"), stops);

        Event event = new Event();
        event.setEventCode("7303");
        event.setEventDTTM(new Date());
        event.setSessionToken("tok-1");
        event.setExecutionStatus(0);
        event.setLoadId(stored);
        event.setStopId(db().getStopDao().findByLoad(stored).get(0));
        db().getEventDao().create(event);
        // An event with execution status 0 is still pending, so it is the one event found here.
        List<Event> pending = db().getEventDao().findNextPendingEvents(5L);
        assertEquals(1, pending.size());
        assertEquals("7303", pending.get(0).getEventCode());
        assertEquals("L1", pending.get(0).getLoadId().getLoadId());
        assertEquals("tok-1", db().getEventDao().findLatestSessionToken());

        // After every session is marked logged off, there is no active session, yet the best
        // available one still returns the last token.
        db().getUserSessionDao().updateAllSessionsToLoggedOff();
        assertNull(db().getUserSessionDao().getValidActiveSession());
        assertEquals("tok-1", db().getUserSessionDao().getBestAvailableSession().getSessionToken());
    }

    @Test
    public void loadStatusRulesOfTheLoadDao() throws Exception {
        LoadDao loads = db().getDILoadDao();
        // Traced in order: A goes 40, then a 30 is ignored, then 50 is taken; B goes 38 then 35; C
        // goes 45 then 30.
        assertEquals("40", storedStatus("A", "40"));
        assertEquals("the app is ahead of the portal", "40", storedStatus("A", "30"));
        assertEquals("50", storedStatus("A", "50"));
        assertEquals("38", storedStatus("B", "38"));
        assertEquals("a re-offer takes back an accepted load", "35", storedStatus("B", "35"));
        assertEquals("45", storedStatus("C", "45"));
        assertEquals("45 is never kept", "30", storedStatus("C", "30"));
        storedStatus("D", "90");
        storedStatus("E", "99");
        storedStatus("F", "40");

        // Only the loads saved as 90 and 99 count as completed, and neither is listed as active.
        assertEquals(Set.of("D", "E"), new HashSet<>(loads.findCompletedLoadIds()));
        assertTrue(new HashSet<>(loads.findActiveLoadIds()).containsAll(Set.of("A", "B", "C", "F")));
        assertTrue(!loads.findActiveLoadIds().contains("D") && !loads.findActiveLoadIds().contains("E"));
        Set<String> available = new HashSet<>();
        for (DILoad l : loads.findAvailableLoads()) {
            available.add(l.getLoadId());
        }
        // F, left at 40, is available; A, now at 50, and C, now at 30, are not.
        assertTrue(available.contains("F") && !available.contains("A") && !available.contains("C"));
        assertEquals(List.of("B"), loads.findLoadIdsByStatus("35"));
    }

    @Test
    public void microAppsAreChosenByWholeUserGroupIds() throws Exception {
        MicroAppDao apps = db().getMicroAppDao();
        // Each row is an app uuid and its group list; a5 holds 112, which must not match group 12.
        String[][] rows = {{"a1", "12"}, {"a2", "12,30"}, {"a3", "5,12"}, {"a4", "5,12,30"}, {"a5", "112,5"}, {"a6", "30"}, {"a7", "7"}};
        for (String[] row : rows) {
            MicroApp app = new MicroApp();
            app.setAppUUID(row[0]);
            app.setAppTitle(row[0]);
            app.setCompanyCode("DEMO");
            app.setUserGroups(row[1]);
            apps.createOrUpdate(app);
        }
        // Group 12 matches a1 to a4 whether it stands alone, first, last or in the middle, but not
        // a5's 112.
        assertEquals(Set.of("a1", "a2", "a3", "a4"), uuids(apps.getUserMicroAppsList("12", "DEMO")));
        // Spaces after commas in the user's groups are ignored: "12, 30" also picks a6, and a7
        // stays out.
        assertEquals(Set.of("a1", "a2", "a3", "a4", "a6"), uuids(apps.getUserMicroAppsList("12, 30", "DEMO")));
        // A blank group list and an unknown group both give an empty list rather than every app.
        assertTrue(apps.getUserMicroAppsList(" ", "DEMO").isEmpty());
        assertTrue(apps.getUserMicroAppsList("99", "DEMO").isEmpty());
    }

    private static Set<String> uuids(List<MicroApp> list) {
        Set<String> ids = new HashSet<>();
        for (MicroApp app : list) {
            ids.add(app.getAppUUID());
        }
        return ids;
    }

    @Test
    public void aPlainDatabaseLeftByAnOlderInstallIsEncryptedInPlace() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File legacy = app.getDatabasePath("legacy.sqlite");
        legacy.getParentFile().mkdirs();
        // Android's own SQLite writes this file with no key, as an older install would have left
        // it.
        android.database.sqlite.SQLiteDatabase plain = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(legacy, null);
        plain.execSQL("CREATE TABLE Kept (Name TEXT)");
        ContentValues row = new ContentValues();
        row.put("Name", "from before");
        plain.insert("Kept", null, row);
        plain.close();

        // Constructing the helper on the plain file is what encrypts it; no other call is made
        // before the reopen below.
        new AgentDatabaseHelper(app, "legacy.sqlite");
        // The reopen uses SQLCipher with the helper's PASSWORD, so reading the old row proves the
        // data came through under the key.
        SQLiteDatabase encrypted = SQLiteDatabase.openDatabase(legacy.getPath(), AgentDatabaseHelper.PASSWORD, null,
                SQLiteDatabase.OPEN_READWRITE);
        net.sqlcipher.Cursor c = encrypted.rawQuery("SELECT Name FROM Kept", null);
        assertTrue(c.moveToFirst());
        assertEquals("from before", c.getString(0));
        c.close();
        encrypted.close();
        assertNotNull(db().getUserSessionDao());

        // a file under another key is left as it is, and the helper is still made
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("other-key.sqlite").getPath(), "other key", null).close();
        // The constructor must not throw on a file it cannot open with its own key.
        assertNotNull(new AgentDatabaseHelper(app, "other-key.sqlite"));
    }
}
