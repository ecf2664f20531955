package com.priralor.di.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.priralor.di.android.activities.HomeActivity;
import com.priralor.di.android.activities.ImageViewerActivity;
import com.priralor.di.android.domain.APNSMessage;
import com.priralor.di.android.utility.AndroidUtility;

import java.util.ArrayList;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Store;

/** What a signed-in user does from Home (duty, offers, messages, vehicle, dispatcher, settings, logout, account). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomeJobsTest {

    /**
     * Casts the Robolectric application to DeliverItApplication; the helpers and tests read the
     * session, preferences and DAOs from it.
     */
    private static DeliverItApplication app() {
        return (DeliverItApplication) RuntimeEnvironment.getApplication();
    }

    /** From the launcher to Home as the user, signing out whoever else a resumed session belongs to. */
    private static AppHost home(String user, String password) throws Exception {
        AppHost host = new AppHost().home(user, password);
        // AppHost.home can land on Home with a session left over from an earlier test. If that
        // session's user name differs from the requested one, it is signed out and the
        // launcher-to-Home path runs once more as the requested user.
        if (host.top() instanceof HomeActivity && !user.equals(app().getUserSession().getUserName())) {
            logout(host);
            host.home(user, password);
        }
        // The current screen text becomes the failure message, so a test stuck at login or on a
        // dialog shows where it stopped.
        assertTrue(host.screen(), host.top() instanceof HomeActivity);
        return host;
    }

    /** Signs the current user out from Settings, so the next test starts at the login screen. */
    private static void logout(AppHost host) throws Exception {
        // Settings holds the logout entry. The idle that follows lets the logout work finish, so
        // test g can then assert LoginActivity and find event 7012.
        host.click("menu_settings").click("txt_logout");
        host.idle();
    }

    /** Idles until the screen shows the text (background work such as a check-in may still be running). */
    private static String waitFor(AppHost host, String text) throws Exception {
        // Gives up after at most 40 idle rounds and returns the screen text either way; waitFor
        // never fails by itself, so each caller asserts on the returned text.
        for (int i = 0; i < 40 && !host.screen().contains(text); i++) {
            host.idle();
        }
        return host.screen();
    }

    /**
     * Collects the code of every report in store.events whose token matches, in store order; a
     * null token takes the reports of every session. It reads under the same store lock as the
     * rest of this file.
     */
    private static List<String> events(String token) throws Exception {
        Store store = AppHost.backend().store();
        List<String> codes = new ArrayList<>();
        synchronized (store) {
            for (Store.Report r : store.events) {
                if (token == null || token.equals(r.token)) {
                    codes.add(r.code);
                }
            }
        }
        return codes;
    }

    /** Syncs the events and hands back the stand-in's newest picture of the vehicle, or of driver1 when null. */
    private static Store.Document uploaded(AppHost host, Integer vehicleId) throws Exception {
        // Idles so the pending upload can run, then requires event 7201 under the current
        // session's token. It takes the last GUID in the owner's documentGuids list as the newest
        // picture: vehicle 301 in test d, user 201 when vehicleId is null. An empty list would
        // fail at guids.get(-1).
        host.idle();
        assertTrue(events(token()).contains("7201"));
        Store store = AppHost.backend().store();
        synchronized (store) {
            List<String> guids = vehicleId == null ? store.users.get(201).documentGuids : store.vehicles.get(vehicleId).documentGuids;
            Store.Document picture = store.documents.get(guids.get(guids.size() - 1));
            assertTrue(picture.data.length > 0);
            return picture;
        }
    }

    /**
     * Only valid while someone is signed in; after the forced logout in test h, getUserSession()
     * is null, so this call would throw.
     */
    private static String token() {
        return app().getUserSession().getSessionToken();
    }

    @Test
    public void a_goesOnDutyThenOffDuty() throws Exception {
        // a trip in the Future section keeps the driver on duty: the portal takes driver1's trip of tomorrow back
        AppHost.backend().portal("recall L1006");
        AppHost host = home("driver1", "Welcome1!");
        // The recall dialog has to be dismissed with OK before the duty button can be reached.
        assertTrue(waitFor(host, "Trip L1006 was taken off your list"), host.screen().contains("Trip L1006 was taken off your list"));
        host.click("OK");
        Store store = AppHost.backend().store();
        // The token is captured now so that event 7093 can be looked up under this session after
        // the duty changes.
        String token = token();

        // The first click turns duty on; the Store then holds "10" for user 201.
        host.click("btn_duty_status");
        assertTrue(host.screen(), host.screen().contains("toast: You are on duty."));
        synchronized (store) {
            assertEquals("10", store.users.get(201).dutyStatus);
        }

        // the assigned trips are not started, so going off duty is allowed with a reminder of the next trip
        host.click("btn_duty_status");
        assertTrue(host.screen(), host.screen().contains("You have an upcoming trip."));
        // The local preference already reads "90" while the reminder dialog is still open. The
        // server event and the Store's dutyStatus are checked only after OK and an idle.
        assertEquals("90", AndroidUtility.getStringPreference(app(), "pref_duty_status"));
        host.click("OK");
        host.idle();
        assertTrue(events(token).contains("7093"));
        synchronized (store) {
            assertEquals("90", store.users.get(201).dutyStatus);
        }
        logout(host);
    }

    @Test
    public void b_offeredTripRejectedWithReasonThenAccepted() throws Exception {
        Store store = AppHost.backend().store();
        // Marks L2001 as offered with status "30" before sign-in, which makes Home show the "New
        // offered trips" entry that waitFor looks for.
        synchronized (store) {
            store.loads.get("L2001").offered = true;
            store.loads.get("L2001").status = "30";
        }
        AppHost host = home("dispatch1", "Welcome1!");
        waitFor(host, "New offered trips");
        host.click("offered_layout");
        assertTrue(host.screen(), host.screen().contains("Offered trips") && host.screen().contains("L2001"));

        // reject: the dialog asks for a reason first, from the company's reasons
        host.click("btn_reject").pick("spinner_reject_trip", "Too far away").click("btn_reject_trip");
        assertTrue(host.screen(), host.screen().contains("The trip was rejected."));
        // After the rejection the Store shows status "25", and the reason is recorded with subType
        // "01" as the load's newest comment. The block then offers L2001 again, so the second
        // sign-in sees it once more.
        synchronized (store) {
            Store.Load l = store.loads.get("L2001");
            assertEquals("25", l.status);
            assertEquals("01", l.comments.get(l.comments.size() - 1).subType);
            l.offered = true;
            l.status = "30";
        }
        host.click("OK");
        logout(host);

        // offered again: accept sends action 05 and the trip becomes the driver's
        host = home("dispatch1", "Welcome1!");
        waitFor(host, "New offered trips");
        host.click("offered_layout").click("btn_accept");
        assertTrue(host.screen(), host.screen().contains("The trip was accepted."));
        synchronized (store) {
            // Accepting gives the load driverId 203 and status "35" in the Store. Locally, L2001
            // moves into the uncompleted-load map and the other-load map is left empty.
            assertEquals(Integer.valueOf(203), store.loads.get("L2001").driverId);
            assertEquals("35", store.loads.get("L2001").status);
        }
        assertTrue(app().getUncompletedLoadMap().containsKey("L2001"));
        assertTrue(app().getOtherLoadMap().isEmpty());
        host.click("OK");
        // After OK, Home shows the accepted trip's address.
        assertTrue(host.screen(), host.screen().contains("9 Pine Road"));
        logout(host);
    }

    @Test
    public void c_messageIsReadThenDeleted() throws Exception {
        Store store = AppHost.backend().store();
        // Notification 9001 is addressed to user 201 (driver1) and is added before sign-in, so it
        // arrives with that session's check-in.
        Store.Notification n = new Store.Notification();
        synchronized (store) {
            n.messageId = 9001;
            n.userId = 201;
            n.alert = "Pick up at the clinic door";
            n.customMsg = "none";
            store.notifications.add(n);
        }
        AppHost host = home("driver1", "Welcome1!");
        host.click("menu_message");
        // the message comes with the check-in that follows the trip list; the list shows it when it is opened
        for (int i = 0; i < 20 && !n.status.equals("60"); i++) {
            host.idle();
        }
        host.click("menu_trips").click("menu_message");
        assertTrue(host.screen(), host.screen().contains("[notification_msg] Pick up at the clinic door"));

        // The first tap marks the local APNSMessage as read (status 90) and keeps the row. The
        // second tap removes the row and sets status 100.
        host.click("Pick up at the clinic door");
        host.idle();
        APNSMessage message = app().getDbHelper2().getApnsMessageDao().queryForId(9001);
        assertEquals(Integer.valueOf(90), message.getStatus());
        assertTrue(host.screen().contains("[notification_msg] Pick up at the clinic door"));

        host.click("Pick up at the clinic door");
        host.idle();
        assertTrue(host.screen(), !host.screen().contains("[notification_msg] Pick up at the clinic door")); // the row, not the notification
        assertEquals(Integer.valueOf(100), app().getDbHelper2().getApnsMessageDao().queryForId(9001).getStatus());
        logout(host);
    }

    @Test
    public void d_vehicleIsShownAndChanged() throws Exception {
        AppHost host = home("driver1", "Welcome1!");
        host.click("menu_vehicle");
        // waitFor waits on the plate, and the assertion also requires the VIN on the same screen.
        assertTrue(waitFor(host, "VAN-12"), host.screen().contains("1FTBW3XM5MKA00012") && host.screen().contains("VAN-12"));

        // the camera app takes the vehicle's picture into the file the app named; it goes up with event 7201
        host.click("vehicle_capture_icon").permission(true).answer(null, false);
        assertEquals("VehiclePicture", uploaded(host, 301).category);

        host.click("change_vehicle_view");
        // An unknown plate shows an error and leaves the vehicle unchanged. VAN-14 then switches
        // the vehicle: the screen shows DMO-5678, and both the Store and the local session hold
        // vehicle 302.
        host.type("new_vehicle_info", "NOPE-1").click("btn_submit");
        assertTrue(host.screen(), host.screen().contains("[txt_error_message] The vehicle was not found."));
        host.type("new_vehicle_info", "VAN-14").click("btn_submit");
        assertTrue(host.screen(), host.screen().contains("DMO-5678"));
        Store store = AppHost.backend().store();
        synchronized (store) {
            assertEquals(Integer.valueOf(302), store.users.get(201).vehicleId);
        }
        assertEquals(Integer.valueOf(302), app().getUserSession().getVehicleId());
        logout(host);
    }

    @Test
    public void e_dispatcherAssignsTripToDriver() throws Exception {
        AppHost host = home("dispatch1", "Welcome1!");
        host.click("menu_dispatcher");
        // The dispatcher list shows L1001 with its current driver, Dana Driver.
        assertTrue(host.screen(), host.screen().contains("L1001") && host.screen().contains("Dana Driver"));

        host.click("btn_assign");
        // Picks the new driver by name in the assign list. The right-hand menu click then has to
        // open a dialog.
        host.click("Sam Second");
        host.click("assign_btn_ok");
        host.click("txt_right_menu");
        assertNotNull(host.dialog());
        Store store = AppHost.backend().store();
        synchronized (store) {
            // Confirms the reassignment to driver 202 in the Store, then sets driver 201 back so
            // later tests find L1001 as before.
            assertEquals(Integer.valueOf(202), store.loads.get("L1001").driverId);
            store.loads.get("L1001").driverId = 201;
        }
        host.click("OK");
        logout(host);
    }

    @Test
    public void f_settingsShowsStatusAndSendsFeedback() throws Exception {
        AppHost host = home("driver1", "Welcome1!");
        host.click("menu_settings");
        // The Settings screen shows the connection state and app version "1.0".
        assertTrue(host.screen(), host.screen().contains("Connected") && host.screen().contains("1.0"));

        host.click("Send feedback");
        String mail = host.screen();
        assertTrue(mail, mail.contains("to another app: android.intent.action.SEND") && mail.contains("WellRyde feedback")
                && mail.contains("App version: 1.0") && mail.contains("android.intent.extra.STREAM: content://"));

        // terms accepted in an earlier session come back with the sign-in; with no local copy yet, they are loaded again
        host.click("Terms of use");
        host.idle();
        // Terms of use has to open TermsOfUseMainActivity after an idle; back returns to Settings
        // before the logout.
        assertEquals(host.screen(), "TermsOfUseMainActivity", host.top().getClass().getSimpleName());
        host.back();
        logout(host);
    }

    @Test
    public void g_logoutByUserEndsTheSession() throws Exception {
        AppHost host = home("driver1", "Welcome1!");
        // The token is read before logout, because token() has no session to read afterwards.
        String token = token();
        logout(host);
        assertEquals("LoginActivity", host.top().getClass().getSimpleName());
        // The logout has to leave event 7012 under the old token and mark that session inactive in
        // the Store.
        assertTrue(events(token).contains("7012"));
        Store store = AppHost.backend().store();
        synchronized (store) {
            assertFalse(store.sessions.get(token).active);
        }
    }

    @Test
    public void h_invalidSessionForcesLogout() throws Exception {
        AppHost host = home("driver1", "Welcome1!");
        // The portal ends driver1's session on the server only. The app notices on its next
        // request, which is the duty toggle.
        AppHost.backend().portal("logout driver1");
        host.click("btn_duty_status");
        assertTrue(host.screen(), host.screen().contains("Your session is no longer valid. You will be logged out."));
        host.click("OK");
        assertEquals("LoginActivity", host.top().getClass().getSimpleName());
        // After OK the app is back at login and holds no user session.
        assertEquals(null, app().getUserSession());
    }

    @Test
    public void i_accountAndProfileShowTheUser() throws Exception {
        AppHost host = home("driver1", "Welcome1!");
        // The profile header shows the name, user name and a license-style number.
        host.click("header_layout_profile");
        assertTrue(host.screen(), host.screen().contains("Dana Driver") && host.screen().contains("driver1")
                && host.screen().contains("D1234567"));
        host.click("btn_profile");
        assertTrue(host.screen(), host.screen().contains("driver1@demo.example") && host.screen().contains("Springfield"));

        // a picture picked in the gallery becomes the profile photo and goes up with event 7201
        host.click("layout_profile_image").permission(true).answer(null, true);
        // uploaded(host, null) reads user 201's documents; the gallery picture's category must be
        // ProfilePicture.
        assertEquals("ProfilePicture", uploaded(host, null).category);

        // no screen starts the document viewer yet, so the host opens it on the photo; leaving marks it processed
        com.priralor.di.android.domain.Document photo = app().getDbHelper2().getDocumentDao().findFinalByCategory("ProfilePicture").get(0);
        // The viewer is given the photo's FILE_GUID taken from the local Document row.
        host.top().startActivity(new Intent(host.top(), ImageViewerActivity.class).putExtra("FILE_GUID", photo.getFileGUID()));
        host.idle();
        // A drawable on doc_imageview shows that the viewer read the file for that GUID.
        assertNotNull(host.screen(), ((ImageView) host.find("doc_imageview")).getDrawable());
        host.click("top_left_menu_item");
        // The Document row is read again from the DAO to see isProcessed set to 1 after leaving
        // the viewer.
        assertEquals(Integer.valueOf(1), app().getDbHelper2().getDocumentDao().queryForId(photo.getDocumentId()).getIsProcessed());
        host.click("btn_close");
        // btn_close has to return to Home, so logout can go through the Settings menu.
        assertEquals("HomeActivity", host.top().getClass().getSimpleName());
        logout(host);
    }
}
