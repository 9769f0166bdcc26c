/*
 * Runs a looper thread that owns a DecodeHandler, and uses a one-count latch so callers of
 * getHandler block until run has created that handler.
 */
package app.scan;

import android.os.Handler;
import android.os.Looper;

import com.zbar.lib.CaptureActivity;

import java.util.concurrent.CountDownLatch;

public final class DecodeThread extends Thread {
    public Handler handler;
    public CaptureActivity activity;
    public final CountDownLatch handlerLatch;

    public DecodeThread(CaptureActivity paramActivity) {
        this.activity = paramActivity;
        this.handlerLatch = new CountDownLatch(1);
    }

    public Handler getHandler() {
        try {
            // If the wait is interrupted, the field is returned as it stands, which is null when
            // run has not yet built the handler.
            this.handlerLatch.await();
            return this.handler;
        } catch (InterruptedException localInterruptedException) {
        }

        return this.handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        // Created after Looper.prepare, so the handler is bound to this thread's looper and its
        // messages are processed here.
        this.handler = new DecodeHandler(this.activity);
        this.handlerLatch.countDown();
        Looper.loop();
    }
}
