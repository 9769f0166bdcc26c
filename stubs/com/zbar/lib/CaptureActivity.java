/*
 * A stand-in for com.zbar.lib.CaptureActivity, the QR scanner screen of the ZBar library, which is
 * not served here; written from its callers. It shows the camera preview with a scan box, runs the
 * decode loop of app.scan (ScanHandler, DecodeThread, DecodeHandler) on the frames, and gives the
 * decoded text back to the caller as the result (extra "result").
 */
package com.zbar.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.scan.FinishListener;
import app.scan.InactivityTimer;
import app.scan.ScanHandler;
import app.scan.reader.camera.CameraManager;

import com.quamevel.browser.R;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback {
    public static final String EXTRA_RESULT = "result";

    private volatile ScanHandler handler;
    private InactivityTimer inactivityTimer;
    private boolean hasSurface;
    private int cropLeft;
    private int cropTop;
    private int cropWidth;
    private int cropHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_capture);
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.sv_scan_preview)).getHolder();
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.instance.closeDriver();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.cancelTimer();
        inactivityTimer.executor.shutdown();
        super.onDestroy();
    }

    private void initCamera(SurfaceHolder holder) {
        try {
            CameraManager.instance.openDriver(holder);
        } catch (Exception e) {
            FinishListener finish = new FinishListener(this);
            new AlertDialog.Builder(this).setMessage(R.string.str_scan_camera_error)
                    .setPositiveButton(android.R.string.ok, finish).setOnCancelListener(finish).show();
            return;
        }
        // The decode loop turns each frame upright: it is then resolution.y wide and resolution.x
        // tall, and the preview fills the screen, so the scan box maps onto it in proportion.
        Point resolution = CameraManager.instance.resolution;
        View crop = findViewById(R.id.v_scan_crop);
        View root = (View) crop.getParent();
        cropLeft = crop.getLeft() * resolution.y / root.getWidth();
        cropTop = crop.getTop() * resolution.x / root.getHeight();
        cropWidth = crop.getWidth() * resolution.y / root.getWidth();
        cropHeight = crop.getHeight() * resolution.x / root.getHeight();
        if (handler == null) {
            handler = new ScanHandler(this);
        }
    }

    /** Gives the decoded text back to the caller and closes the scanner. */
    public void handleDecode(String result) {
        inactivityTimer.onActivity();
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result));
        finish();
    }

    /** Whether the decode loop also saves the scan box as a picture; this screen does not. */
    public boolean isNeedCapture() {
        return false;
    }

    public int getCropLeft() {
        return cropLeft;
    }

    public int getCropTop() {
        return cropTop;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
