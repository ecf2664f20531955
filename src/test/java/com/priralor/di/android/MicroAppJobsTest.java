package com.priralor.di.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.priralor.di.android.activities.CommonFormHtmlActivity;
import com.priralor.di.android.activities.DIMicroAppScanActivity;
import com.priralor.di.android.activities.MicroAppsGridActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Store;

/**
 * The micro-app grid, the download, the page's web view and bridge, and the barcode scan.
 * Capture from the page is in CaptureJobsTest; the document viewer in HomeJobsTest.
 * Name order: the grid test runs first, as it reads the files of the sign-in's download, which the app keeps in
 * the first test's folder for the rest of this JVM (its docs folder and database are static).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MicroAppJobsTest {

    private static final String APP = "c0ffee00-0000-4000-8000-000000000001";

    private static void until(AppHost host, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            host.idle();
        }
        assertTrue(host.screen(), done.getAsBoolean());
    }

    /** Home as driver1, once the micro-app download the sign-in started is done; then the grid from its button. */
    private static AppHost grid() throws Exception {
        AppHost host = new AppHost().home();
        until(host, () -> DeliverItApplication.getInstance().getDownloadStatus(APP) == 103);
        return host.click("btn_microapps"); // android:onClick="openMicroAppsGridActivity"
    }

    private static AppHost openApp() throws Exception {
        AppHost host = grid().click("Fuel log");
        assertTrue(host.screen(), host.top() instanceof CommonFormHtmlActivity);
        return host;
    }

    /** What the page's script last received. */
    private static String page(AppHost host) {
        return String.valueOf(shadowOf(host.webView()).getLastLoadedUrl());
    }

    /** Holds a code up until the camera reads it: after each read the scan screen pauses its preview for a second. */
    private static void scan(AppHost host, String text) throws Exception {
        for (int i = 0; i < 40 && Device.Camera.previewing == null; i++) {
            host.idle();
        }
        host.scan(text);
    }

    private static boolean reported(Store store, String kind, String code, String text) {
        synchronized (store) {
            return store.events.stream().anyMatch(r -> kind.equals(r.kind) && code.equals(r.code) && String.valueOf(r.text).contains(text));
        }
    }

    @Test
    public void a_gridShowsTheDownloadedAppAndOpensItsPage() throws Exception {
        AppHost host = grid();
        assertTrue(host.top() instanceof MicroAppsGridActivity);
        assertTrue(host.screen(), host.screen().contains("Fuel log"));
        File dir = new File(DeliverItApplication.getInstance().getFilesDir(), "docs/downloads/DEMO/microapps/" + APP);
        byte[] archive = Files.readAllBytes(new File(dir, "app.zip").toPath());
        assertFalse("archive kept encrypted", archive[0] == 'P' && archive[1] == 'K');
        assertTrue(new File(dir, "launcher.png").length() > 0);

        host.click("Fuel log");
        assertTrue(new String(Files.readAllBytes(new File(dir, "html/index.html").toPath())).contains("<h1>Fuel log</h1>"));
        assertEquals("file://" + new File(dir, "html/index.html").getPath(), page(host));
    }

    @Test
    public void b_bridgeKeepsKeyValuesRunsCommandsAndSendsEvents() throws Exception {
        AppHost host = openApp();
        assertEquals(false, host.js("customKeyValueExists", "\"ORDER\", \"A100\""));
        assertEquals(true, host.js("createOrUpdateCustomKeyValue", "\"ORDER\", \"A100\", \"ADD\", \"{\\\"orderNbr\\\":\\\"A100\\\"}\""));
        assertEquals(true, host.js("customKeyValueExists", "\"ORDER\", \"A100\""));

        // a custom command goes to the server, whose answer reaches the page's callback
        host.js("sendCustomCmd", "\"FuelPrice\", \"{\\\"station\\\":\\\"S1\\\"}\", \"onPrice\"");
        until(host, () -> page(host).startsWith("javascript:onPrice("));
        assertTrue(page(host), page(host).contains("\"command\":\"FuelPrice\"") && page(host).contains("\"status\":\"ok\""));

        // a custom event is kept, synced to the server, and closes the page
        host.js("sendCustomEvent", "\"7999\", \"{\\\"app\\\":\\\"fuel\\\"}\"");
        assertFalse(host.screen(), host.top() instanceof CommonFormHtmlActivity);
        Store store = AppHost.backend().store();
        assertTrue(reported(store, "customCommand", "FuelPrice", "S1"));
        until(host, () -> reported(store, "event", "7999", "app"));
    }

    @Test
    public void c_scanChecksCodesAgainstTheKeyValuesAndReturnsThemToThePage() throws Exception {
        AppHost host = openApp();
        host.js("createOrUpdateCustomKeyValue", "\"ORDER\", \"A100\", \"ADD\", \"{\\\"orderNbr\\\":\\\"A100\\\"}\"");
        host.js("startMicroAppScan", "\"ORDER\", \"true\", \"onScan\"");
        assertTrue(host.screen(), host.top() instanceof DIMicroAppScanActivity);
        scan(host, "A100");
        assertTrue(host.screen(), host.screen().contains("Total Scanned: 1"));
        scan(host, "A100"); // a unique scan counts a code once
        scan(host, "Z999"); // not among the key values
        assertTrue(host.screen(), host.screen().contains("Total Scanned: 1"));
        host.click("top_right_menu_item");
        assertTrue(host.screen(), host.top() instanceof CommonFormHtmlActivity);
        assertEquals("javascript:onScan('A100')", page(host));
        assertEquals("A100", host.js("getScannedOrderNbrList", ""));
    }

    @Test
    public void d_pageLinksOpenTheScanShowAnAlertAndCloseThePage() throws Exception {
        AppHost host = openApp();
        host.page("CNTR://function=scan?params={\"callback\":\"onScan\"}", null);
        assertTrue(host.screen(), host.top() instanceof DIMicroAppScanActivity);
        host.back();
        assertTrue(host.screen(), host.top() instanceof CommonFormHtmlActivity);
        assertTrue(page(host), page(host).endsWith("('')")); // cancelled: the page gets an empty scan result
        host.page("CNTR://function=alert?params={\"title\":\"Fuel\",\"message\":\"Tank full\",\"buttons\":{\"positivebtnText\":{\"msg\":\"\"}},\"callback\":\"onAlert\"}", null);
        assertTrue(host.screen(), host.screen().contains("Tank full"));
        host.click("OK"); // no button named: OK, whose touch calls the page back
        assertEquals("javascript:onAlert()", page(host));
        host.page("CNTR://function=modal?params={}", null); // a link without parameters is taken as it is
        host.page("CNTR://function=close", null);
        assertFalse(host.screen(), host.top() instanceof CommonFormHtmlActivity);
    }
}
