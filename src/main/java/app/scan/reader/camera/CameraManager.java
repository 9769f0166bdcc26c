package app.scan.reader.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the back camera, shows its preview on a surface and hands single preview frames to a
 * handler. ScanHandler starts and stops the preview and drives the frame and focus requests.
 */
public final class CameraManager {
    public static final CameraManager instance = new CameraManager();

    public Camera camera;
    public boolean previewing;
    /** Each frame is asked for with a one-shot callback, so none stays installed between frames. */
    public final boolean useOneShotPreviewCallback = true;
    public final PreviewCallback previewCallback = new PreviewCallback();
    public final AutoFocusCallback autoFocusCallback = new AutoFocusCallback();
    /** The preview size as the camera gives it: x is the width and y the height (landscape). */
    public Point resolution;

    private CameraManager() {
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            Camera opened = Camera.open();
            if (opened == null) {
                throw new IOException("no back camera");
            }
            try {
                opened.setPreviewDisplay(holder);
            } catch (IOException | RuntimeException e) {
                opened.release();
                throw e;
            }
            // The preview is shown upright in portrait; the decode loop turns each frame likewise.
            opened.setDisplayOrientation(90);
            Camera.Size size = opened.getParameters().getPreviewSize();
            resolution = new Point(size.width, size.height);
            camera = opened;
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    /** The next preview frame goes to handler as message what, with arg1 width, arg2 height, obj the bytes. */
    public void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, what);
            if (useOneShotPreviewCallback) {
                camera.setOneShotPreviewCallback(previewCallback);
            } else {
                camera.setPreviewCallback(previewCallback);
            }
        }
    }
}
