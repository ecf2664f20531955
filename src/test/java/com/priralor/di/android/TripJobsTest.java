package com.priralor.di.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.priralor.di.android.activities.HomeActivity;
import com.priralor.di.android.activities.SignatureConfirmationActivity;
import com.priralor.di.android.utility.AndroidUtility;

import java.util.ArrayList;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.server.Store;

/**
 * Jobs 15-22: the home shell, the trip list and running a trip (start, arrive, pick up, depart, drop off with
 * the delivery form and signature), cancelling, comments, calling/directions and the odometer, from sign-in on.
 * Tests run in name order: later ones go on with the trips the earlier ones left.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TripJobsTest {

    /** Home as driver1, with the services the sign-in started run. */
    private AppHost home() throws Exception {
        AppHost host = new AppHost().home();
        assertTrue(host.screen(), host.top() instanceof HomeActivity);
        services(host);
        return host;
    }

    /** Runs the intent services the app started (event sync, purge), as the host would. */
    private static void services(AppHost host) throws Exception {
        DeliverItApplication app = (DeliverItApplication) RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(type)) {
                ServiceController<? extends Service> service = Robolectric.buildService(type.asSubclass(Service.class), intent)
                        .create().startCommand(0, 1);
                for (int i = 0; i < 50 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
                    host.idle();
                }
            }
        }
        host.idle();
    }

    /** Names the day's vehicle when the card asks for it (the company requires one), then confirms the change. */
    private static AppHost vehicle(AppHost host) throws Exception {
        if (host.screen().contains("Vehicle required")) {
            host.click("Settings");
            host.type("new_vehicle_info", "VAN-12");
            act(host, "btn_submit");
            act(host, "OK");
        }
        return host;
    }

    /** Taps the card's action button, giving the vehicle and the odometer reading again when the app asks for them. */
    private static AppHost tripAction(AppHost host) throws Exception {
        vehicle(act(host, "txt_trip_action"));
        if (host.screen().contains("Odometer reading")) {
            host.type("wr_edit_text", "99999");
            act(host, "btn_ok");
        }
        return host;
    }

    private static String firstTripId(AppHost host) {
        String screen = host.screen();
        int at = screen.indexOf("[txt_trip_id] ") + "[txt_trip_id] ".length();
        return screen.substring(at, screen.indexOf('\n', at));
    }

    private static AppHost act(AppHost host, String idOrText) throws Exception {
        host.click(idOrText);
        services(host);
        return host;
    }

    private static List<String> events(String loadId) throws Exception {
        Store store = AppHost.backend().store();
        List<String> codes = new ArrayList<>();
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
        synchronized (store) {
            return store.loads.get(loadId);
        }
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void a_homeShellShowsTripsAndSwitchesTabs() throws Exception {
        AppHost host = home();
        assertTrue(host.screen(), host.screen().contains("[txt_title] Trips"));
        assertTrue(host.screen(), !host.screen().contains("menu_dispatcher"));
        host.click("menu_message");
        assertTrue(host.screen(), host.screen().contains("[txt_title] Messages"));
        host.click("menu_trips");
        assertTrue(host.screen(), host.screen().contains("[txt_trip_action] START"));
    }

    @Test
    public void b_tripListShowsTheDriversAssignments() throws Exception {
        AppHost host = home();
        String screen = host.screen();
        assertTrue(screen, screen.contains("[txt_rider_name] Ann Adams"));
        assertTrue(screen, screen.contains("[txt_trip_id] L1001"));
        assertTrue(screen, screen.contains("[txt_trip_status] Assigned"));
    }

    @Test
    public void c_odometerIsAskedBeforeTheFirstStartOfTheDay() throws Exception {
        AppHost host = home();
        host.click("txt_trip_action");
        vehicle(host);
        assertTrue(host.screen(), host.screen().contains("input_odometer_reading") || host.screen().contains("btn_ok"));
        host.type("wr_edit_text", "");
        host.click("btn_ok");
        assertTrue(host.screen(), host.screen().contains("[txt_error_message]"));
        host.type("wr_edit_text", "99999");
        act(host, "btn_ok");
        DeliverItApplication app = (DeliverItApplication) RuntimeEnvironment.getApplication();
        assertEquals("99999", AndroidUtility.getStringPreference(app, "LastRecordedMileage"));
        assertTrue(host.screen(), host.screen().contains("[txt_trip_status] En route"));
        assertEquals("40", load("L1001").status);
    }

    @Test
    public void d_runTripArrivePickUpDepart() throws Exception {
        AppHost host = home();
        tripAction(host);
        assertTrue(host.screen(), host.screen().contains("[txt_trip_status] Arrived"));
        assertEquals("50", load("L1001").stops.get(0).status);
        tripAction(host);
        assertTrue(host.screen(), host.screen().contains("Do you want to depart from this stop?"));
        act(host, "OK");
        assertTrue(host.screen(), host.screen().contains("[txt_rider_address] 800 Clinic Road"));
        assertEquals(List.of("7302", "7303", "7310", "7304"), events("L1001"));
        assertEquals("95", load("L1001").stops.get(0).status);
    }

    @Test
    public void e_deliverStopWithFormAndSignature() throws Exception {
        AppHost host = home();
        tripAction(host);
        assertTrue(host.screen(), host.screen().contains("[txt_trip_action] Drop-off"));
        tripAction(host);
        WebView form = find(host.top().getWindow().getDecorView(), WebView.class);
        assertNotNull(host.screen(), form);
        Object bridge = shadowOf(form).getJavascriptInterface("WorkTypeFormJSHandler");
        bridge.getClass().getMethod("submitWorkTypeFormData", String.class).invoke(bridge, "{\"notes\":\"delivered\"}");
        host.idle();
        services(host);
        assertTrue(host.screen(), host.screen().contains("edit: Ann Adams"));
        View pad = find(host.top().getWindow().getDecorView(), SignatureConfirmationActivity.SignaturePadView.class);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 30, 0));
        act(host, "sigconfirm_accept_btn");
        assertTrue(host.screen(), host.screen().contains("[txt_trip_status] Signed"));
        assertEquals(List.of("7302", "7303", "7310", "7304", "7313", "7315", "7316"), events("L1001"));
        assertEquals("90", load("L1001").stops.get(1).status);
    }

    /** Opens the expanded card of the first trip. */
    private static AppHost expand(AppHost host) throws Exception {
        if (host.screen().contains("[layout_trip_card]")) {
            host.click("layout_trip_card");
        }
        return host;
    }

    @Test
    public void f_rideCommentReachesTheServer() throws Exception {
        AppHost host = home();
        String trip = firstTripId(host);
        expand(host);
        host.click("layout_details_comments");
        host.click("txt_add_comment");
        host.type("et_comment", "Rider needs a wheelchair");
        act(host, "txt_add_new_comment");
        assertTrue(events(trip).toString(), events(trip).contains("7317"));
    }

    @Test
    public void g_callRiderAndDirectionsSendTheirIntents() throws Exception {
        AppHost host = home();
        String phone = load(firstTripId(host)).stops.get(0).phone;
        expand(host);
        DeliverItApplication app = (DeliverItApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        host.click("layout_details_call");
        host.find("Call").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent call = shadowOf(app).getNextStartedActivity();
        host.idle();
        host.find("layout_details_direction").performClick();
        Intent directions = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + phone, call.getDataString());
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertTrue(directions.getDataString(), directions.getDataString().startsWith("https://maps.google.com/maps?"));
    }

    @Test
    public void h_cancelRideClosesTheStopAndReportsIt() throws Exception {
        AppHost host = home();
        String trip = firstTripId(host);
        expand(host);
        host.click("layout_details_trip_cancel");
        android.widget.Spinner reasons = (android.widget.Spinner) host.find("spinner_cancel_trip");
        assertEquals(3, reasons.getCount());
        reasons.setSelection(2);
        host.idle();
        host.type("et_cancel_comment", "Rider called to cancel");
        host.click("btn_cancel_trip");
        assertTrue(host.screen(), host.screen().contains("Cancel trip"));
        act(host, "CONFIRM");
        List<String> sent = events(trip);
        assertEquals(List.of("7307", "7307"), sent.subList(sent.size() - 2, sent.size()));
        assertEquals("80", load(trip).stops.get(0).status);
        assertEquals("80", load(trip).stops.get(1).status);
        assertEquals("99", load(trip).status);
        Store.Comment reason = load(trip).stops.get(0).comments.get(0);
        assertEquals("05/RC/Rider called to cancel", reason.type + "/" + reason.subType + "/" + reason.text);
        assertTrue(host.screen(), !host.screen().contains("[txt_trip_id] " + trip));
    }
}
