package com.priralor.di.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.priralor.di.android.activities.CommonFormHtmlActivity;
import com.priralor.di.android.activities.MarkableImageCaptureActivity;
import com.priralor.wellryde.R;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.slf4j.LoggerFactory;

import stubs.server.Store;
import unnamed.CrashReportEmailSender;
import unnamed.CrashReportServerSender;
import unnamed.LogConfigurator;

/** Photo and document capture with mark-up from a micro-app page; crash reports to the server and by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class CaptureJobsTest {

    private static void until(AppHost host, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            host.idle();
        }
        assertTrue(host.screen(), done.getAsBoolean());
    }

    /** What the page's script last received. */
    private static String page(AppHost host) {
        return shadowOf(host.webView()).getLastLoadedUrl();
    }

    @Test
    public void photoCapturedMarkedUpAndHandedToThePage() throws Exception {
        AppHost host = new AppHost().home();
        until(host, () -> DeliverItApplication.getInstance().getDownloadStatus("c0ffee00-0000-4000-8000-000000000001") == 103);
        host.click("btn_microapps").click("Fuel log");
        assertTrue(host.screen(), host.top() instanceof CommonFormHtmlActivity);

        // the page asks for a photo (request 10); the capture screen takes it with the camera, then the driver marks it up
        host.js("startCameraForPhotoCapture", "\"Receipt\", true, \"onPhoto\"");
        assertTrue(host.screen(), host.top() instanceof MarkableImageCaptureActivity);
        host.click("btn_camera_capture").click("edit_captured_image").click("btn_markable_red");
        host.draw("editable_captured_imageview").draw("editable_captured_imageview").click("btn_undo");
        host.click("btn_camera_save");

        // the page's callback gets the saved PNG and its description, as a JavaScript string literal of the JSON reply
        assertTrue(host.screen(), host.top() instanceof CommonFormHtmlActivity);
        String url = page(host);
        assertTrue(url, url.startsWith("javascript:onPhoto('"));
        JSONObject reply = new JSONObject(url.substring("javascript:onPhoto('".length(), url.length() - 2).replace("\\\\", "\\"));
        assertEquals("success", reply.getString("status"));
        JSONObject doc = reply.getJSONObject("appdata");
        assertEquals("Receipt", doc.getString("docName"));
        File png = new File(doc.getString("docURL"));
        assertTrue(png.getPath(), png.getName().endsWith(".png") && Files.readAllBytes(png.toPath())[1] == 'P');
        assertNotNull(BitmapFactory.decodeFile(png.getPath()));
        assertEquals("the jpeg is removed", 0, png.getParentFile().list((d, n) -> n.endsWith(".jpeg")).length);

        // a document capture (request 11) takes its description from the driver
        host.js("startCameraForDocCapture", "\"Bill\", true, \"onDoc\"");
        host.click("btn_camera_capture").type("image_desc_edittext", "Bill").click("btn_camera_save");
        assertTrue(page(host), page(host).startsWith("javascript:onDoc('") && page(host).contains("success") && page(host).contains("Bill"));
    }

    @Test
    public void captureWithoutDescriptionIsRefusedAndCancelAnswersThePageWithNull() throws Exception {
        AppHost host = new AppHost().home();
        until(host, () -> DeliverItApplication.getInstance().getDownloadStatus("c0ffee00-0000-4000-8000-000000000001") == 103);
        host.click("btn_microapps").click("Fuel log");
        host.js("startCameraForDocCapture", "\"Bill\", true, \"onDoc\"");
        host.click("btn_camera_capture").click("btn_camera_save");
        assertTrue(host.screen(), host.top() instanceof MarkableImageCaptureActivity);
        assertEquals(host.top().getString(R.string.error_photo_desc), String.valueOf(((android.widget.EditText) host.find("image_desc_edittext")).getError()));
        host.click("btn_camera_cancel");
        assertTrue(host.screen(), host.top() instanceof CommonFormHtmlActivity);
        assertEquals("javascript:onDoc('null')", page(host));
    }

    /** A report as ACRA collects it when the app crashes; the host JVM can't crash the app, so the test hands it to the app's senders as ACRA does. */
    private static CrashReportData crash() {
        StringWriter trace = new StringWriter();
        new IllegalStateException("crash marker").printStackTrace(new PrintWriter(trace));
        CrashReportData data = new CrashReportData();
        data.put(ReportField.APP_VERSION_CODE, "5220");
        data.put(ReportField.STACK_TRACE, trace.toString());
        return data;
    }

    @Test
    public void crashReportGoesToTheServerAndByEmail() throws Exception {
        AppHost host = new AppHost().home();
        DeliverItApplication app = DeliverItApplication.getInstance();
        Store store = AppHost.backend().store();

        // release builds: the report is posted to REG/nvlg with the signed-in driver's details
        new CrashReportServerSender(app, true).send(app, crash());
        until(host, () -> {
            synchronized (store) {
                return store.logs.stream().anyMatch(r -> "nvlg".equals(r.kind) && r.text.contains("crash marker")
                        && r.text.contains("driver1") && r.text.contains("DEMO") && r.text.contains("CRASH!!!!STACKTRACE"));
            }
        });

        // debug builds: an e-mail with the report fields and today's log, started from the application context;
        LoggerFactory.getLogger(CaptureJobsTest.class).info("marker before the crash");
        new CrashReportEmailSender(app).send(app, crash());
        Intent mail = shadowOf(app).peekNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue((mail.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(app.getString(R.string.app_crash_email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("APP_VERSION_CODE=5220\n") && body.contains("STACK_TRACE=java.lang.IllegalStateException: crash marker"));
        Uri log = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull("no log attached", log);
        File logFile = new File(LogConfigurator.getLogDirectory(app), log.getLastPathSegment());
        assertTrue(log.toString(), new String(Files.readAllBytes(logFile.toPath())).contains("marker before the crash"));
        host.idle();
        assertTrue(host.screen().contains("-- to another app: android.intent.action.SEND"));
    }
}
