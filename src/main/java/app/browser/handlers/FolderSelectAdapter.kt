/*
 * Shows storage volumes as selectable rows and handles a tapped volume. The base class fills the
 * list through the function returned by fetchItems, and each row keeps its volume in the name
 * view's tag. onClick reads that tag back: a removable volume goes to a confirmation dialog, and
 * any other volume becomes the current path and starts a reload.
 */
package app.browser.handlers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.StorageVolume2
import com.quamevel.browser.KTActivitySelectFolder
import com.quamevel.browser.R
import app.core.Api
import app.util.ResourceHelper
import com.quamevel.kutogroup.view.KTViewNavigation
import app.dialog.BaseDialog
import c.d.d.g.a.adapter.LoadItemsDeferredTask
import c.d.d.g.a.adapter.RecyclerAdapterBase
import java.util.ArrayList

class FolderSelectAdapter(val activity: KTActivitySelectFolder) : RecyclerAdapterBase<KTActivitySelectFolder.KTHolderSelectFolder, StorageVolume2>(), View.OnClickListener {
    /**
     * Returns a FolderListProvider built on this adapter as the function the base class calls to
     * produce the volume list.
     */
    override fun fetchItems(): () -> ArrayList<StorageVolume2> {
        return FolderListProvider(this@FolderSelectAdapter)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KTActivitySelectFolder.KTHolderSelectFolder {
        val view = LayoutInflater.from(this.activity).inflate(R.layout.au, parent, false)
        return KTActivitySelectFolder.KTHolderSelectFolder(view)
    }

    override fun onBindViewHolder(holder: KTActivitySelectFolder.KTHolderSelectFolder, position: Int) {
        val h = holder as KTActivitySelectFolder.KTHolderSelectFolder
        val volume = h.item as StorageVolume2
        h.nameView.setText(volume.description)
        // The tag carries the volume to onClick, and this adapter is the one listener shared by
        // every row.
        h.nameView.tag = volume
        h.nameView.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        val volume = view!!.tag as StorageVolume2
        // A removable volume is not selected here; confirming the dialog hands the choice to
        // DownloadFolderConfirmAction.
        if (volume.removable) {
            val dlg = BaseDialog(activity)
            dlg.message = ResourceHelper.instance.getString(R.string.str_download_sd_card_warning)
            dlg.setOkText(ResourceHelper.instance.getString(R.string.str_global_confirm))
            dlg.okAction = DownloadFolderConfirmAction(this, volume)
            dlg.show()
        } else {
            val nav = activity.findCachedView(R.id.ga) as KTViewNavigation
            nav.setCenterText(volume.description)
            val ok = activity.findCachedView(R.id.k0) as TextView
            ok.setEnabled(true)
            this.activity.setCurrentPath(volume.path)
            // The flag is set before the task is submitted, so taps made while it is still set
            // start no second load.
            if (!loading) {
                loading = true
                Api.AppContext.getExecutor().execute(LoadItemsDeferredTask(this))
            }
        }
    }
}
