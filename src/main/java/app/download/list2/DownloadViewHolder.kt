/*
 * Row holder for the download list that binds the row's views, applies theme colours and
 * drawables, and installs the click, long-click and action-icon listeners. It also walks up from
 * the parent to the top of the view tree, so listeners can reach the screen's menu layout and
 * navigation bar.
 */
package app.download.list2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.main.ui.widget.list.holder.SelectableHolder
import app.download.list.DownloadHistoryAdapter
import app.util.ResourceHelper
import com.quamevel.browser.R
import com.quamevel.downloader.KTDownloadBean
import com.quamevel.kutogroup.view.KTViewNavigation

class DownloadViewHolder(parent: ViewGroup) :
    SelectableHolder(parent, R.layout.aw) {
    val rootView: View
    val menuLayout: LinearLayout?
    val navigation: KTViewNavigation?
    @JvmField val iconView: ImageView = itemView.findViewById<ImageView>(R.id.dy)!!
    @JvmField val downloadTitleTv: TextView = itemView.findViewById<TextView>(R.id.iw)!!
    @JvmField val downloadProgressPb: ProgressBar = itemView.findViewById<ProgressBar>(R.id.gi)!!
    @JvmField val downloadSizeTv: TextView = itemView.findViewById<TextView>(R.id.it)!!
    @JvmField val downloadStatusTv: TextView = itemView.findViewById<TextView>(R.id.iv)!!

    @JvmField val downloadActionIv: ImageView = itemView.findViewById<ImageView>(R.id.dx)!!

    init {
        // get root view
        var tmpView: View = parent
        // Climbs parents until the next one is not a View, ending on the topmost View reachable
        // from the list's parent.
        while(tmpView.parent is View){
            tmpView = tmpView.parent as View
        }
        rootView = tmpView
        // Both lookups may return null when the top view lacks these ids, which is why the fields
        // are nullable and the listeners use safe calls.
        menuLayout = rootView.findViewById(R.id.fn)
        navigation = rootView.findViewById(R.id.ga)
        (downloadTitleTv as TextView).setTextColor(ResourceHelper.getInstance().getColor(R.color.color_text_default))
        downloadProgressPb.progressDrawable = ResourceHelper.getInstance().getDrawable(R.drawable.drawable_progress_download)
        downloadSizeTv.setTextColor(ResourceHelper.getInstance().getColor(R.color.color_text_sub))
        downloadStatusTv.setTextColor(ResourceHelper.getInstance().getColor(R.color.color_text_sub))
        downloadActionIv.setOnClickListener(DownloadActionListener(this, parent))
        itemView.setOnClickListener(DownloadClickListener(this))
        itemView.setOnLongClickListener(SelectModeLongClickListener(this))
    }

    /**
     * Both getters cast what the base holder returns, so they throw if the adapter or the bound
     * item is of another type.
     */
    val downloadAdapter: DownloadHistoryAdapter
        get() = this.getAdapter() as DownloadHistoryAdapter

    val downloadBean: KTDownloadBean
        get() = this.getItem() as KTDownloadBean
}
