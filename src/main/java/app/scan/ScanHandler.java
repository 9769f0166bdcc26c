/*
 * Drives the scan loop on the thread that created it. It starts a DecodeThread, asks CameraManager
 * for a preview frame addressed to that thread's handler, and keeps autofocus re-arming while the
 * preview runs. Decode results come back as success or failure messages: success stops the loop
 * and hands the text to the activity, while failure requests another frame. The state field gates
 * these steps. SUCCESS allows a restart, and PREVIEW means a frame or focus cycle is under way.
 * DONE, set by quitSynchronously, stops further requests before the camera and decode thread shut
 * down.
 */
package app.scan;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.quamevel.browser.R;
import com.zbar.lib.CaptureActivity;

import app.scan.reader.camera.AutoFocusCallback;
import app.scan.reader.camera.CameraManager;

public final class ScanHandler extends Handler {
    public DecodeThread decodeThread = null;
    public CaptureActivity activity = null;
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    public State state;

    public ScanHandler(CaptureActivity paramActivity) {
        this.activity = paramActivity;
        this.decodeThread = new DecodeThread(paramActivity);
        this.decodeThread.start();
        // Set to SUCCESS first so the restartPreviewAndDecode call below passes its state check
        // and makes the first frame request.
        this.state = State.SUCCESS;
        CameraManager localCameraManager = CameraManager.instance;
        Camera localCamera = localCameraManager.camera;
        // Starts the preview only when it is not already running, and records that in the shared
        // CameraManager flag.
        if ((localCamera != null) && (!localCameraManager.previewing)) {
            localCamera.startPreview();
            localCameraManager.previewing = true;
        }
        restartPreviewAndDecode();
    }

    public void quitSynchronously() {
        this.state = State.DONE;
        CameraManager localCameraManager = CameraManager.instance;
        Camera localCamera = localCameraManager.camera;
        if ((localCamera != null) && (localCameraManager.previewing)) {
            if (!localCameraManager.useOneShotPreviewCallback) {
                // A repeating preview callback is cleared before stopping so no more frames
                // arrive; one-shot mode needs no clearing here.
                localCamera.setPreviewCallback(null);
            }
            localCameraManager.camera.stopPreview();
            // Detaching both callbacks keeps late camera events from posting to handlers that are
            // shutting down.
            localCameraManager.previewCallback.setHandler(null, 0);
            localCameraManager.autoFocusCallback.setHandler(null, 0);
            localCameraManager.previewing = false;
        }
        // Ends the decode thread's looper and waits for it, so no scan leaves a thread behind.
        Message.obtain(this.decodeThread.getHandler(), R.id.gn).sendToTarget();
        try {
            this.decodeThread.join();
        } catch (InterruptedException e) {
        }
        // Drops pending result, frame and focus messages so none of them is handled after
        // quitting.
        removeMessages(R.id.b9);
        removeMessages(R.id.b8);
        removeMessages(R.id.b7);
        removeMessages(R.id.ah);
    }

    /**
     * Acts only after a success, so a repeated restart message cannot start a second frame request
     * while one is in progress; getHandler may block until the decode thread's handler exists.
     */
    public final void restartPreviewAndDecode() {
        if (this.state == State.SUCCESS) {
            this.state = State.PREVIEW;
            CameraManager.instance.requestPreviewFrame(this.decodeThread.getHandler(), R.id.b7);
            CameraManager localCameraManager = CameraManager.instance;
            Camera localCamera = localCameraManager.camera;
            if ((localCamera != null) && (localCameraManager.previewing)) {
                AutoFocusCallback localAutoFocusCallback = localCameraManager.autoFocusCallback;
                // When focusing completes, the callback sends message ah back to this handler,
                // which uses it to focus again.
                localAutoFocusCallback.handler = this;
                localAutoFocusCallback.message = R.id.ah;
                localCamera.autoFocus(localAutoFocusCallback);
            }
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.ah) {
            // Refocuses only in PREVIEW, so autofocus stops after a success or a quit.
            if (this.state == State.PREVIEW) {
                CameraManager localCameraManager = CameraManager.instance;
                Camera localCamera = localCameraManager.camera;
                if ((localCamera != null) && (localCameraManager.previewing)) {
                    AutoFocusCallback localAutoFocusCallback = localCameraManager.autoFocusCallback;
                    localAutoFocusCallback.handler = this;
                    localAutoFocusCallback.message = R.id.ah;
                    localCamera.autoFocus(localAutoFocusCallback);
                }
            }
        } else if (message.what == R.id.gp) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.b9) {
            // SUCCESS both ends the frame loop and lets a later restart message begin the next
            // scan.
            this.state = State.SUCCESS;
            this.activity.handleDecode((String) message.obj);
        } else if (message.what == R.id.b8) {
            // A failed frame at once requests the next one, which keeps the decode loop going.
            this.state = State.PREVIEW;
            CameraManager.instance.requestPreviewFrame(this.decodeThread.getHandler(), R.id.b7);
        }
    }
}
