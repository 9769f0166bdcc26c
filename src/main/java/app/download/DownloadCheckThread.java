/*
 * Keeps the download rows and the running work in step: after purging deleted rows it loops
 * forever, reading active rows from the downloads content provider, holding them to
 * KTDownloadService.maxTasks, promoting waiting rows into free slots and starting or cancelling a
 * DownloadThreadManager per row so the service's task map follows the rows. Each pass also
 * refreshes per-row SpeedTracker entries and notifications, and at most once a second it updates
 * the listeners. With no active rows the thread waits on the service lock until notified, as
 * NotifyLockRunnable does after DownloadDbObserver sees a change. An interrupt is rethrown
 * unchecked and ends the thread.
 */
package app.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;

import app.core.Api;
import app.json.Logger;
import com.quamevel.downloader.KTDownloadBean;
import com.quamevel.downloader.KTDownloadService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.text.StringsKt;
import app.ui.ViewUtils;

public final class DownloadCheckThread extends Thread {
	public final KTDownloadService service;

	public DownloadCheckThread(KTDownloadService kTDownloadService) {
		this.service = kTDownloadService;
		setName("DownloadServiceCheckThread");
	}

	@Override
	public void run() {
		try {
			// Priority 10 is Android's background thread priority, and the one-second pause delays
			// the first pass after start.
			android.os.Process.setThreadPriority(10);
			Thread.sleep(1000L);

			KTDownloadService.trimOldDownloads(service);
			ContentResolver contentResolver = service.getContentResolver();
			Uri uri = Uri.parse(ViewUtils.startBuilder("content://")
				.append(DownloadAuthority.instance.getDownloadAuthority())
				.append("/downloads")
				.toString());
			// Rows flagged deleted=1 are removed once at start, and the loop never repeats this.
			contentResolver.delete(uri, "deleted=1", null);
			long last_notify_list = System.currentTimeMillis();
			while (true) {
				// Rows with status 2, 5 or 3 count against maxTasks, and a fresh list is read on
				// every pass.
				ArrayList<KTDownloadBean> current_download_list = KTDownloadService.getDownloadsByStatus(this.service, new int[]{2, 5, 3});
				// Example: with maxTasks 3 and five active rows, the rows at indexes 3 and 4 are
				// set to status 1. The in-memory list still holds all five, so the rest of this
				// pass treats them as active.
				if (current_download_list.size() > KTDownloadService.maxTasks) {
					int index = KTDownloadService.maxTasks;
					int size = current_download_list.size();
					if (index < size) {
						while (true) {
							ContentResolver resolver = this.service.getContentResolver();
							int id = current_download_list.get(index).get_id();

							String itemPath = StringsKt.replace(ViewUtils.startBuilder("content://")
								.append(DownloadAuthority.instance.getDownloadAuthority())
								.append("/downloads/#")
								.toString(), "#", String.valueOf(id), false);
							Uri itemUri = Uri.parse(itemPath);
							ContentValues values = new ContentValues();
							values.put("status", Integer.valueOf(1));
							resolver.update(itemUri, values, null, null);
							if (index + 1 >= size) {
								break;
							}
							index++;
						}
					}
				} else {
					// With a free slot, status 1 rows are switched to status 2 in list order until
					// the list holds maxTasks rows; e.g. maxTasks 3, one active row and four
					// waiting rows promotes the first two.
					ArrayList<KTDownloadBean> pendingList = KTDownloadService.getDownloadsByStatus(this.service, new int[]{1});
					for (KTDownloadBean pending : pendingList) {
						if (current_download_list.size() < KTDownloadService.maxTasks) {
							current_download_list.add(pending);
							ContentResolver resolver = this.service.getContentResolver();
							int id = pending.get_id();

							String itemPath = StringsKt.replace(ViewUtils.startBuilder("content://")
								.append(DownloadAuthority.instance.getDownloadAuthority())
								.append("/downloads/#")
								.toString(), "#", String.valueOf(id), false);
							Uri itemUri = Uri.parse(itemPath);
							ContentValues values = new ContentValues();
							values.put("status", Integer.valueOf(2));
							resolver.update(itemUri, values, null, null);
						}
					}
				}
				// A running task whose id is no longer in the active list is stopped: its manager
				// and every worker are flagged, its map and SpeedTracker entries are dropped, and
				// its row is rescanned and notified.
				for (Map.Entry<Integer, DownloadThreadManager> entry : this.service.getDownloadTasks().entrySet()) {
					Iterator<KTDownloadBean> iterator = current_download_list.iterator();
					while (true) {
						if (iterator.hasNext()) {
							KTDownloadBean bean = iterator.next();
							if (entry.getKey().intValue() == bean.get_id()) {
								break;
							}
						} else {
							Logger.INSTANCE.info(this.service.getTag(), ViewUtils.startBuilder("id=").append(entry.getKey().intValue()).append(" is not running anymore, cancel thread").toString());
							DownloadThreadManager task = entry.getValue();
							task.setStopped(true);
							Iterator<DownloadThread> workers = task.getDownloadParts().iterator();
							while (workers.hasNext()) {
								workers.next().canceled = true;
							}
							this.service.getDownloadTasks().remove(entry.getKey());
							this.service.getCallbacks().remove(entry.getKey());
							ContentResolver resolver = this.service.getContentResolver();
							int intValue = entry.getKey().intValue();

							String itemPath = StringsKt.replace(ViewUtils.startBuilder("content://")
								.append(DownloadAuthority.instance.getDownloadAuthority())
								.append("/downloads/#")
								.toString(), "#", String.valueOf(intValue), false);
							Uri itemUri = Uri.parse(itemPath);
							// The row is re-read so the media scanner gets the file path and the
							// notification shows the row's current state; the one-second sleep
							// comes before that notification.
							Cursor cursor = resolver.query(itemUri, null, null, null, null);
							if (cursor.moveToFirst()) {
								KTDownloadBean fromCursor = DownloadUtilsKt.fromCursor(cursor);
								MediaScannerConnection.scanFile(this.service.getApplicationContext(), new String[]{fromCursor.getPath()}, null, null);
								Logger.INSTANCE.info(this.service.getTag(), "sleep 1s to notify complete notification");
								Thread.sleep(1000L);
								this.service.getNotification().showNotification(fromCursor);
							}
							cursor.close();
							break;
						}
					}
				}
				// With no active rows, handler message 0 is queued five minutes ahead and the
				// thread waits on the lock; a notify on that lock cancels the message and the loop
				// re-reads the rows.
				if (current_download_list.size() == 0) {
					synchronized (this.service.getLock()) {
						Logger.INSTANCE.info(this.service.getTag(), "Lock size is empty");
						Logger.INSTANCE.info(this.service.getTag(), "running size is empty, wait 5 mins");
						this.service.getHandler().sendEmptyMessageDelayed(0, 300000);
						this.service.getLock().wait();
						Logger.INSTANCE.info(this.service.getTag(), "new download adds, ignore stop self message");
						this.service.getHandler().removeMessages(0);
					}
					Logger.INSTANCE.info(this.service.getTag(), "UnLock size is empty");
				} else {
					// Work remains, so any queued message 0 is withdrawn.
					this.service.getHandler().removeMessages(0);

					// Each active row feeds its current byte count to its SpeedTracker, creating
					// one on first sight, and gets a DownloadThreadManager on the service executor
					// when none is registered for its id.
					for (KTDownloadBean item : current_download_list) {
						if (this.service.getCallbacks().containsKey(item.get_id())) {
							SpeedTracker speedTracker = this.service.getCallbacks().get(item.get_id());
							if (speedTracker != null) {
								speedTracker.updateBytes(item.getCurrentBytes());
							}
						} else {
							Map<Integer, SpeedTracker> callbacks = this.service.getCallbacks();
							Integer id = item.get_id();
							SpeedTracker tracker = new SpeedTracker();
							tracker.updateBytes(item.getCurrentBytes());
							callbacks.put(id, tracker);
						}
						if (!this.service.getDownloadTasks().containsKey(item.get_id())) {
							Map<Integer, DownloadThreadManager> downloadTasks = this.service.getDownloadTasks();
							Integer id = item.get_id();
							DownloadThreadManager tracker = new DownloadThreadManager(item);
							this.service.getExecutor().execute(tracker);
							downloadTasks.put(id, tracker);

							Logger.INSTANCE.info(
								ViewUtils.startBuilder("TAG, id=")
									.append(item.get_id())
									.append(" is not running yet, start thread")
									.toString());
						}
						this.service.getNotification().showNotification(item);
						// The listener update runs on the main thread with this pass's list, at
						// most once per second.
						if (System.currentTimeMillis() - last_notify_list > 1000) {
							last_notify_list = System.currentTimeMillis();
							Api.getMainHandler().post(new ListenerNotifier(this, current_download_list));
						}
					}
					// The active rows are checked again after a second.
					Thread.sleep(1000L);
				}
			}
		} catch (InterruptedException e) {
			throw sneakyThrow(e);
		}
	}

	// Rethrows the checked exception unchanged.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
