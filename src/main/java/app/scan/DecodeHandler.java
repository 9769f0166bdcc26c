/*
 * Runs on the decode thread and turns each camera preview frame it receives into a barcode result.
 * A frame message carries the image bytes, with the width in arg1 and the height in arg2. The
 * handler rotates the first width*height bytes and asks ZbarManager to decode the activity's crop
 * rectangle. When the activity asks for a capture, it also saves a reduced grayscale JPEG of that
 * rectangle to external storage. It then reports the decoded text, or a failure, through the
 * activity's handler, and a separate quit message stops the thread's looper.
 */
package app.scan;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quamevel.browser.R;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.ZbarManager;

import java.io.File;
import java.io.FileOutputStream;

public final class DecodeHandler extends Handler {
    public CaptureActivity activity = null;

    public DecodeHandler(CaptureActivity paramActivity) {
        this.activity = paramActivity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        if (paramMessage.what == R.id.b7) {
            byte[] arrayOfByte1 = (byte[]) paramMessage.obj;
            // The source rows are i bytes long, so i is the frame width and j its height; after
            // rotation they swap, which is why the decode call and the crop check use j as width
            // and i as height.
            int i = paramMessage.arg1;
            int j = paramMessage.arg2;
            // The output has the full input length, but the loop fills only the first i*j bytes,
            // one byte per pixel; any bytes past that stay zero.
            byte[] arrayOfByte2 = new byte[arrayOfByte1.length];
            int k = 0;
            // Rotates the preview frame by 90 degrees, then decodes it.
            while (true) {
                if (k >= j) {
                    ZbarManager localZbarManager = new ZbarManager();
                    // Width j and height i describe the rotated buffer; a null result means
                    // nothing was found in the crop, which leads to the failure message below.
                    String str = localZbarManager.decode(arrayOfByte2, j, i, true, this.activity.getCropLeft(), this.activity.getCropTop(), this.activity.getCropWidth(), this.activity.getCropHeight());
                    if (str != null) {
                        if (this.activity.isNeedCapture()) {
                            int n = this.activity.getCropLeft();
                            int i1 = this.activity.getCropTop();
                            int i2 = this.activity.getCropWidth();
                            int i3 = this.activity.getCropHeight();
                            // Checked against the rotated size, so a crop that fits only the
                            // unrotated frame is rejected here, before any pixel is read.
                            if ((n + i2 > j) || (i1 + i3 > i)) {
                                throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
                            }
                            // Grayscale bitmap of the crop area at half resolution.
                            int i4 = i2 / 2;
                            int i5 = i3 / 2;
                            int[] arrayOfInt = new int[i4 * i5];
                            // Offset of the crop's top-left pixel in the rotated buffer: row i1
                            // times the row length j, plus column n.
                            int i6 = n + j * i1;
                            for (int i7 = 0; i7 < i5; i7++) {
                                int i8 = i7 * i4;
                                for (int i9 = 0; i9 < i4; i9++) {
                                    // Samples every second byte across the row. Odd crop sizes
                                    // lose their last column or row, so a width of 101 gives 50
                                    // pixels.
                                    int j1 = arrayOfByte2[(i6 + i9 * 2)] & 0xFF;
                                    // Multiplying by 0x10101 copies the gray value into red, green
                                    // and blue, so 0x80 becomes 0xFF808080 with full alpha.
                                    arrayOfInt[(i8 + i9)] = (0xFF000000 | 0x10101 * j1);
                                }
                                // Advances two source rows per output row, halving the height like
                                // the width.
                                i6 += 2 * j;
                            }
                            Bitmap localBitmap = Bitmap.createBitmap(arrayOfInt, 0, i4, i4, i5, Bitmap.Config.ARGB_8888);
                            try {
                                String str1 = Environment.getExternalStorageDirectory().getAbsolutePath();
                                File localFile;
                                File file = new File(str1 + "/Qrcode/");
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                // Any earlier capture is deleted first, so only the latest scan is
                                // kept under this fixed name.
                                localFile = new File(str1 + "/Qrcode/" + "Qrcode.jpg");
                                if (localFile.exists()) {
                                    localFile.delete();
                                }
                                localFile.createNewFile();
                                FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
                                try {
                                    localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localFileOutputStream);
                                    localFileOutputStream.flush();
                                } finally {
                                    localFileOutputStream.close();
                                }
                            } catch (Exception localException) {
                                localException.printStackTrace();
                            } finally {
                                // Recycled whether or not the write succeeded, freeing the pixel
                                // memory on every capture.
                                localBitmap.recycle();
                            }
                        }
                        // With no activity handler, no message is sent and the result is dropped.
                        if (this.activity.getHandler() != null) {
                            Message localMessage = new Message();
                            localMessage.obj = str;
                            localMessage.what = R.id.b9;
                            this.activity.getHandler().sendMessage(localMessage);
                        }
                    } else if (this.activity.getHandler() != null) {
                        this.activity.getHandler().sendEmptyMessage(R.id.b8);
                    }
                    // Returning here means a frame message never reaches the quit check below.
                    return;
                }
                for (int m = 0; m < i; m++) {
                    // Source row k, column m lands at row m, column j-1-k of a j-wide image. For a
                    // 4x2 frame (i=4, j=2), source index 1 (row 0, column 1) goes to 1*2+2-0-1 =
                    // 3.
                    arrayOfByte2[(m * j + j - k - 1)] = arrayOfByte1[(k * i + m)];
                }
                k++;
            }
        }
        if (paramMessage.what == R.id.gn) {
            // Stopping this thread's looper lets DecodeThread.run return, so the thread can be
            // joined.
            Looper.myLooper().quit();
        }
    }
}
