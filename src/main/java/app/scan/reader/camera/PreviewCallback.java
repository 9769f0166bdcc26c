package app.scan.reader.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

/**
 * Hands one preview frame to the handler set last, then forgets the handler until the next
 * request.
 */
public final class PreviewCallback implements Camera.PreviewCallback {
    private Handler handler;
    private int message;

    public void setHandler(Handler handler, int message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point resolution = CameraManager.instance.resolution;
        Handler target = handler;
        if (target != null && resolution != null) {
            target.obtainMessage(message, resolution.x, resolution.y, data).sendToTarget();
            handler = null;
        }
    }
}
