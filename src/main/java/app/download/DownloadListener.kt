package app.download

import com.quamevel.downloader.KTDownloadBean

/**
 * A downloads screen that takes the service's progress pushes (see ListUpdateTask).
 */
interface DownloadListener {
    fun refreshItems(list: ArrayList<KTDownloadBean>)
}
