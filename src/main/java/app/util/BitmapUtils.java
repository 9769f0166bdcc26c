/*
 * Produces bitmaps from a view, a file, a stream or a drawable, and turns bitmaps into encoded
 * bytes. Each producer except drawableToBitmap builds or decodes a bitmap and then passes it to
 * scale, which resizes it and recycles the intermediate when a new bitmap results. The $default
 * helpers fill omitted arguments selected by bits of a mask. The single shared INSTANCE holds no
 * state.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapUtils {
    public static final BitmapUtils INSTANCE = new BitmapUtils();

    /**
     * Bits 2, 4 and 8 of the mask replace config, width and height with ARGB_8888, -1 and -1; with
     * both sizes at -1, scale returns the capture unchanged.
     */
    public static /* synthetic */ Bitmap captureView$default(BitmapUtils bitmapUtils, View view, android.graphics.Bitmap.Config config, int i, int i2, int i3, Object obj) {
        if ((i3 & 2) != 0) {
            config = android.graphics.Bitmap.Config.ARGB_8888;
        }
        if ((i3 & 4) != 0) {
            i = -1;
        }
        if ((i3 & 8) != 0) {
            i2 = -1;
        }
        return bitmapUtils.captureView(view, config, i, i2);
    }

    /**
     * The view must already be measured, because its measured width and height size the bitmap,
     * and a zero size makes Bitmap.createBitmap throw. The view is drawn at that size first, then
     * scale applies the requested size and recycles the full capture if a new bitmap results.
     */
    public final Bitmap captureView(View view, android.graphics.Bitmap.Config config, int i, int i2) {
        if (view == null) {
            Intrinsics.throwJavaNpe("view");
            throw null;
        }
        if (config == null) {
            Intrinsics.throwJavaNpe("config");
            throw null;
        }
        Bitmap createBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), config);
        view.draw(new Canvas(createBitmap));
        Intrinsics.checkNotNullExpressionValue(createBitmap, "bitmap");
        return scale(createBitmap, i, i2, true);
    }

    public final Bitmap decodeFile(File file, int i, int i2) {
        if (file == null) {
            Intrinsics.throwJavaNpe("path");
            throw null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // Subsample while decoding so the decoded bitmap is close to the requested size
        BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
        int targetWidth = i <= 0 ? options.outWidth : i;
        int targetHeight = i2 <= 0 ? options.outHeight : i2;
        // The sample size is the smaller of the two shrink ratios, rounded down, so neither side
        // drops below the target. Example: a 4000x3000 file with a 1000x1000 target gives min(4.0,
        // 3.0) = 3; the decoder treats values below 1 as 1 and rounds others down to a power of
        // two, so it decodes at 2000x1500. A target larger than the file gives 0, which means a
        // full-size decode.
        sampleOptions.inSampleSize = (int) Math.floor(Math.min(((double) options.outWidth) / ((double) targetWidth), ((double) options.outHeight) / ((double) targetHeight)));
        Bitmap decodeFile = BitmapFactory.decodeFile(file.getAbsolutePath(), sampleOptions);
        Intrinsics.checkNotNullExpressionValue(decodeFile, "it");
        // scale then stretches the sampled bitmap to the exact target, for example 2000x1500 to
        // 1000x1000, so the aspect ratio is not kept when both sizes are given.
        return scale(decodeFile, i, i2, true);
    }

    public final Bitmap decodeStream(InputStream inputStream, int i, int i2) {
        if (inputStream == null) {
            Intrinsics.throwJavaNpe("stream");
            throw null;
        }
        // The whole stream is decoded at full size without subsampling, and the stream is left
        // open for the caller.
        Bitmap decodeStream = BitmapFactory.decodeStream(inputStream);
        Intrinsics.checkNotNullExpressionValue(decodeStream, "BitmapFactory.decodeStream(stream)");
        return scale(decodeStream, i, i2, true);
    }

    /**
     * Returns the origin untouched only when both sizes are negative; otherwise a size of zero or
     * less keeps that side's original length. Example: 200x100 with i=100 and i2=-1 gives a 0.5 by
     * 1.0 matrix and a 100x100 result. With i=0 and i2=0 the bitmap still goes through
     * createBitmap with a 1:1 matrix.
     */
    public final Bitmap scale(Bitmap bitmap, int i, int i2, boolean z) {
        if (bitmap == null) {
            Intrinsics.throwJavaNpe("origin");
            throw null;
        }
        if (i < 0 && i2 < 0) {
            return bitmap;
        }
        int width = i <= 0 ? bitmap.getWidth() : i;
        int height = i2 <= 0 ? bitmap.getHeight() : i2;
        int width2 = bitmap.getWidth();
        int height2 = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(((float) width) / bitmap.getWidth(), ((float) height) / bitmap.getHeight());
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, width2, height2, matrix, false);
        // createBitmap can hand back the source itself when nothing changes, and recycling it then
        // would invalidate the returned bitmap; this identity check prevents that.
        if (z && createBitmap != bitmap) {
            bitmap.recycle();
        }
        Intrinsics.checkNotNullExpressionValue(createBitmap, "Bitmap.createBitmap(orig…)\n            }\n        }");
        return createBitmap;
    }

    /**
     * Omitted format, quality and recycle flag default to PNG, 100 and false; PNG is lossless and
     * ignores the quality value.
     */
    public static /* synthetic */ byte[] compress$default(BitmapUtils bitmapUtils, Bitmap bitmap, Bitmap.CompressFormat compressFormat, int i, boolean z, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            compressFormat = Bitmap.CompressFormat.PNG;
        }
        if ((i2 & 4) != 0) {
            i = 100;
        }
        if ((i2 & 8) != 0) {
            z = false;
        }
        return bitmapUtils.compress(bitmap, compressFormat, i, z);
    }

    /**
     * Encodes the whole bitmap into memory. The returned array does not depend on the bitmap, so
     * recycling afterwards when z is true still leaves valid bytes, but the caller must not use
     * the bitmap again.
     */
    public final byte[] compress(Bitmap bitmap, Bitmap.CompressFormat compressFormat, int i, boolean z) {
        if (bitmap == null) {
            Intrinsics.throwJavaNpe("origin");
            throw null;
        } else if (compressFormat != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(compressFormat, i, byteArrayOutputStream);
            if (z) {
                bitmap.recycle();
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            Intrinsics.checkNotNullExpressionValue(byteArray, "bos.toByteArray()");
            return byteArray;
        } else {
            Intrinsics.throwJavaNpe("format");
            throw null;
        }
    }

    /**
     * Omitted sizes default to 0, which makes drawableToBitmap fall back to the drawable's
     * intrinsic size.
     */
    public static /* synthetic */ Bitmap drawableToBitmap$default(BitmapUtils bitmapUtils, Drawable drawable, int i, int i2, android.graphics.Bitmap.Config config, int i3, Object obj) {
        if ((i3 & 2) != 0) {
            i = 0;
        }
        if ((i3 & 4) != 0) {
            i2 = 0;
        }
        if ((i3 & 8) != 0) {
            config = android.graphics.Bitmap.Config.ARGB_8888;
        }
        return bitmapUtils.drawableToBitmap(drawable, i, i2, config);
    }

    public final Bitmap drawableToBitmap(Drawable drawable, int i, int i2, android.graphics.Bitmap.Config config) {
        if (config == null) {
            Intrinsics.throwJavaNpe("config");
            throw null;
        } else if (drawable == null) {
            return null;
        } else {
            // A BitmapDrawable yields its own bitmap, and the requested size and config are
            // ignored; recycling that bitmap would also affect the drawable.
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            // The size is chosen in order: the requested size if both values are positive, else
            // the intrinsic size if both are positive, else 1x1, which covers drawables such as
            // plain colors that report -1 as intrinsic size.
            Bitmap createBitmap = (i <= 0 || i2 <= 0) ? (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) ? Bitmap.createBitmap(1, 1, config) : Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), config) : Bitmap.createBitmap(i, i2, config);
            Canvas canvas = new Canvas(createBitmap);
            // The bounds must match the canvas, or the drawable would draw at whatever bounds it
            // last had.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return createBitmap;
        }
    }
}
