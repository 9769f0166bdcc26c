/*
 * Pushes one list of download beans to every registered DownloadManager listener while holding
 * DownloadManager.lock, so the listener list cannot change during the loop.
 */
package app.download

import com.quamevel.downloader.KTDownloadBean

internal class ListUpdateTask(val tasks: List<KTDownloadBean>) : Runnable {
    override fun run() {
        synchronized(DownloadManager.lock) {
            for (listener in DownloadManager.listeners) {
                val items = tasks as ArrayList<KTDownloadBean>
                listener.refreshItems(items)
            }
        }
    }
}
