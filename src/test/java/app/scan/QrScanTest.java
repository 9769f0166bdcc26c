/*
 * Feeds the scanner activity one synthetic camera frame and checks that the decoded text comes
 * back as its result. frameWithQrCode draws a ZXing-encoded QR code into a YUV preview buffer. The
 * test opens the activity, fires the preview surface's callbacks, pushes the frame through the
 * shadow camera's preview callback and drains the main looper until the activity finishes. Pausing
 * the activity afterwards must end the decode thread.
 */
package app.scan;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.scan.reader.camera.CameraManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quamevel.browser.R;
import com.zbar.lib.CaptureActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

/** The scanner screen decodes a camera frame holding a QR code and gives its text back. */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

    /** A 640x480 YUV420sp preview frame, white, with the QR code of text drawn in its middle. */
    private static byte[] frameWithQrCode(String text) throws Exception {
        int width = 640;
        int height = 480;
        // 640 × 480 × 3 / 2 = 460,800 bytes: a 307,200-byte luminance plane followed by the chroma
        // plane; only the luminance plane is drawn on, and the rest stays 0xFF.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        // For a 200 × 200 matrix, left is (640 − 200) / 2 = 220 and top is (480 − 200) / 2 = 140.
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Dark pixels are zeros on white; the index row × width + column stays within
                    // the luminance plane.
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }

    @Test
    public void frameWithQrCodeDecodesToItsText() throws Exception {
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        CaptureActivity activity = controller.get();
        shadowOf(getMainLooper()).idle();
        SurfaceView preview = activity.findViewById(R.id.sv_scan_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(preview)).getFakeSurfaceHolder();
        // Calls surfaceCreated on each registered callback, as a device would when the preview
        // surface appears, so the scanner can start using the camera.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        ScanHandler scanHandler = (ScanHandler) activity.getHandler();

        shadowOf(CameraManager.instance.camera).invokePreviewCallback(frameWithQrCode("https://example.org/qr"));
        // The result arrives through the main looper, so the test alternates draining it with 10
        // ms sleeps, for up to about five seconds.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("https://example.org/qr", shadowOf(activity).getResultIntent().getStringExtra(CaptureActivity.EXTRA_RESULT));
        // The scan handler's decode thread is read after pausing and must no longer be alive.
        controller.pause();
        assertFalse(scanHandler.decodeThread.isAlive());
    }
}
