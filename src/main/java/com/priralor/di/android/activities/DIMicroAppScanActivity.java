/*
 * Runs a barcode-scanning screen that opens the back camera on resume and hands every preview
 * frame to a ZBar ImageScanner. On a hit it stops the preview, checks the first decoded value
 * through CustomKeyValueManager against the key type from the intent, and records or rejects it. A
 * background thread then waits one second before restarting preview and autofocus, while autofocus
 * re-arms itself every second through the Handler as long as previewEnabled is true. onPause
 * releases the camera and removes the preview view, so onResume must reopen both. The top-right
 * menu returns the collected values as one comma-joined extra with RESULT_OK.
 */
package com.priralor.di.android.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.wellryde.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AbstractDIActivity;
import unnamed.CameraPreview;
import unnamed.CustomKeyValueManager;
import unnamed.DialogHelper;

public class DIMicroAppScanActivity extends AbstractDIActivity {

    private static Logger logger2 = LoggerFactory.getLogger(DIMicroAppScanActivity.class);

    private LinearLayout topMenuBar;

    private Camera camera;
    private CameraPreview cameraView;
    private ImageScanner imageScanner;

    /**
     * Cleared when a code is found or the camera is released, and set again when preview restarts;
     * autoFocusRunnable checks it so queued focus retries skip a stopped preview.
     */
    private boolean previewEnabled = true;

    private MediaPlayer beepPlayer;
    private MediaPlayer doubleBeepPlayer;

    private FrameLayout cameraPreview;

    /**
     * keyType and scanUnique come from intent extras; with no extras, keyType stays null and
     * scanUnique false.
     */
    private CustomKeyValueManager keyValidator;
    private String keyType;
    private boolean scanUnique;
    /**
     * Created lazily on the first scan, so null means nothing has been scanned yet.
     */
    private ArrayList<String> scannedItems;

    private TextView scanMessageView;
    private TextView totalScannedView;

    /**
     * Built in onCreate on the main thread; the one-second autofocus retries are posted to it.
     */
    private Handler handler;

    static {
        // Loads the native iconv library when the class is first loaded, before onCreate creates
        // the ImageScanner.
        System.loadLibrary("iconv");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.microapp_scan);

        // Binds the views; it must run before setupTopMenu reads topMenuBar and before the text
        // views are set below.
        bindLocationService();

        overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_top);

        super.setupTopMenu(topMenuBar, getString(R.string.activity_title_microapp), getString(R.string.menuitem_back), getString(R.string.menuitem_donescanning), true, true
                , new MenuClickListener());

        keyValidator = new CustomKeyValueManager(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            keyType = extras.getString("customKeyType");
            scanUnique = extras.getBoolean("scanUnique", false);
        }

        handler = new Handler();

        // Camera Beep Sound
        beepPlayer = MediaPlayer.create(this, R.raw.beep);
        // Camera Double Beep Sound
        doubleBeepPlayer = MediaPlayer.create(this, R.raw.dbl_beep);

        imageScanner = new ImageScanner();
        // Config 0 applies to all symbol types; a density of 3 makes the scanner sample every
        // third column and row, trading accuracy for speed.
        imageScanner.setConfig(0, Config.X_DENSITY, 3);
        imageScanner.setConfig(0, Config.Y_DENSITY, 3);

        scanMessageView.setText(getText(R.string.stopdelivery_scan_startscanning).toString());
        totalScannedView.setText("");
    }

    private void bindLocationService() {
        topMenuBar = (LinearLayout) findViewById(R.id.top_menu_bar);

        cameraPreview = (FrameLayout) findViewById(R.id.cameraPreview);

        scanMessageView = (TextView) findViewById(R.id.microapp_scan_message);
        totalScannedView = (TextView) findViewById(R.id.microapp_scan_totalscanned);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Create an instance of Camera
        camera = setupLoadingDialog();
        if (camera == null) {
            return;
        }
        previewEnabled = true;
        // Call setDisplayOrientation to ensure correct orientation of the preview
        camera.setDisplayOrientation(calculateDisplayOrientation(this, Camera.CameraInfo.CAMERA_FACING_BACK));

        // Create the preview view and add it to the preview frame.
        cameraView = new CameraPreview(this, camera, previewCallback, autoFocusCallback);
        // The preview view is recreated on every resume because onPause removes it.
        cameraPreview.addView(cameraView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released before the view holding its preview is removed.
        requestLocationSettings();
        cameraPreview.removeAllViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (beepPlayer != null) {
            beepPlayer.release();
        }
        if (doubleBeepPlayer != null) {
            doubleBeepPlayer.release();
        }
    }

    /**
     * Catches any exception from Camera.open and logs it, so callers must handle a null result.
     */
    public static Camera setupLoadingDialog() {
        Camera camera = null;
        try {
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        } catch (Exception e) {
            // Camera is not available (in use or does not exist)
            logger2.error("Exception getting camera instance!!", e);
        }
        return camera;
    }

    private void requestLocationSettings() {
        // Clearing the callback before release stops frames reaching a released camera; nulling
        // the field makes startPreviewRunnable skip its restart.
        if (camera != null) {
            previewEnabled = false;
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();

            // Uses the current preview size and reads the frame bytes as Y800 grayscale.
            Image barcode = new Image(size.width, size.height, "Y800");
            barcode.setData(data);

            // Returns the number of symbols found; anything other than 0 counts as a hit.
            int result = imageScanner.scanImage(barcode);

            if (result != 0) {
                // Preview stops before the result is handled so later frames cannot report the
                // same code again while the sounds and toasts run.
                previewEnabled = false;
                DIMicroAppScanActivity.this.camera.setPreviewCallback(null);
                DIMicroAppScanActivity.this.camera.stopPreview();

                Symbol sym = null;
                SymbolSet syms = imageScanner.getResults();

                // Only the first symbol is used; any others in the same frame are dropped.
                Iterator<Symbol> iter = syms.iterator();
                if (iter.hasNext()) {
                    sym = iter.next();
                }

                if (sym != null) {
                    final String scanResultValue = sym.getData();
                    logger2.info("Scan result: " + scanResultValue);

                    // A value that fails validation gets a toast and a double beep and is not
                    // added, so the count shown stays the same.
                    if (keyValidator.checkKeyTypeFields(keyType, scanResultValue)) {
                        addScannedItem(scanResultValue);
                    } else {
                        AndroidUtility.showDIToastNotification(appContext, MessageFormat.format("{0} not found", scanResultValue), Toast.LENGTH_SHORT, true);
                        // Created here so size() works; it shows 0 if nothing valid has been
                        // scanned yet.
                        if (scannedItems == null) {
                            scannedItems = new ArrayList<String>();
                        }

                        totalScannedView.setText("");
                        totalScannedView.setText(MessageFormat.format("Total Scanned: {0}\nScan Item: {1}", String.valueOf(scannedItems.size()), scanResultValue));
                        doubleBeepPlayer.start();
                    }
                }

                // Runs on a separate thread because the runnable sleeps for one second before
                // restarting.
                new Thread(startPreviewRunnable).start();
            }
        }
    };

    /**
     * With scanUnique true and list [A], scanning A again gives a toast and a double beep and the
     * count stays 1; with scanUnique false the list becomes [A, A] and the count is 2.
     */
    private void addScannedItem(String scanResultValue) {
        if (scannedItems == null) {
            scannedItems = new ArrayList<String>();
        }

        if (scanUnique) {
            if (!scannedItems.contains(scanResultValue)) {
                scannedItems.add(scanResultValue);
                beepPlayer.start();
            } else {
                AndroidUtility.showDIToastNotification(appContext, MessageFormat.format("{0} already exists.", scanResultValue), Toast.LENGTH_SHORT, true);
                doubleBeepPlayer.start();
            }
        } else {
            scannedItems.add(scanResultValue);
            beepPlayer.start();
        }

        totalScannedView.setText("");
        totalScannedView.setText(MessageFormat.format("Total Scanned: {0}\nScan Item: {1}", String.valueOf(scannedItems.size()), scanResultValue));
    }

    private Runnable autoFocusRunnable = new Runnable() {
        @Override
        public void run() {
            if (previewEnabled) {
                // The camera is not null-checked here, so the previewEnabled flag is what keeps
                // this from running after release.
                camera.autoFocus(autoFocusCallback);
            }
        }
    };

    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean b, Camera camera) {
            // Each finished focus attempt schedules the next one 1000 ms later, whether or not
            // focus succeeded.
            handler.postDelayed(autoFocusRunnable, 1000);
        }
    };

    private Runnable startPreviewRunnable = new Runnable() {
        @Override
        public void run() {

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                logger2.error("Sleep interrupted!!", e);
            }

            // The field is copied to a local so a release on another thread cannot turn it null
            // between the check and the calls.
            final Camera cam = camera;
            if (cam != null) {
                synchronized (cam) {
                    try {
                        cam.setPreviewCallback(previewCallback);
                        cam.startPreview();
                        previewEnabled = true;
                        cam.autoFocus(autoFocusCallback);
                    } catch (Exception e) {
                        logger2.info("Exception when startPreview", e);
                    }
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Cancels right away, with no confirmation, unlike the top-left menu item.
        setResult(RESULT_CANCELED, null);
        finish();
    }

    /**
     * For a back camera with orientation 90 and display ROTATION_0, (90 - 0 + 360) % 360 gives 90;
     * for a front camera with orientation 270 and ROTATION_90, (270 + 90) % 360 = 0, then (360 -
     * 0) % 360 gives 0.
     */
    public int calculateDisplayOrientation(Activity activity, int cameraId) {

        Camera.CameraInfo info =
                new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        int rotation =
                activity.getWindowManager().getDefaultDisplay()
                        .getRotation();

        int degrees = 0;
        // Any other rotation value leaves degrees at 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;

        int infoOrientation = info.orientation;

        if (info.facing ==
                Camera.CameraInfo.CAMERA_FACING_FRONT) {
            logger2.info("Camera.CameraInfo.CAMERA_FACING_FRONT");
            result =
                    (infoOrientation + degrees) % 360;
            // compensate the mirror
            result = (360 - result) % 360;
        } else {
            // back-facing
            logger2.info("Camera.CameraInfo.CAMERA_FACING_BACK");
            result =
                    (infoOrientation - degrees + 360) % 360;
        }
        logger2.info("Display Rotation:" + rotation + " & infoOrientation:" + infoOrientation + " & degrees:" + degrees + " & info.facing:" + info.facing + " & result:" + result);
        return (result);
    }


    class MenuClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            // Clicks on views that are not visible are ignored.
            if (view.getVisibility() == View.VISIBLE) {
                if (view.getId() == R.id.top_left_menu_item) {
                    // The same listener serves both buttons: positive cancels and finishes,
                    // negative only closes the dialog.
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (i == DialogInterface.BUTTON_POSITIVE) {
                                dialogInterface.dismiss();
                                setResult(RESULT_CANCELED, null);
                                finish();
                            } else if (i == DialogInterface.BUTTON_NEGATIVE) {
                                dialogInterface.dismiss();
                            }
                        }
                    };
                    DialogHelper.showCustomMessage(DIMicroAppScanActivity.this, getSupportFragmentManager(), "DeliverIt",
                            "Scanned orders will be lost. Do you want to go back?", "Yes", "No", dialogClickListener, dialogClickListener);

                } else if (view.getId() == R.id.top_right_menu_item) {

                    // With no scanned items, a message is shown and the activity stays open.
                    if (scannedItems != null && scannedItems.size() > 0) {
                        StringBuilder sb = new StringBuilder();

                        for (String item : scannedItems) {
                            sb.append(item).append(",");
                        }
                        String takeData = "";
                        if (sb.length() > 0) {
                            // Removes the trailing comma, so items [A, B] become "A,B".
                            takeData = sb.substring(0, sb.length() - 1);
                        }

                        Intent returning = new Intent();
                        returning.putExtra("scanResultData", takeData);

                        setResult(RESULT_OK, returning);
                        finish();
                    } else {
                        DialogHelper.showMessage(DIMicroAppScanActivity.this, getSupportFragmentManager(), getString(R.string.app_name), "Atleast scan one item.", true);
                    }
                }
            }
        }
    }
}
