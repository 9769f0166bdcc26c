/*
 * Closes an activity after a period with no activity, using one scheduled task that each
 * onActivity call cancels and schedules again. Construction starts the first countdown at once.
 */
package app.scan;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class InactivityTimer {
    public final ScheduledExecutorService executor;
    public ScheduledFuture<?> inactivityFuture = null;
    public final Activity activity;

    public InactivityTimer(Activity paramActivity) {
        // Daemon threads keep a pending countdown from holding the JVM open.
        this.executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
        this.activity = paramActivity;
        onActivity();
    }

    public final void cancelTimer() {
        if (this.inactivityFuture != null) {
            // Passing true interrupts the task if it is already running; clearing the field lets
            // the next call skip the cancel.
            this.inactivityFuture.cancel(true);
            this.inactivityFuture = null;
        }
    }

    // Finishes the activity after 300 seconds without a new call.
    public void onActivity() {
        cancelTimer();
        // The scheduled FinishListener runs on the executor thread, not on the main thread.
        this.inactivityFuture = this.executor.schedule(new FinishListener(this.activity), 300L, TimeUnit.SECONDS);
    }

    private static final class DaemonThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            return thread;
        }
    }
}
