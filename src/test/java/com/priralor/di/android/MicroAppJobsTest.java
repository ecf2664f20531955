package com.priralor.di.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.priralor.di.android.activities.CommonFormHtmlActivity;
import com.priralor.di.android.activities.DIMicroAppScanActivity;
import com.priralor.di.android.activities.HomeActivity;
import com.priralor.di.android.activities.MicroAppsGridActivity;
import com.priralor.wellryde.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import unnamed.CameraPreview;

import unnamed.HtmlJavaScriptInterface;

/** Jobs 31-36: micro-app grid, download, web view bridge, scan, capture and the document viewer. */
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

    /** Signs in, accepts the terms, waits for the micro-app download the sign-in started, opens the grid. */
    private static AppHost grid() throws Exception {
        DeliverItApplication app = DeliverItApplication.getInstance();
        AppHost host = new AppHost().home();
        until(host, () -> app.getDownloadStatus(APP) == 103 && host.top() instanceof HomeActivity);
        host.click("btn_microapps"); // android:onClick="openMicroAppsGridActivity"
        return host;
    }

    private static HtmlJavaScriptInterface openApp(AppHost host) throws InterruptedException {
        ((android.view.View) host.find("Fuel log").getParent()).performClick();
        host.idle();
        assertTrue(host.screen(), host.top() instanceof CommonFormHtmlActivity);
        return (HtmlJavaScriptInterface) shadowOf(webView(host)).getJavascriptInterface("MicroAppJSHandler");
    }

    private static WebView webView(AppHost host) {
        return host.top().findViewById(R.id.worktypeform_webview);
    }

    @Test
    public void job31and32GridShowsTheDownloadedAppAndOpensItsPage() throws Exception {
        AppHost host = grid();
        assertTrue(host.top() instanceof MicroAppsGridActivity);
        assertTrue(host.screen(), host.screen().contains("Fuel log"));
        File dir = new File(DeliverItApplication.getInstance().getFilesDir(), "docs/downloads/DEMO/microapps/" + APP);
        byte[] archive = Files.readAllBytes(new File(dir, "app.zip").toPath());
        assertFalse("archive kept encrypted", archive[0] == 'P' && archive[1] == 'K');
        assertTrue(new File(dir, "launcher.png").length() > 0);

        openApp(host);
        String page = new String(Files.readAllBytes(new File(dir, "html/index.html").toPath()), StandardCharsets.UTF_8);
        assertTrue(page.contains("<h1>Fuel log</h1>"));
        assertEquals("file://" + new File(dir, "html/index.html").getPath(), shadowOf(webView(host)).getLastLoadedUrl());
    }

    @Test
    public void job33BridgeKeepsKeyValuesRunsCommandsAndSendsEvents() throws Exception {
        AppHost host = grid();
        HtmlJavaScriptInterface js = openApp(host);
        assertFalse(js.customKeyValueExists("ORDER", "A100"));
        assertTrue(js.createOrUpdateCustomKeyValue("ORDER", "A100", "ADD", "{\"orderNbr\":\"A100\"}"));
        assertTrue(js.customKeyValueExists("ORDER", "A100"));

        js.sendCustomCmd("FuelPrice", "{\"station\":\"S1\"}", "onPrice");
        until(host, () -> String.valueOf(shadowOf(webView(host)).getLastLoadedUrl()).startsWith("javascript:onPrice"));

        js.sendCustomEvent("7999", "{\"app\":\"" + APP + "\"}");
        host.idle();
        assertFalse(host.top() instanceof CommonFormHtmlActivity);
    }

    @Test
    public void job34ScanDecodesQrFramesAndReturnsThemToThePage() throws Exception {
        AppHost host = grid();
        HtmlJavaScriptInterface js = openApp(host);
        js.createOrUpdateCustomKeyValue("ORDER", "A100", "ADD", "{\"orderNbr\":\"A100\"}");
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, back);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0)); // the beeps
        js.startMicroAppScan("ORDER", "true", "onScan");
        host.idle();
        assertTrue(host.screen(), host.top() instanceof DIMicroAppScanActivity);

        // the host gives the preview its surface, then the camera hands each frame to the preview callback
        CameraPreview preview = (CameraPreview) ((ViewGroup) host.top().findViewById(R.id.cameraPreview)).getChildAt(0);
        preview.surfaceCreated(preview.getHolder());
        Camera camera = ReflectionHelpers.getField(host.top(), "camera");
        Camera.Parameters p = camera.getParameters();
        p.setPreviewSize(200, 200);
        camera.setParameters(p);
        Camera.PreviewCallback frames = ReflectionHelpers.getField(host.top(), "previewCallback");
        frames.onPreviewFrame(qrFrame("A100", 200), camera);
        host.idle();
        assertTrue(host.screen(), host.screen().contains("Total Scanned: 1"));
        android.app.Activity scan = host.top();
        host.click("top_right_menu_item");
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("A100", shadowOf(scan).getResultIntent().getStringExtra("scanResultData"));
    }

    /** A grayscale (Y800, the NV21 luminance plane) camera frame showing a QR code. */
    private static byte[] qrFrame(String text, int size) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] frame = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                frame[y * size + x] = (byte) (m.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }
}
