package com.priralor.di.android;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

/**
 * Stand-ins for the phone's parts and the system's service handling, which a host JVM lacks; robolectric.properties
 * installs them for the start and the tests alike:
 * <ul>
 * <li>Camera: the camera takes a real JPEG picture, where Robolectric's camera hands over no bytes, and its preview
 * shows a QR code held up to it (`scan TEXT`);</li>
 * <li>Geocoder: the device's geocoder answers a reverse look-up with the addresses given with GPS fixes
 * (`gps LAT LNG ADDRESS`) within 200 m, nearest first;</li>
 * <li>Services: the app's startService, stopService and bindService calls reach the host (AppHost), which creates
 * one instance of each service, delivers its start commands and destroys it when stopped, as Android does;</li>
 * <li>Jobs: work enqueued for a JobIntentService reaches the host, which runs it;</li>
 * <li>Web: a web view's postUrl reaches the host, which posts the form and shows the page that comes back;</li>
 * <li>Dialogs: an activity's showDialog(id) creates the dialog with onCreateDialog(id, args), as Android does, where
 * Robolectric calls only onCreateDialog(id).</li>
 * </ul>
 */
public final class Device {

    private Device() {
    }

    /** A picture as the camera takes it: a JPEG of a plain scene. */
    static byte[] picture() {
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(30, 110, 180));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Implements(android.hardware.Camera.class)
    public static class Camera extends ShadowCamera {
        /** The camera whose preview frames an app reads, if any. */
        static Camera previewing;

        @RealObject
        private android.hardware.Camera camera;

        @Implementation
        @Override
        protected void setPreviewCallback(android.hardware.Camera.PreviewCallback callback) {
            super.setPreviewCallback(callback);
            previewing = callback != null ? this : previewing == this ? null : previewing;
        }

        /** The preview shows a QR code with the text: the frame (NV21, luminance first) goes to the app. */
        void sees(String text) throws WriterException {
            android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
            int side = Math.min(size.width, size.height);
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            byte[] frame = new byte[size.width * size.height * 3 / 2];
            java.util.Arrays.fill(frame, (byte) 255);
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
                }
            }
            invokePreviewCallback(frame);
        }

        @Implementation
        protected void takePicture(android.hardware.Camera.ShutterCallback shutter,
                android.hardware.Camera.PictureCallback raw, android.hardware.Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(picture(), camera);
        }
    }

    /** A surface view's holder hands out a surface once the window system made one, as on a phone. */
    @Implements(android.view.SurfaceView.class)
    public static class Surfaces extends ShadowSurfaceView {
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            private final android.view.Surface surface = new android.view.Surface();

            @Override
            public android.view.Surface getSurface() {
                return surface;
            }
        };

        @Implementation
        @Override
        protected android.view.SurfaceHolder getHolder() {
            return holder;
        }

        @Override
        public FakeSurfaceHolder getFakeSurfaceHolder() {
            return holder;
        }
    }

    @Implements(android.location.Geocoder.class)
    public static class Geocoder {
        /** The places the device knows an address of. */
        static final List<Address> PLACES = new ArrayList<>();

        /** Adds a place from "STREET, CITY, STATE, ZIP[, COUNTRY]". */
        static void add(double latitude, double longitude, String text) {
            String[] parts = text.split("\\s*,\\s*");
            Address address = new Address(Locale.US);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            address.setAddressLine(0, parts[0]);
            address.setLocality(parts.length > 1 ? parts[1] : null);
            address.setAdminArea(parts.length > 2 ? parts[2] : null);
            address.setPostalCode(parts.length > 3 ? parts[3] : null);
            address.setCountryName(parts.length > 4 ? parts[4] : "United States");
            synchronized (PLACES) {
                PLACES.add(address);
            }
        }

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            List<Address> near = new ArrayList<>();
            synchronized (PLACES) {
                for (Address place : PLACES) {
                    if (distance(place, latitude, longitude) <= 200) {
                        near.add(place);
                    }
                }
            }
            near.sort((a, b) -> Float.compare(distance(a, latitude, longitude), distance(b, latitude, longitude)));
            return near.subList(0, Math.min(max, near.size()));
        }

        private static float distance(Address place, double latitude, double longitude) {
            float[] meters = new float[1];
            Location.distanceBetween(place.getLatitude(), place.getLongitude(), latitude, longitude, meters);
            return meters[0];
        }
    }

    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class Services extends ShadowContextImpl {
        @Implementation
        @Override
        protected ComponentName startService(Intent service) {
            if (AppHost.current != null) {
                AppHost.current.started(service);
            }
            return super.startService(service);
        }

        @Implementation
        @Override
        protected boolean stopService(Intent service) {
            if (AppHost.current != null) {
                AppHost.current.stopped(service);
            }
            return super.stopService(service);
        }

        @Implementation
        @Override
        protected boolean bindService(Intent service, ServiceConnection connection, int flags) {
            if (AppHost.current != null) {
                AppHost.current.bound(service);
            }
            return super.bindService(service, connection, flags);
        }
    }

    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class Jobs extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            if (AppHost.current != null) {
                AppHost.current.enqueued(job.getService(), work.getIntent());
            }
            return super.enqueue(job, work);
        }
    }

    @Implements(android.webkit.WebView.class)
    public static class Web extends ShadowWebView {
        @RealObject
        private android.webkit.WebView web;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            if (AppHost.current != null) {
                AppHost.current.posted(web, url, postData);
            }
        }
    }

    @Implements(android.app.Activity.class)
    public static class Dialogs extends ShadowActivity {
        @RealObject
        private android.app.Activity activity;

        @Implementation
        @Override
        protected boolean showDialog(int id, Bundle args) {
            return Reflector.reflector(Android.class, activity).showDialog(id, args);
        }

        /** Android's own Activity code. */
        @ForType(android.app.Activity.class)
        interface Android {
            @Direct
            boolean showDialog(int id, Bundle args);
        }
    }
}
