package com.priralor.di.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.priralor.android.libs.agentdb.domain.AgentConfigData;
import com.priralor.android.libs.agentdb.domain.LocationData;
import com.priralor.di.android.service.DIGmsLocationListener;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FileEncryptor;

/**
 * The stand-ins doing their real work where the app reaches them: Conceal under the app's FileEncryptor,
 * ZBar as the scan screen configures and calls it, and fused location fixes reaching DIGmsLocationListener.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInsTest {

    @Test
    public void fileEncryptorKeepsFilesUnreadableAndRefusesTamperedOnes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        byte[] plain = "signature of Ann Adams, stop L1001-1".getBytes(StandardCharsets.UTF_8);
        File doc = new File(app.getFilesDir(), "doc.png");
        Files.write(doc.toPath(), plain);

        new FileEncryptor(app).encryptFile(doc.getPath());
        byte[] sealed = Files.readAllBytes(doc.toPath());
        assertFalse(new String(sealed, StandardCharsets.ISO_8859_1).contains("Ann Adams"));
        assertFalse(new File(doc.getPath() + ".tmp").exists());

        // another encryptor of the app (same key chain in the app's preferences) reads it
        FileEncryptor other = new FileEncryptor(app);
        try (InputStream in = other.openDecryptedStream(doc.getPath())) {
            assertArrayEquals(plain, in.readAllBytes());
        }

        sealed[sealed.length - 3] ^= 0x01;
        File tampered = new File(app.getFilesDir(), "tampered.png");
        Files.write(tampered.toPath(), sealed);
        other.decryptFile(tampered.getPath());
        assertArrayEquals("a tampered file is left as it was", sealed, Files.readAllBytes(tampered.toPath()));
        assertFalse(new File(tampered.getPath() + ".tmp").exists());

        other.decryptFile(doc.getPath());
        assertArrayEquals(plain, Files.readAllBytes(doc.toPath()));
    }

    /** A camera preview frame (NV21: luminance plane, then chroma) showing the given codes side by side. */
    private static byte[] frame(int width, int height, Object[][] codes) throws Exception {
        byte[] nv21 = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 0xE0);
        int x0 = 20;
        for (Object[] code : codes) {
            BitMatrix m = new MultiFormatWriter().encode((String) code[1], (BarcodeFormat) code[0], 260, 160);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    nv21[(40 + y) * width + x0 + x] = m.get(x, y) ? (byte) 0x10 : (byte) 0xE0;
                }
            }
            x0 += m.getWidth() + 60;
        }
        return nv21;
    }

    @Test
    public void zbarFindsEveryCodeInAFrameAndNothingInAnEmptyOne() throws Exception {
        ImageScanner scanner = new ImageScanner();
        scanner.setConfig(0, Config.X_DENSITY, 3);
        scanner.setConfig(0, Config.Y_DENSITY, 3);

        Image empty = new Image(640, 480, "Y800");
        empty.setData(frame(640, 480, new Object[0][]));
        assertEquals(0, scanner.scanImage(empty));
        assertTrue(scanner.getResults().isEmpty());

        Image both = new Image(640, 480, "Y800");
        both.setData(frame(640, 480, new Object[][] {{BarcodeFormat.CODE_128, "PKG-1001"}, {BarcodeFormat.QR_CODE, "RIDER-42"}}));
        assertEquals(2, scanner.scanImage(both));
        Set<String> read = new HashSet<>();
        for (Symbol s : scanner.getResults()) {
            read.add(s.getData());
        }
        assertEquals(Set.of("PKG-1001", "RIDER-42"), read);
    }

    private static Location fix(double lat, double lng, long secondsLater) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(10f);
        l.setTime(System.currentTimeMillis() + secondsLater * 1000);
        l.setElapsedRealtimeNanos((SystemClock.elapsedRealtime() + secondsLater * 1000) * 1_000_000L);
        return l;
    }

    @Test
    public void locationFixesReachTheListenerAndOnlyBetterOnesAreKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AgentConfigData config = new AgentConfigData();
        config.setGpsEnabled(true);
        config.setGpsTrackingMode("40");
        config.setGpsNormalPollingDistance(100d);
        config.setGpsEmergencyPollingDistance(20d);
        DIGmsLocationListener listener = DIGmsLocationListener.getInstance(app);
        listener.startLocationUpdate(config);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(listener.isLocationUpdateEnabled());

        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix(39.7990, -89.6440, 0));
        shadowOf(manager).simulateLocation(fix(39.7991, -89.6440, 20));   // about 11 m on, 20 s later
        shadowOf(manager).simulateLocation(fix(39.8090, -89.6440, 40));   // about 1.1 km on
        shadowOf(Looper.getMainLooper()).idle();

        List<String> kept = new ArrayList<>();
        for (LocationData d : DeliverItApplication.getInstance().getDbHelper2().getLocationDataDao().queryForAll()) {
            kept.add(String.format("%.4f", d.getLatitude()));
        }
        assertEquals(List.of("39.7990", "39.8090"), kept);
        assertNotNull(listener.getCurrentBestLocation());
        assertEquals(39.8090, listener.getCurrentLocation().getLatitude(), 1e-9);
    }
}
