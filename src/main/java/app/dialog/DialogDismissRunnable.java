package app.dialog;

public final class DialogDismissRunnable implements Runnable {
    
    public final LoadingTask task;
    
    public DialogDismissRunnable(LoadingTask loadingTask) {
        task = loadingTask;
    }
    
    @Override
    public final void run() {
        // Posted by LoadingTask through Api's handler. The popup is dismissed before onFinish
        // runs.
        LoadingPopup.callSuperDismiss(task.task.getPopup());
        task.callback.onFinish();
    }
}
