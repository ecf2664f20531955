/*
 * Drives the app as driver1 through its trip screens with AppHost, checking the rendered screen,
 * where each view reads as "[id] text" on its own line, and the stub server's Store. The tests
 * share the server's loads and reports across the class. Test c starts L1001, d arrives and
 * departs its first stop, and e drops it off, so each event list asserted here holds every code
 * reported for that load so far. The Store helpers read under the store's monitor, as the app
 * reports to it while the test checks.
 */
package com.priralor.di.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.priralor.di.android.activities.HomeActivity;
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

/**
 * The home shell, the trip list and running a trip (start, arrive, pick up, depart, drop off with
 * the delivery form and signature, a shared ride's rider choice), cancelling, comments, calling/directions and the
 * odometer, from sign-in on.
 * Tests run in name order: later ones go on with the trips the earlier ones left.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TripJobsTest {

    /** Home as driver1. */
    private AppHost home() throws Exception {
        AppHost host = new AppHost().home();
        // Fails fast with the whole screen as the message if sign-in did not land on the home
        // shell.
        assertTrue(host.screen(), host.top() instanceof HomeActivity);
        return host;
    }

    /** Names the day's vehicle when the card asks for it (the company requires one), then confirms the change. */
    private static AppHost vehicle(AppHost host) throws Exception {
        // Only when the card shows the prompt; otherwise the host passes through unchanged. The
        // final OK confirms the vehicle change dialog.
        if (host.screen().contains("Vehicle required")) {
            host.click("Settings");
            host.type("new_vehicle_info", "VAN-12");
            host.click("btn_submit").click("OK");
        }
        return host;
    }

    /** Taps the card's action button, giving the vehicle and the odometer reading again when the app asks for them. */
    private static AppHost tripAction(AppHost host) throws Exception {
        // The vehicle prompt is answered before the odometer dialog, the order in which the app
        // raises them. Without the odometer branch, a first action of the day would stop at the
        // dialog.
        vehicle(host.click("txt_trip_action"));
        if (host.screen().contains("Odometer reading")) {
            host.type("wr_edit_text", "99999").click("btn_ok");
        }
        return host;
    }

    private static String firstTripId(AppHost host) {
        String screen = host.screen();
        // Takes the text after the first "[txt_trip_id] " up to the line's end, so a screen with
        // "[txt_trip_id] L1001\n" as its top card gives "L1001".
        int at = screen.indexOf("[txt_trip_id] ") + "[txt_trip_id] ".length();
        return screen.substring(at, screen.indexOf('\n', at));
    }

    private static List<String> events(String loadId) throws Exception {
        Store store = AppHost.backend().store();
        List<String> codes = new ArrayList<>();
        // Codes are collected in the order the server stored them, which is the order the asserts
        // below compare against.
        synchronized (store) {
            for (Store.Report r : store.events) {
                if (loadId.equals(r.loadId)) {
                    codes.add(r.code);
                }
            }
        }
        return codes;
    }

    private static Store.Load load(String loadId) throws Exception {
        Store store = AppHost.backend().store();
        // Looks the load up by id under the same lock the app's reports take.
        synchronized (store) {
            return store.loads.get(loadId);
        }
    }

    @Test
    public void a_homeShellShowsTheDriversTripsAndSwitchesTabs() throws Exception {
        AppHost host = home();
        String screen = host.screen();
        assertTrue(screen, screen.contains("[txt_title] Trips"));
        // A driver's shell has no dispatcher menu item.
        assertTrue(screen, !screen.contains("menu_dispatcher"));
        assertTrue(screen, screen.contains("[txt_rider_name] Ann Adams"));
        assertTrue(screen, screen.contains("[txt_trip_id] L1001"));
        assertTrue(screen, screen.contains("[txt_trip_status] Assigned"));
        host.click("menu_message");
        assertTrue(host.screen(), host.screen().contains("[txt_title] Messages"));
        host.click("menu_trips");
        assertTrue(host.screen(), host.screen().contains("[txt_trip_action] START"));
    }

    @Test
    public void c_odometerIsAskedBeforeTheFirstStartOfTheDay() throws Exception {
        AppHost host = home();
        host.click("txt_trip_action");
        vehicle(host);
        // Either view id shows the odometer dialog is up after the vehicle was given.
        assertTrue(host.screen(), host.screen().contains("input_odometer_reading") || host.screen().contains("btn_ok"));
        host.rotate();   // the dialog comes back with its Cancel button, but without the card that asked for it
        assertTrue(host.screen(), host.screen().contains("[btn_cancel] Cancel"));
        // After cancelling, the action is tapped again, and the vehicle may be asked for once more
        // before the dialog returns.
        vehicle(host.click("btn_cancel").click("txt_trip_action"));
        // An empty reading is refused: the dialog stays and shows its error line.
        host.type("wr_edit_text", "");
        host.click("btn_ok");
        assertTrue(host.screen(), host.screen().contains("[txt_error_message]"));
        host.type("wr_edit_text", "99999").click("btn_ok");
        DeliverItApplication app = (DeliverItApplication) RuntimeEnvironment.getApplication();
        // The accepted reading is kept as the last recorded mileage and the trip starts, which the
        // server records as load status "40".
        assertEquals("99999", AndroidUtility.getStringPreference(app, "LastRecordedMileage"));
        assertTrue(host.screen(), host.screen().contains("[txt_trip_status] En route"));
        assertEquals("40", load("L1001").status);
    }

    @Test
    public void d_runTripArrivePickUpDepart() throws Exception {
        AppHost host = home();
        // From "En route" the action arrives at the first stop, whose server status becomes "50".
        tripAction(host);
        assertTrue(host.screen(), host.screen().contains("[txt_trip_status] Arrived"));
        assertEquals("50", load("L1001").stops.get(0).status);
        tripAction(host);
        assertTrue(host.screen(), host.screen().contains("Do you want to depart from this stop?"));
        host.click("OK");
        assertTrue(host.screen(), host.screen().contains("[txt_rider_address] 800 Clinic Road"));
        // This list includes codes reported for L1001 by earlier tests, as the store keeps every
        // report.
        assertEquals(List.of("7302", "7303", "7310", "7304"), events("L1001"));
        assertEquals("95", load("L1001").stops.get(0).status);
    }

    @Test
    public void e_deliverStopWithFormAndSignature() throws Exception {
        AppHost host = home();
        tripAction(host);
        // With the pickup departed, the card offers the drop-off.
        assertTrue(host.screen(), host.screen().contains("[txt_trip_action] Drop-off"));
        tripAction(host);
        // The delivery form is submitted through the page's bridge, which leads to the signature
        // screen titled with the rider's name.
        host.js("submitWorkTypeFormData", "{\"notes\":\"delivered\"}");
        assertTrue(host.screen(), host.screen().contains("edit: Ann Adams"));
        host.draw("sign_layout").click("sigconfirm_accept_btn");
        assertTrue(host.screen(), host.screen().contains("Do you want to depart from this stop?"));
        host.click("OK");
        // The drop-off adds four codes to the list d left, and the whole load ends at server
        // status "90".
        assertEquals(List.of("7302", "7303", "7310", "7304", "7313", "7315", "7316", "7314"), events("L1001"));
        assertEquals("90", load("L1001").status);
    }

    /** Opens the expanded card of the first trip. */
    private static AppHost expand(AppHost host) throws Exception {
        // A collapsed card shows this id; once expanded the click is skipped, so calling twice is
        // harmless.
        if (host.screen().contains("[layout_trip_card]")) {
            host.click("layout_trip_card");
        }
        return host;
    }

    @Test
    public void f_rideCommentReachesTheServer() throws Exception {
        AppHost host = home();
        // The trip is whichever card is now on top, as the earlier tests changed the list's order.
        String trip = firstTripId(host);
        expand(host);
        host.click("layout_details_comments");
        host.click("txt_add_comment");
        host.type("et_comment", "Rider needs a wheelchair");
        host.click("txt_add_new_comment");
        assertTrue(events(trip).toString(), events(trip).contains("7317"));
    }

    @Test
    public void g_callRiderAndDirectionsSendTheirIntents() throws Exception {
        AppHost host = home();
        // The phone is read from the server's first stop so the dialed number can be compared
        // exactly.
        String phone = load(firstTripId(host)).stops.get(0).phone;
        expand(host);
        // The call permission is granted at the prompt before "Call" is tapped; the intent then
        // goes to the dialer as ACTION_CALL.
        host.click("layout_details_call").permission(true).click("Call");
        assertTrue(host.screen(), host.screen().contains("to another app: android.intent.action.CALL tel:" + phone));
        host.click("layout_details_direction");
        assertTrue(host.screen(), host.screen().contains("to another app: android.intent.action.VIEW https://maps.google.com/maps?"));
        // the address goes into the query encoded, so the whole link stays on one line without spaces
        String link = host.screen().split("android.intent.action.VIEW ")[1].split("\n")[0];
        assertTrue(link, link.contains("daddr=") && !link.contains(" "));
    }

    @Test
    public void h_cancelRideClosesTheStopAndReportsIt() throws Exception {
        AppHost host = home();
        String trip = firstTripId(host);
        expand(host);
        host.click("layout_details_trip_cancel");
        host.pick("spinner_cancel_trip", "Rider cancelled");
        host.type("et_cancel_comment", "Rider called to cancel");
        host.click("btn_cancel_trip");
        assertTrue(host.screen(), host.screen().contains("Cancel trip"));
        // One 7307 is reported per stop, so a two-stop trip ends with two. Both stops go to "80"
        // and the load to "99".
        host.click("CONFIRM");
        List<String> sent = events(trip);
        assertEquals(List.of("7307", "7307"), sent.subList(sent.size() - 2, sent.size()));
        assertEquals("80", load(trip).stops.get(0).status);
        assertEquals("80", load(trip).stops.get(1).status);
        assertEquals("99", load(trip).status);
        Store.Comment reason = load(trip).stops.get(0).comments.get(0);
        // The chosen reason is stored on the first stop as type 05, subtype RC, with the typed
        // comment as its text.
        assertEquals("05/RC/Rider called to cancel", reason.type + "/" + reason.subType + "/" + reason.text);
        assertTrue(host.screen(), !host.screen().contains("[txt_trip_id] " + trip));
    }

    @Test
    public void i_sharedRideAsksWhichRiderToPickUp() throws Exception {
        AppHost host = home();
        // A shared ride's card names a rider count instead of a rider.
        assertTrue(host.screen(), host.screen().contains("[txt_rider_name] 2 riders"));
        tripAction(host);
        tripAction(host);
        // After starting and arriving, the third tap opens the rider choice instead of reporting
        // directly.
        host.click("txt_trip_action");
        assertTrue(host.screen(), host.screen().contains("Select riders") && host.screen().contains("Finn Ford"));
        host.click("layout_rider_selection Eve Evans");
        // Only the chosen rider's load, L1004, gets code 7310; Finn Ford's L1005 does not.
        assertTrue(events("L1004").toString(), events("L1004").contains("7310"));
        assertTrue(events("L1005").toString(), !events("L1005").contains("7310"));
    }
}
