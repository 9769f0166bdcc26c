/*
 * Wakes one thread waiting on the service lock; notify must be called while holding that lock's
 * monitor.
 */
package app.download;

public final class NotifyLockRunnable implements Runnable {
    public final DownloadDbObserver observer;

    public NotifyLockRunnable(DownloadDbObserver downloadDbObserver) {
        this.observer = downloadDbObserver;
    }

    @Override
    public final void run() {
        synchronized (this.observer.service.getLock()) {
            this.observer.service.getLock().notify();
        }
    }
}
