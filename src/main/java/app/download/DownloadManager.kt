/*
 * Acts as a single entry point for downloads. It reads and writes the concurrent task limit and
 * queries download rows through a content provider under DownloadAuthority's authority. It hands
 * pause, resume, cancel and insert work to Api.executor as runnables, and resume and add also
 * start KTDownloadService. Listeners sit in a shared list guarded by lock. Adding a listener binds
 * the service and removing the last one unbinds it, so addListener and removeListener calls are
 * meant to be paired.
 */
package app.download

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.database.Cursor
import android.net.Uri
import android.os.IBinder
import app.core.Api
import app.download.DownloadUtilsKt.fromCursor
import app.json.Logger
import com.quamevel.downloader.KTDownloadBean
import com.quamevel.downloader.KTDownloadService

@SuppressLint("StaticFieldLeak")
object DownloadManager {
    // The name Java callers use for this object.
    @JvmField val instance = this
    val tag = "KTDownloadManager"
    /**
     * Guards listeners; ListUpdateTask takes the same monitor while it iterates, so adds and
     * removes cannot interleave with a refresh.
     */
    val lock = Any()
    val deathRecipient: IBinder.DeathRecipient = ServiceDeathRecipient()
    private val serviceConnection: ServiceConnection = DownloadServiceConnection()
    val listeners = ArrayList<DownloadListener>()
    var callback: DownloadHandler? = null
    /**
     * Initialized with the object, so Api.context must be usable before DownloadManager is first
     * touched.
     */
    val notificationManager: NotificationManager = (Api.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    @JvmField val worker = DownloadListenerStub()

    var maxTaskCount: Int
        get() {
            val resolver = Api.context.contentResolver
            val uri = Uri.parse("content://" + DownloadAuthority.instance.downloadAuthority + "/config")
            // Queries the provider on every read; nothing is cached.
            val cursor: Cursor? = resolver.query(uri, null, null, null, null)
            // falls back to 3 when the provider has no config row
            val count = if (cursor != null) {
                // Reads column 0 of the first row by position, while the setter writes the
                // max_count column by name; use closes the cursor even if getInt throws.
                cursor.use { (if (it.moveToFirst()) it.getInt(0) else null) ?: 3 }
            } else {
                3
            }
            Logger.info(tag, "download task num is $count")
            return count
        }
        set(count) {
            val resolver = Api.context.contentResolver
            val uri = Uri.parse("content://" + DownloadAuthority.instance.downloadAuthority + "/config")
            val values = ContentValues()
            values.put("max_count", count)
            // No selection is passed, so the provider decides which config rows change, and the
            // returned row count is ignored.
            resolver.update(uri, values, null, null)
        }

    fun unbindDownloadService() {
        Logger.info(tag, "unbind download service")
        try {
            // Unbinding a connection that is not bound throws, for example when removeListener is
            // called again on an already empty list; the catch only logs it.
            Api.context.unbindService(serviceConnection)
        } catch (e: Exception) {
            Logger.error(tag, e)
        }
    }

    fun queryBytes(taskId: Int): Long {
        try {
            // Reads the var once, so a concurrent reassignment cannot null it between the check
            // and the call; returns 0 when it is null or getSpeed throws.
            val handler = callback
            return handler?.getSpeed(taskId) ?: 0L
        } catch (e: Exception) {
            return 0
        }
    }

    fun pauseTask(taskId: Int) {
        // Only queues the work, so the call returns before the task is actually paused.
        Api.executor.execute(PauseDownloadTask(taskId))
    }

    fun resumeTask(taskId: Int) {
        Api.executor.execute(ResumeDownloadTask(taskId))
        // The service is started right after queuing, without waiting for the runnable to finish.
        Api.context.startService(Intent(Api.context, KTDownloadService::class.java))
    }

    fun addRequest(request: DownloadRequest) {
        Api.executor.execute(DownloadInsertTask(request))
        Api.context.startService(Intent(Api.context, KTDownloadService::class.java))
    }

    fun removeListener(listener: DownloadListener) {
        Logger.info(tag, "removeDownloadListener")
        synchronized(lock) {
            listeners.remove(listener)
            // The size is checked inside the lock, so only a call that leaves the list empty
            // unbinds.
            if (listeners.size == 0) {
                unbindDownloadService()
            }
        }
    }

    fun cancelTask(taskId: Int) {
        Api.executor.execute(DeleteDownloadTask(taskId))
    }

    @SuppressLint("Recycle")
    fun queryDownloads(selection: String?, selectionArgs: Array<String>?): ArrayList<KTDownloadBean> {
        val result = ArrayList<KTDownloadBean>()
        val resolver = Api.context.contentResolver
        val uri = Uri.parse("content://" + DownloadAuthority.instance.downloadAuthority + "/downloads")
        // selection and selectionArgs go to the /downloads query unchanged, and each row becomes a
        // bean through fromCursor.
        val cursor: Cursor? = resolver.query(uri, null, selection, selectionArgs, null)
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    result.add(fromCursor(cursor))
                }
                // If fromCursor throws, the catch keeps the rows already read and returns them
                // without the rest.
                cursor.close()
            } catch (e: Exception) {
            }
        }
        return result
    }

    fun addListener(listener: DownloadListener) {
        Logger.info(tag, "bind download service")
        try {
            // Binds on every call before taking the lock, even for a listener already in the list.
            Api.context.bindService(Intent(Api.context, KTDownloadService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
        } catch (e: Exception) {
            Logger.error(tag, e)
        }
        Logger.info(tag, "addDownloadListener")
        synchronized(lock) {
            // The contains check keeps each listener in the list once, so a single removeListener
            // takes it out.
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
    }
}
