package app.http;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler that HttpClient posts results through.
 */
public final class ResponseHandler extends Handler {
    public ResponseHandler(Looper looper) {
        super(looper);
    }
}
