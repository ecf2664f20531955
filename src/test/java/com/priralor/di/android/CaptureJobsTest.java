package com.priralor.di.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.priralor.di.android.activities.CommonFormHtmlActivity;
import com.priralor.di.android.activities.HomeActivity;
import com.priralor.di.android.activities.MarkableImageCaptureActivity;
import com.priralor.wellryde.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import ch.qos.logback.classic.Level;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.slf4j.LoggerFactory;

import stubs.server.Store;
import unnamed.CrashReportEmailSender;
import unnamed.CrashReportServerSender;
import unnamed.HtmlJavaScriptInterface;
import unnamed.LogConfigurator;

/** Jobs 35 and 54: photo capture with mark-up from a micro-app page; crash reports to the server and by e-mail. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(shadows = CaptureJobsTest.PictureCamera.class)
public class CaptureJobsTest {

    /** The host camera: takes a real JPEG picture where Robolectric's camera hands over no bytes. */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        @RealObject
        private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.rgb(30, 110, 180));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    private static void until(AppHost host, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            host.idle();
        }
        assertTrue(host.screen(), done.getAsBoolean());
    }

    /** Signs driver1 in (or resumes the session an earlier test opened) up to the home screen. */
    private static AppHost home() throws Exception {
        shadowOf(DeliverItApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        AppHost host = new AppHost().home();
        until(host, () -> host.top() instanceof HomeActivity);
        return host;
    }

    private static void drag(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, xy[i], xy[i + 1], 0));
        }
    }

    @Test
    public void job35PhotoCapturedMarkedUpAndHandedToThePage() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, back);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the photo is kept in external files/temp
        AppHost host = home();
        DeliverItApplication app = DeliverItApplication.getInstance();
        until(host, () -> app.getDownloadStatus("c0ffee00-0000-4000-8000-000000000001") == 103);
        host.click("btn_microapps");
        ((View) host.find("Fuel log").getParent()).performClick();
        host.idle();
        assertTrue(host.screen(), host.top() instanceof CommonFormHtmlActivity);
        WebView page = host.top().findViewById(R.id.worktypeform_webview);
        HtmlJavaScriptInterface js = (HtmlJavaScriptInterface) shadowOf(page).getJavascriptInterface("MicroAppJSHandler");

        // the page asks for a photo (request 10); the capture screen shows the camera preview
        js.startCameraForPhotoCapture("Receipt", true, "onPhoto");
        host.idle();
        assertTrue(host.screen(), host.top() instanceof MarkableImageCaptureActivity);
        host.click("btn_camera_capture");
        assertTrue(host.screen(), host.screen().contains("btn_camera_save"));

        // mark up: pick red, draw two strokes, undo the second
        host.click("edit_captured_image");
        host.click("btn_markable_red");
        View marks = host.find("editable_captured_imageview");
        drag(marks, 10, 10, 60, 40, 120, 80);
        drag(marks, 20, 90, 90, 20);
        host.click("btn_undo");
        host.click("btn_camera_save");

        // the page's callback gets the saved PNG and its description
        assertTrue(host.screen(), host.top() instanceof CommonFormHtmlActivity);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:onPhoto('"));
        // the JavaScript string literal the page receives, unquoted, is the JSON reply
        JSONObject reply = new JSONObject(url.substring("javascript:onPhoto('".length(), url.length() - 2).replace("\\\\", "\\"));
        assertEquals("success", reply.getString("status"));
        JSONObject doc = reply.getJSONObject("appdata");
        assertEquals("Receipt", doc.getString("docName"));
        File png = new File(doc.getString("docURL"));
        assertTrue(png.getPath(), png.getName().endsWith(".png") && png.exists());
        byte[] bytes = Files.readAllBytes(png.toPath());
        assertEquals('P', bytes[1]);
        assertNotNull(BitmapFactory.decodeFile(png.getPath()));
        assertTrue("the jpeg is removed", png.getParentFile().list((d, n) -> n.endsWith(".jpeg")).length == 0);

        // a capture with no description is refused: the screen stays
        js.startCameraForPhotoCapture(null, true, "onPhoto");
        host.idle();
        host.click("btn_camera_capture");
        host.click("btn_camera_save");
        assertTrue(host.screen(), host.top() instanceof MarkableImageCaptureActivity);
        host.click("btn_camera_cancel");
        assertTrue(host.screen(), host.top() instanceof CommonFormHtmlActivity);
        assertEquals("javascript:onPhoto('null')", shadowOf(page).getLastLoadedUrl());

        // a document capture (request 11) reaches the page as a photo does
        js.startCameraForDocCapture("Bill", true, "onDoc");
        host.idle();
        host.click("btn_camera_capture");
        host.type("image_desc_edittext", "Bill");
        host.click("btn_camera_save");
        assertTrue(host.screen(), host.top() instanceof CommonFormHtmlActivity);
        url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:onDoc('") && url.contains("success") && url.contains("Bill"));
    }

    private static CrashReportData crash() {
        StringWriter trace = new StringWriter();
        new IllegalStateException("job54 crash").printStackTrace(new PrintWriter(trace));
        CrashReportData data = new CrashReportData();
        data.put(ReportField.APP_VERSION_CODE, "5220");
        data.put(ReportField.APP_VERSION_NAME, "5.2.20");
        data.put(ReportField.ANDROID_VERSION, "15");
        data.put(ReportField.BRAND, "robolectric");
        data.put(ReportField.PHONE_MODEL, "host");
        data.put(ReportField.STACK_TRACE, trace.toString());
        return data;
    }

    @Test
    public void job54CrashReportGoesToTheServerAndByEmail() throws Exception {
        AppHost host = home();
        DeliverItApplication app = DeliverItApplication.getInstance();
        Store store = AppHost.backend().store();

        // release builds: the report is posted to REG/nvlg with the signed-in driver's details
        new CrashReportServerSender(app, true).send(app, crash());
        BooleanSupplier posted = () -> {
            synchronized (store) {
                return store.logs.stream().anyMatch(r -> "nvlg".equals(r.kind) && r.text.contains("job54 crash"));
            }
        };
        until(host, posted);
        synchronized (store) {
            String log = store.logs.stream().filter(r -> r.text.contains("job54 crash")).findFirst().get().text;
            assertTrue(log, log.contains("driver1") && log.contains("DEMO") && log.contains("CRASH!!!!STACKTRACE"));
        }

        // debug builds: an e-mail with the six report fields and today's log, started from the application context;
        // logging is set up once a JVM, but each test has a files folder of its own: set it up here, as a new process does
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LogConfigurator.initialized = false;
        LogConfigurator.initLogging(app, true, Level.INFO, 5, false);
        LoggerFactory.getLogger(CaptureJobsTest.class).info("job54 before the crash");
        new CrashReportEmailSender(app).send(app, crash());
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue((mail.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(app.getString(R.string.app_crash_email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("APP_VERSION_CODE=5220\n") && body.contains("STACK_TRACE=java.lang.IllegalStateException: job54 crash"));
        assertTrue(body, !body.contains("LOGCAT"));
        Uri log = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull("no log attached", log);
        File logFile = new File(LogConfigurator.getLogDirectory(app), log.getLastPathSegment());
        assertTrue(log.toString(), new String(Files.readAllBytes(logFile.toPath())).contains("job54 before the crash"));
    }
}
