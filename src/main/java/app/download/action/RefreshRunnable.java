/*
 * DeleteConfirmAction posts this to reload the history adapter with refresh(true) after the
 * checked downloads are removed.
 */
package app.download.action;

public final class RefreshRunnable implements Runnable {
    public final DeleteConfirmAction dialogAction;

    @Override
    public final void run() {
        this.dialogAction.listener.fragment.adapter.refresh(true);
    }

    public RefreshRunnable(DeleteConfirmAction dialogAction) {
        this.dialogAction = dialogAction;
    }
}
