/*
 * Ends the whole process with exit status 0 on any message it handles.
 */
package app.download;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint({"HandlerLeak"})
public final class ExitHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        System.exit(0);
    }
}
