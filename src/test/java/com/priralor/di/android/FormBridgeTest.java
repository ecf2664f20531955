package com.priralor.di.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.webkit.WebView;

import com.priralor.android.libs.appscoredb.domain.CustomObjectData;
import com.priralor.di.android.activities.CommonFormHtmlActivity;
import com.priralor.di.android.activities.DIMicroAppScanActivity;
import com.priralor.di.android.activities.HomeActivity;
import com.priralor.di.android.domain.Stop;


import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import stubs.server.Store;
import unnamed.DeliverItDatabaseHelper;
import unnamed.HtmlJavaScriptInterface;

/** Job 33's bridge: a page adds a stop (event 7027), keeps custom objects (event 7030) and submits work-type forms. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FormBridgeTest {

    private static DeliverItApplication app() {
        return DeliverItApplication.getInstance();
    }

    private static DeliverItDatabaseHelper db() {
        return app().getDbHelper2();
    }

    /** Signs driver1 in with location granted, accepts the terms and gives the tracker a fix; ends on Home. */
    private static AppHost home() throws Exception {
        AppHost host = new AppHost().home();
        assertTrue(host.screen(), host.top() instanceof HomeActivity);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.7990);
        fix.setLongitude(-89.6440);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        host.idle();
        return host;
    }

    /** Opens the micro-app page from Home's micro-apps button and hands back the page's bridge. */
    private static HtmlJavaScriptInterface microApp(AppHost host) throws Exception {
        for (int i = 0; i < 60 && app().getDownloadStatus("c0ffee00-0000-4000-8000-000000000001") != 103; i++) {
            host.idle();
        }
        host.click("btn_microapps");
        ((android.view.View) host.find("Fuel log").getParent()).performClick();
        host.idle();
        assertTrue(host.screen(), host.top() instanceof CommonFormHtmlActivity);
        return bridge(host, "MicroAppJSHandler");
    }

    private static HtmlJavaScriptInterface bridge(AppHost host, String name) {
        WebView web = host.top().findViewById(com.priralor.wellryde.R.id.worktypeform_webview);
        return (HtmlJavaScriptInterface) shadowOf(web).getJavascriptInterface(name);
    }

    /** The stand-in's report of the event code, or null. */
    private static Store.Report event(String code, String text) throws Exception {
        Store store = AppHost.backend().store();
        synchronized (store) {
            for (Store.Report r : store.events) {
                if (code.equals(r.code) && r.text != null && r.text.contains(text)) {
                    return r;
                }
            }
        }
        return null;
    }

    @Test
    public void a_pageAddsAStopToATripAndReportsIt() throws Exception {
        AppHost host = home();
        HtmlJavaScriptInterface js = microApp(host);
        String stop = "{\"stop\":{\"stopId\":\"-1\",\"stopNbr\":\"3\",\"loadId\":\"L1001\",\"status\":\"00\","
                + "\"shipToName\":\"Fuel stop\",\"shipToAddr1\":\"1 Station Road\",\"shipToCity\":\"Springfield\","
                + "\"latitude\":\"39.80\",\"longitude\":\"-89.64\",\"signatureRequired\":\"false\",\"arrived\":\"false\","
                + "\"stopdetail\":{\"product\":\"Fuel\",\"quantity\":\"40\",\"quantityUom\":\"L\",\"stopDetailSeq\":\"1\"}}}";
        assertEquals("0", js.addNewStop(stop));
        host.idle();

        Stop added = null;
        for (Stop s : db().getStopDao().findByLoad(db().getDILoadDao().queryForId("L1001"))) {
            added = "Fuel stop".equals(s.getShipToName()) ? s : added;
        }
        assertNotNull(added);
        assertEquals(Integer.valueOf(3), added.getStopSeq());
        assertEquals(1, db().getStopDetailDao().findVisibleByStop(added).size());
        Store.Report reported = event("7027", "Fuel stop");
        assertNotNull("7027 not at the stand-in", reported);
        assertEquals("L1001", reported.loadId);
        assertEquals(added.getStopId(), reported.stopId);
        String guid = added.getStopGuid();
        assertTrue(app().getUncompletedLoadMap().get("L1001").getStops().stream().anyMatch(s -> guid.equals(s.getStopGuid())));
    }

    @Test
    public void b_aStopWithoutNumberOrOfAnUnknownTripOrWorkTypeIsRefusedAndNothingKept() throws Exception {
        AppHost host = home();
        HtmlJavaScriptInterface js = microApp(host);
        long stops = db().getStopDao().countOf();
        long details = db().getStopDetailDao().countOf();
        assertEquals("1", js.addNewStop("{\"stop\":{\"stopId\":\"-1\",\"loadId\":\"L1001\"}}"));
        assertEquals("1", js.addNewStop("{\"stop\":{\"stopId\":\"-1\",\"stopNbr\":\"4\",\"loadId\":\"NOPE\"}}"));
        // nor one of a work type the app doesn't know
        assertEquals("1", js.addNewStop("{\"stop\":{\"stopId\":\"-1\",\"stopNbr\":\"4\",\"loadId\":\"L1001\",\"workTypeId\":\"999\","
                + "\"stopdetail\":{\"product\":\"Fuel\",\"quantity\":\"1\"}}}"));
        assertEquals(stops, db().getStopDao().countOf());
        assertEquals(details, db().getStopDetailDao().countOf());
    }

    @Test
    public void c_pageKeepsACustomObjectReadsItBackAndReportsIt() throws Exception {
        AppHost host = home();
        HtmlJavaScriptInterface js = microApp(host);
        String add = "{\"customObject\":{\"objName\":\"FuelEntry\",\"function\":\"A\",\"objId\":\"-1\",\"keyValue\":\"R-77\","
                + "\"objectData\":{\"customAttributes\":{\"liters\":\"40\",\"station\":\"S1\"},"
                + "\"objLinks\":[{\"targetObjName\":\"DILoad\",\"targetObjId\":\"L1001\"}]}}}";
        JSONObject result = new JSONObject(js.submitCustomObjectUpdate(add)).getJSONObject("submitResult");
        assertEquals(result.toString(), "success", result.getString("success"));
        host.idle();
        Store.Report kept = event("7030", "41 A R-77 ");
        assertNotNull("7030 not at the stand-in", kept);
        assertTrue(kept.text, kept.text.contains(" liters=40") && kept.text.contains(" station=S1"));

        String keys = "{\"keyValue\":\"receiptNbr\",\"objectlink\":[{\"targetObjectName\":\"DILoad\",\"targetObjectId\":\"L1001\"}]}";
        JSONObject list = new JSONObject(js.getAppCustomObjectDataList("FuelEntry", keys));
        JSONObject entry = list.getJSONObject("appData").getJSONArray("customObjectNames").getJSONObject(0).getJSONObject("customObject");
        assertEquals("R-77", entry.getString("PrimaryKeyValue"));
        assertEquals("40", entry.getJSONObject("customAttributes").getString("liters"));
        assertEquals("S1", entry.getJSONObject("customAttributes").getString("station"));

        // the page updates it by the id it read, then deletes it: the list no longer shows it
        String id = entry.getString("objId");
        String update = add.replace("\"A\"", "\"U\"").replace("\"-1\"", "\"" + id + "\"").replace("\"40\"", "\"45\"");
        assertEquals("success", new JSONObject(js.submitCustomObjectUpdate(update)).getJSONObject("submitResult").getString("success"));
        entry = new JSONObject(js.getAppCustomObjectDataList("FuelEntry", keys)).getJSONObject("appData")
                .getJSONArray("customObjectNames").getJSONObject(0).getJSONObject("customObject");
        assertEquals("45", entry.getJSONObject("customAttributes").getString("liters"));
        String delete = add.replace("\"A\"", "\"D\"").replace("\"-1\"", "\"" + id + "\"");
        assertEquals("success", new JSONObject(js.submitCustomObjectUpdate(delete)).getJSONObject("submitResult").getString("success"));
        assertEquals(0, new JSONObject(js.getAppCustomObjectDataList("FuelEntry", keys)).getJSONObject("appData")
                .getJSONArray("customObjectNames").length());
        CustomObjectData gone = db().getCustomObjectDataDao().findCustomObjectDataById(id);
        assertEquals("99", gone.getStatus());
        host.idle();
        assertNotNull(event("7030", "41 U R-77 " + gone.getObjectGuid() + " "));
        assertNotNull(event("7030", "41 D R-77 " + gone.getObjectGuid()));
    }

    @Test
    public void d_unknownObjectTypesAndUnreadableDataAreRefused() throws Exception {
        AppHost host = home();
        HtmlJavaScriptInterface js = microApp(host);
        long rows = db().getCustomObjectDataDao().countOf();
        JSONObject noType = new JSONObject(js.submitCustomObjectUpdate(
                "{\"customObject\":{\"objName\":\"Nope\",\"function\":\"A\",\"keyValue\":\"X\"}}")).getJSONObject("submitResult");
        assertEquals("fail", noType.getString("success"));
        assertEquals("scou003", noType.getJSONArray("errors").getJSONObject(0).getString("errorCode"));
        JSONObject junk = new JSONObject(js.submitCustomObjectUpdate("not json")).getJSONObject("submitResult");
        assertEquals("scou004", junk.getJSONArray("errors").getJSONObject(0).getString("errorCode"));
        assertEquals(rows, db().getCustomObjectDataDao().countOf());
        host.idle();
        assertNull(event("7030", " X "));
    }

    @Test
    public void e_deliveryFormSubmitKeepsTheDataAndDocumentAndGoesOnToTheSignature() throws Exception {
        AppHost host = home();
        Stop dropOff = db().getStopDao().queryForId("L1001-S2");
        // the stop's delivery step: the app finds the work type's delivery form and opens it
        ((unnamed.AbstractDIActivity) host.top()).checkWorkTypeForms(dropOff);
        host.idle();
        assertTrue(host.screen(), host.top() instanceof CommonFormHtmlActivity);
        HtmlJavaScriptInterface js = bridge(host, "WorkTypeFormJSHandler");
        assertNull(js.getFormSubmittedData());

        java.io.File photo = new java.io.File(app().getFilesDir(), "temp/f00d0000-0000-4000-8000-00000000000a.png");
        photo.getParentFile().mkdirs();
        java.nio.file.Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        String form = "{\"stop\":{\"notes\":\"left at desk\",\"documents\":[{\"docName\":\"Receipt\",\"docURL\":\"" + photo + "\"}]}}";
        js.submitWorkTypeFormData(form);
        host.idle();
        assertTrue(host.screen(), host.top() instanceof com.priralor.di.android.activities.SignatureConfirmationActivity);
        assertEquals(form, db().getCustomDataSyncDao().findByStop(dropOff).getDeliveryFormData());
        host.idle();
        Store.Report doc = null;
        Store store = AppHost.backend().store();
        synchronized (store) {
            for (Store.Report r : store.events) {
                doc = "7014".equals(r.code) && "L1001-S2".equals(r.stopId) ? r : doc;
            }
            assertNotNull("7014 not at the stand-in", doc);
            assertTrue(store.loads.get("L1001").stop("L1001-S2").documentGuids.contains("f00d0000-0000-4000-8000-00000000000a"));
        }

        // the driver comes back to the form: the page gets what was sent, a new submit replaces it in the same row
        host.back();
        ((unnamed.AbstractDIActivity) host.top()).checkWorkTypeForms(dropOff);
        host.idle();
        js = bridge(host, "WorkTypeFormJSHandler");
        assertEquals(form, js.getFormSubmittedData());
        js.submitWorkTypeFormData("{\"stop\":{\"notes\":\"handed over\"}}");
        host.idle();
        assertEquals(1, db().getCustomDataSyncDao().countOf());
        assertEquals("{\"stop\":{\"notes\":\"handed over\"}}", db().getCustomDataSyncDao().findByStop(dropOff).getDeliveryFormData());
    }

    @Test
    public void f_preFormLeadsToTheStopDetailsWhosePostFormLeadsToTheSignature() throws Exception {
        AppHost host = home();
        Stop dropOff = db().getStopDao().queryForId("L1002-S2");
        ((unnamed.AbstractDIActivity) host.top()).checkWorkTypeForms(dropOff);
        host.idle();
        assertEquals(host.screen(), "pre", host.top().getIntent().getStringExtra("workFormType"));
        bridge(host, "WorkTypeFormJSHandler").submitWorkTypeFormData("{\"stop\":{\"notes\":\"rider ready\"}}");
        host.idle();
        assertEquals(host.screen(), "post", host.top().getIntent().getStringExtra("workFormType"));
        bridge(host, "WorkTypeFormJSHandler").submitWorkTypeFormData("{\"stop\":{\"notes\":\"rider inside\"}}");
        host.idle();
        assertTrue(host.screen(), host.top() instanceof com.priralor.di.android.activities.SignatureConfirmationActivity);
        assertEquals("{\"stop\":{\"notes\":\"rider ready\"}}", db().getCustomDataSyncDao().findByStop(dropOff).getPreFormData());
        assertEquals("{\"stop\":{\"notes\":\"rider inside\"}}", db().getCustomDataSyncDao().findByStop(dropOff).getPostFormData());
    }

    @Test
    public void g_pageLinkOpensTheScanScreenWhoseAnswerReachesThePage() throws Exception {
        AppHost host = home();
        microApp(host);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, back);
        WebView web = host.top().findViewById(com.priralor.wellryde.R.id.worktypeform_webview);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "CNTR://function=scan?params={\"callback\":\"onScan\"}"));
        host.idle();
        assertTrue(host.screen(), host.top() instanceof DIMicroAppScanActivity);
        host.back();
        assertTrue(host.screen(), host.top() instanceof CommonFormHtmlActivity);
        // cancelled: the page gets an empty scan result
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("('')"));
    }
}
