/*
 * Shows a live camera preview on a surface and wires the given frame and focus callbacks into the
 * camera once the surface is ready. The view registers itself as its holder's callback.
 * surfaceCreated attaches the camera to the surface, and every surfaceChanged restarts the preview
 * with the frame callback and then requests autofocus. previewStarted is static, so all instances
 * share one flag.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private static Logger log = LoggerFactory.getLogger(CameraPreview.class);
    private Camera camera;
    private SurfaceHolder holder;
    private Camera.PreviewCallback previewCallback; // The function to be called when we get a new frame.
    private Camera.AutoFocusCallback focusCallback; // Called when the camera has focused.
    public static boolean previewStarted = false; // Set once a preview is running; cleared by whoever releases the camera.

    public CameraPreview(Context context, Camera camera, Camera.PreviewCallback cb, Camera.AutoFocusCallback focusCb) {
        super(context);
        this.camera = camera;
        this.previewCallback = cb;
        this.focusCallback = focusCb;
        this.holder = getHolder();
        // Without this registration the surface callbacks never arrive and the camera is never
        // bound to the surface.
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            // The failure is only logged; surfaceChanged sets the preview display again anyway.
            log.error("Error setting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) { }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (this.holder.getSurface() != null) {
            try {
                // Stopping first lets each surface change restart the preview from scratch with
                // the current holder.
                camera.stopPreview();
            } catch (Exception e) {
                // ignore: tried to stop a non-existent preview
            }

            try {
                camera.setPreviewDisplay(this.holder);
                camera.setPreviewCallback(this.previewCallback);
                camera.startPreview();
                // The flag is set as soon as startPreview returns, so a failing autoFocus call is
                // logged but leaves the flag true.
                previewStarted = true;
                camera.autoFocus(this.focusCallback);
            } catch (Exception e) {
                log.error("Error surfaceChanged: " + e.getMessage());
            }
        }
    }
}
