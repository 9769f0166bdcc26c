package app.scan.reader.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * After each focus it sends the message to the handler a little later, which asks for the next
 * focus; then it forgets the handler until it is set again.
 */
public final class AutoFocusCallback implements Camera.AutoFocusCallback {
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    public Handler handler;
    public int message;

    public void setHandler(Handler handler, int message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        Handler target = handler;
        if (target != null) {
            target.sendMessageDelayed(target.obtainMessage(message, success), AUTO_FOCUS_INTERVAL_MS);
            handler = null;
        }
    }
}
