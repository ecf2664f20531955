package com.priralor.di.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.priralor.android.libs.appscoredb.domain.CustomObjectData;
import com.priralor.di.android.activities.CommonFormHtmlActivity;
import com.priralor.di.android.activities.HomeActivity;
import com.priralor.di.android.domain.Stop;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Store;
import unnamed.DeliverItDatabaseHelper;

/** The page bridge: a page adds a stop (event 7027), keeps custom objects (event 7030) and submits work-type forms. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FormBridgeTest {

    private static DeliverItApplication app() {
        // The running application singleton, which owns the database helper and the in-memory load
        // map.
        return DeliverItApplication.getInstance();
    }

    private static DeliverItDatabaseHelper db() {
        // Every database check below goes through this helper, the one the bridge itself writes
        // to.
        return app().getDbHelper2();
    }

    /** Home as driver1, with a GPS fix near the trips. */
    private static AppHost home() throws Exception {
        // The null argument gives the fix no address text.
        AppHost host = new AppHost().home().gps(39.7990, -89.6440, null);
        assertTrue(host.screen(), host.top() instanceof HomeActivity);
        return host;
    }

    /** Opens the micro-app page from Home's micro-apps button, once the sign-in's download is done. */
    private static AppHost microApp(AppHost host) throws Exception {
        // Waits up to 60 idle rounds for the micro-app download to reach status 103; unlike a
        // plain assert it does not fail here, and the instanceof check below catches a page that
        // never opened.
        for (int i = 0; i < 60 && app().getDownloadStatus("c0ffee00-0000-4000-8000-000000000001") != 103; i++) {
            host.idle();
        }
        host.click("btn_microapps").click("Fuel log");
        assertTrue(host.screen(), host.top() instanceof CommonFormHtmlActivity);
        return host;
    }

    /**
     * Opens the stop's work-type form as the drop-off's confirmation does (StopExecutionManager.afterTripConfirmation,
     * which TripJobsTest reaches from the trip card); here the forms' own branches are tested from that call.
     */
    private static AppHost form(AppHost host, Stop stop) throws Exception {
        ((unnamed.AbstractDIActivity) host.top()).checkWorkTypeForms(stop);
        // One idle lets the started form activity come to the top before it is checked.
        host.idle();
        assertTrue(host.screen(), host.top() instanceof CommonFormHtmlActivity);
        return host;
    }

    /** The page's call of a bridge method with these strings. */
    private static String js(AppHost host, String method, String... args) throws Exception {
        StringBuilder quoted = new StringBuilder();
        // Each argument is quoted as a JSON string literal and joined with ", ", so ("a", "b\"c")
        // becomes "a", "b\"c" in the script call.
        for (String arg : args) {
            quoted.append(quoted.length() == 0 ? "" : ", ").append(JSONObject.quote(arg));
        }
        Object result = host.js(method, quoted.toString());
        // A null result stays null rather than becoming "null", which the empty-form check relies
        // on.
        return result == null ? null : result.toString();
    }

    /** The stand-in's report of the event code, or null. */
    private static Store.Report event(String code, String text) throws Exception {
        Store store = AppHost.backend().store();
        // Reports are read under the Store's own lock, the same lock every other read of it here
        // takes.
        synchronized (store) {
            for (Store.Report r : store.events) {
                // The first report with the code whose text contains the fragment wins; reports
                // with no text never match.
                if (code.equals(r.code) && r.text != null && r.text.contains(text)) {
                    return r;
                }
            }
        }
        return null;
    }

    @Test
    public void a_pageAddsAStopToATripAndReportsIt() throws Exception {
        AppHost host = microApp(home());
        // stopId "-1" asks for a new stop; its number 3 follows the trip's two stops.
        String stop = "{\"stop\":{\"stopId\":\"-1\",\"stopNbr\":\"3\",\"loadId\":\"L1001\",\"status\":\"00\","
                + "\"shipToName\":\"Fuel stop\",\"shipToAddr1\":\"1 Station Road\",\"shipToCity\":\"Springfield\","
                + "\"latitude\":\"39.80\",\"longitude\":\"-89.64\",\"signatureRequired\":\"false\",\"arrived\":\"false\","
                + "\"stopdetail\":{\"product\":\"Fuel\",\"quantity\":\"40\",\"quantityUom\":\"L\",\"stopDetailSeq\":\"1\"}}}";
        // The bridge answers "0" for an added stop and "1" for a refused one.
        assertEquals("0", js(host, "addNewStop", stop));

        Stop added = null;
        for (Stop s : db().getStopDao().findByLoad(db().getDILoadDao().queryForId("L1001"))) {
            // The new stop is found by its ship-to name; should several match, the last one read
            // is kept.
            added = "Fuel stop".equals(s.getShipToName()) ? s : added;
        }
        assertNotNull(added);
        assertEquals(Integer.valueOf(3), added.getStopSeq());
        // "39.80" is stored as a number, so it reads back as 39.8.
        assertEquals("39.8,-89.64", added.getLatitude() + "," + added.getLongitude());
        assertEquals(1, db().getStopDetailDao().findVisibleByStop(added).size());
        Store.Report reported = event("7027", "Fuel stop");
        assertNotNull("7027 not at the stand-in", reported);
        // The 7027 report carries the trip and the stop id the database gave the new stop.
        assertEquals("L1001", reported.loadId);
        assertEquals(added.getStopId(), reported.stopId);
        String guid = added.getStopGuid();
        // The app's in-memory map of open trips also holds the stop, matched by its GUID since the
        // id was assigned on save.
        assertTrue(app().getUncompletedLoadMap().get("L1001").getStops().stream().anyMatch(s -> guid.equals(s.getStopGuid())));
    }

    @Test
    public void b_aStopWithoutNumberOrOfAnUnknownTripOrWorkTypeIsRefusedAndNothingKept() throws Exception {
        AppHost host = microApp(home());
        // Row counts taken first so the three refusals below can be shown to leave nothing behind.
        long stops = db().getStopDao().countOf();
        long details = db().getStopDetailDao().countOf();
        // Refused for lacking a stop number, then for the unknown trip NOPE, then for the unknown
        // work type 999 even though its detail is valid.
        assertEquals("1", js(host, "addNewStop", "{\"stop\":{\"stopId\":\"-1\",\"loadId\":\"L1001\"}}"));
        assertEquals("1", js(host, "addNewStop", "{\"stop\":{\"stopId\":\"-1\",\"stopNbr\":\"4\",\"loadId\":\"NOPE\"}}"));
        assertEquals("1", js(host, "addNewStop", "{\"stop\":{\"stopId\":\"-1\",\"stopNbr\":\"4\",\"loadId\":\"L1001\",\"workTypeId\":\"999\","
                + "\"stopdetail\":{\"product\":\"Fuel\",\"quantity\":\"1\"}}}"));
        assertEquals(stops, db().getStopDao().countOf());
        assertEquals(details, db().getStopDetailDao().countOf());
    }

    /** The page's list of FuelEntry objects linked to L1001, as the bridge answers it. */
    private static org.json.JSONArray fuelEntries(AppHost host) throws Exception {
        // Asks for FuelEntry objects keyed by receiptNbr and linked to trip L1001.
        String keys = "{\"keyValue\":\"receiptNbr\",\"objectlink\":[{\"targetObjectName\":\"DILoad\",\"targetObjectId\":\"L1001\"}]}";
        return new JSONObject(js(host, "getAppCustomObjectDataList", "FuelEntry", keys)).getJSONObject("appData")
                .getJSONArray("customObjectNames");
    }

    private static String submit(AppHost host, String object) throws Exception {
        // Returns only submitResult.success, which is "success" or "fail".
        return new JSONObject(js(host, "submitCustomObjectUpdate", object)).getJSONObject("submitResult").getString("success");
    }

    @Test
    public void c_pageKeepsACustomObjectReadsItBackAndReportsIt() throws Exception {
        AppHost host = microApp(home());
        // Function "A" with objId "-1" adds a new object; the same text is reused below for the
        // update and the delete.
        String add = "{\"customObject\":{\"objName\":\"FuelEntry\",\"function\":\"A\",\"objId\":\"-1\",\"keyValue\":\"R-77\","
                + "\"objectData\":{\"customAttributes\":{\"liters\":\"40\",\"station\":\"S1\"},"
                + "\"objLinks\":[{\"targetObjName\":\"DILoad\",\"targetObjId\":\"L1001\"}]}}}";
        assertEquals("success", submit(host, add));
        // The report's text carries the function letter and the key value R-77, checked here as
        // one fragment.
        Store.Report kept = event("7030", "41 A R-77 ");
        assertNotNull("7030 not at the stand-in", kept);
        assertTrue(kept.text, kept.text.contains(" liters=40") && kept.text.contains(" station=S1"));
        JSONObject entry = fuelEntries(host).getJSONObject(0).getJSONObject("customObject");
        assertEquals("R-77", entry.getString("PrimaryKeyValue"));
        assertEquals("40", entry.getJSONObject("customAttributes").getString("liters"));

        // the page updates it by the id it read, then deletes it: the list no longer shows it
        String id = entry.getString("objId");
        // The update swaps "A" for "U", the placeholder id for the real one, and liters 40 for 45.
        assertEquals("success", submit(host, add.replace("\"A\"", "\"U\"").replace("\"-1\"", "\"" + id + "\"").replace("\"40\"", "\"45\"")));
        assertEquals("45", fuelEntries(host).getJSONObject(0).getJSONObject("customObject").getJSONObject("customAttributes").getString("liters"));
        assertEquals("success", submit(host, add.replace("\"A\"", "\"D\"").replace("\"-1\"", "\"" + id + "\"")));
        assertEquals(0, fuelEntries(host).length());
        // A deleted object is not removed: its row stays with status "99", and the list above
        // leaves such rows out.
        CustomObjectData gone = db().getCustomObjectDataDao().findCustomObjectDataById(id);
        assertEquals("99", gone.getStatus());
        // An idle lets the update and delete reports reach the backend before they are looked up.
        host.idle();
        // Update and delete reports also carry the object's GUID after the key value.
        assertNotNull(event("7030", "41 U R-77 " + gone.getObjectGuid() + " "));
        assertNotNull(event("7030", "41 D R-77 " + gone.getObjectGuid()));
    }

    @Test
    public void d_unknownObjectTypesAndUnreadableDataAreRefused() throws Exception {
        AppHost host = microApp(home());
        long rows = db().getCustomObjectDataDao().countOf();
        // An unknown object type fails with error code scou003.
        JSONObject noType = new JSONObject(js(host, "submitCustomObjectUpdate",
                "{\"customObject\":{\"objName\":\"Nope\",\"function\":\"A\",\"keyValue\":\"X\"}}")).getJSONObject("submitResult");
        assertEquals("fail", noType.getString("success"));
        assertEquals("scou003", noType.getJSONArray("errors").getJSONObject(0).getString("errorCode"));
        // Text that is not JSON fails with scou004 instead of throwing.
        JSONObject junk = new JSONObject(js(host, "submitCustomObjectUpdate", "not json")).getJSONObject("submitResult");
        assertEquals("scou004", junk.getJSONArray("errors").getJSONObject(0).getString("errorCode"));
        // Neither refusal adds a row or sends a 7030 report with key X.
        assertEquals(rows, db().getCustomObjectDataDao().countOf());
        assertNull(event("7030", " X "));
    }

    @Test
    public void e_deliveryFormKeepsItsDocumentAndAResubmitReplacesTheData() throws Exception {
        AppHost host = home();
        // The first drop-off of L1001, whose form submit leads straight to the signature.
        Stop dropOff = db().getStopDao().queryForId("L1001-S2");
        form(host, dropOff);
        // Before any submit the page gets null for the stored form data.
        assertNull(js(host, "getFormSubmittedData"));
        // The photo is named by a GUID under files/temp, and its bytes only begin like a PNG; the
        // test checks that GUID at the backend below.
        java.io.File photo = new java.io.File(app().getFilesDir(), "temp/f00d0000-0000-4000-8000-00000000000a.png");
        photo.getParentFile().mkdirs();
        java.nio.file.Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        String form = "{\"stop\":{\"notes\":\"left at desk\",\"documents\":[{\"docName\":\"Receipt\",\"docURL\":\"" + photo + "\"}]}}";
        js(host, "submitWorkTypeFormData", form);
        // Submitting the delivery form moves the driver on to the signature screen.
        assertTrue(host.screen(), host.top() instanceof com.priralor.di.android.activities.SignatureConfirmationActivity);
        assertEquals(form, db().getCustomDataSyncDao().findByStop(dropOff).getDeliveryFormData());
        Store store = AppHost.backend().store();
        synchronized (store) {
            // The submit reports event 7014 for this stop, and the backend's copy of the stop
            // lists the document by the GUID from its file name.
            assertTrue(store.events.stream().anyMatch(r -> "7014".equals(r.code) && "L1001-S2".equals(r.stopId)));
            assertTrue(store.loads.get("L1001").stop("L1001-S2").documentGuids.contains("f00d0000-0000-4000-8000-00000000000a"));
        }

        // the driver comes back to the form: the page gets what was sent, a new submit replaces it in the same row
        form(host.back(), dropOff);
        // Going back and reopening the form hands the page exactly the text it submitted before.
        assertEquals(form, js(host, "getFormSubmittedData"));
        js(host, "submitWorkTypeFormData", "{\"stop\":{\"notes\":\"handed over\"}}");
        // The second submit updates the stop's one row rather than adding a second.
        assertEquals(1, db().getCustomDataSyncDao().countOf());
        assertEquals("{\"stop\":{\"notes\":\"handed over\"}}", db().getCustomDataSyncDao().findByStop(dropOff).getDeliveryFormData());
    }

    @Test
    public void f_preFormLeadsToTheStopDetailsWhosePostFormLeadsToTheSignature() throws Exception {
        AppHost host = home();
        // This drop-off of L1002 has both a pre and a post form.
        Stop dropOff = db().getStopDao().queryForId("L1002-S2");
        form(host, dropOff);
        // The first form opened for the stop is the pre form, as its intent extra shows.
        assertEquals(host.screen(), "pre", host.top().getIntent().getStringExtra("workFormType"));
        js(host, "submitWorkTypeFormData", "{\"stop\":{\"notes\":\"rider ready\"}}");
        // Submitting the pre form leads on to the post form.
        assertEquals(host.screen(), "post", host.top().getIntent().getStringExtra("workFormType"));
        js(host, "submitWorkTypeFormData", "{\"stop\":{\"notes\":\"rider inside\"}}");
        assertTrue(host.screen(), host.top() instanceof com.priralor.di.android.activities.SignatureConfirmationActivity);
        // Pre and post answers are kept apart in the same stop's row, each with the text that was
        // submitted for it.
        assertEquals("{\"stop\":{\"notes\":\"rider ready\"}}", db().getCustomDataSyncDao().findByStop(dropOff).getPreFormData());
        assertEquals("{\"stop\":{\"notes\":\"rider inside\"}}", db().getCustomDataSyncDao().findByStop(dropOff).getPostFormData());
    }
}
