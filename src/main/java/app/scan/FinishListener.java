/*
 * Ends the given activity whenever a dialog button is pressed, a dialog is cancelled, or the
 * object is run as a task.
 */
package app.scan;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, Runnable {
    public final Activity activity;

    public FinishListener(Activity paramActivity) {
        this.activity = paramActivity;
    }

    @Override
    public void onCancel(DialogInterface paramDialogInterface) {
        this.activity.finish();
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.activity.finish();
    }

    @Override
    public void run() {
        // As a Runnable it calls finish on whichever thread runs it, such as the timer thread in
        // InactivityTimer.
        this.activity.finish();
    }
}
