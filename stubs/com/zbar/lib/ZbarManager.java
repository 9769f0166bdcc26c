/*
 * A stand-in for com.zbar.lib.ZbarManager, the JNI wrapper of the native ZBar decoder, which is
 * not served here. It hands the decoding on to ZXing (com.google.zxing:core).
 */
package com.zbar.lib;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class ZbarManager {

    /**
     * Decodes the first barcode in a grey frame of width x height bytes (the Y plane of a preview
     * frame), only inside the rectangle x, y, cw, ch when isCrop is set. Gives its text, or null
     * when none is found.
     */
    public String decode(byte[] data, int width, int height, boolean isCrop, int x, int y, int cw, int ch) {
        PlanarYUVLuminanceSource source = isCrop
                ? new PlanarYUVLuminanceSource(data, width, height, x, y, cw, ch, false)
                : new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
