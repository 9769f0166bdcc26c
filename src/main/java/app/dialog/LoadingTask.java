package app.dialog;

import app.core.Api;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class LoadingTask implements Runnable {
    
    public final LoadingPopup.LoadingCallback callback;
    
    public final PopupShowTask task;
    
    public LoadingTask(LoadingPopup.LoadingCallback callback, PopupShowTask task) {
        this.callback = callback;
        this.task = task;
    }
    
    @Override
    public final void run() {
        android.os.Process.setThreadPriority(10);
        Object result = this.callback.doInBackground();
        // Only true or Unit counts as done. Any other result leaves the popup showing and
        // onFinish is never called.
        if (Intrinsics.areEqual(result, true) || Intrinsics.areEqual(result, Unit.INSTANCE)) {
            Api.Companion.getHandler().post(new DialogDismissRunnable(this));
        }
    }
}
