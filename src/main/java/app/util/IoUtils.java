/*
 * Stream helpers: copy moves all bytes from one stream to another through a 4096-byte buffer,
 * readBytes uses copy to load a whole stream into an array, and closeQuietly closes a resource
 * while logging failures. An IOException raised while copying escapes unchecked through
 * sneakyThrow.
 */
package app.util;

import app.json.Logger;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.jvm.internal.Intrinsics;

public final class IoUtils {
    public static final String TAG = "KTIO";

    /**
     * Reads until read returns -1 and returns the byte count; neither stream is closed or flushed.
     * Example: a 10000-byte input is written in chunks of at most 4096 bytes, such as 4096, 4096
     * and 1808, and the method returns 10000.
     */
    public static final long copy(InputStream inputStream, OutputStream outputStream) {
        try {
            if (inputStream == null) {
                Intrinsics.throwJavaNpe("in");
                throw null;
            } else if (outputStream != null) {
                byte[] bArr = new byte[4096];
                long j = 0;
                for (int read = inputStream.read(bArr); read >= 0; read = inputStream.read(bArr)) {
                    outputStream.write(bArr, 0, read);
                    j += (long) read;
                }
                return j;
            } else {
                Intrinsics.throwJavaNpe("out");
                throw null;
            }
        } catch (IOException ioException) {
            // The original IOException propagates unchanged; sneakyThrow never returns, and the
            // throw keyword only lets the method compile without a return value.
            throw sneakyThrow(ioException);
        }
    }

    /**
     * Holds the entire remaining stream in memory and leaves the stream open.
     */
    public static final byte[] readBytes(InputStream inputStream) {
        if (inputStream != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            copy(inputStream, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            Intrinsics.checkNotNullExpressionValue(byteArray, "bos.toByteArray()");
            return byteArray;
        }
        Intrinsics.throwJavaNpe("is");
        throw null;
    }

    /**
     * Null is ignored; only IOException is caught and logged under TAG, and other exceptions still
     * propagate.
     */
    public static final void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger.INSTANCE.error(TAG, (Throwable) e);
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is unchecked and erased at runtime, so the checked exception is thrown
        // as is, and callers need no throws clause.
        throw (T) thrown;
    }
}
