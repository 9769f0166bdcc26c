/*
 * Handles taps on a download row's action icon by branching on the bean's status code. Depending
 * on the code, it pauses the task, resumes it, or first shows a confirmation dialog whose OK
 * action is a BookmarkHandler built with this listener. Status codes not listed in the branches do
 * nothing.
 */
package app.download.list2

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.dialog.BaseDialog
import app.download.DownloadManager
import app.util.ResourceHelper
import com.quamevel.browser.R
import unnamed.BookmarkHandler

class DownloadActionListener(holder: DownloadViewHolder, parent: ViewGroup)
    : View.OnClickListener{
    val holder = holder
    val parent = parent

    override fun onClick(v: View) {
        // Statuses 1, 2, 3 and 5 lead to pausing, 4 and 7 resume directly, and 6 resumes unless
        // connectType is 2.
        when(holder.downloadBean.status){
            1, 2, 3, 5 -> {
                if(holder.downloadBean.canResume){
                    DownloadManager.pauseTask(holder.downloadBean._id)
                }
                else{
                    // pausing a task that cannot resume needs confirmation
                    val activity = v.context as Activity
                    // Casting the view's context to Activity throws if the icon is hosted in a
                    // context that is not an Activity.
                    val dialog = BaseDialog(activity)
                    dialog.message = ResourceHelper.getInstance().getString(R.string.str_download_pause_warning)
                    dialog.setOkText(ResourceHelper.getInstance().getString(R.string.str_global_confirm))
                    // The two dialogs differ in their handler only by this code, 0 here and 1 in
                    // the mobile-data branch.
                    dialog.okAction = BookmarkHandler(0, this)
                    dialog.show()
                }
            }
            4, 7 -> {
                DownloadManager.resumeTask(holder.downloadBean._id)
            }
            6 -> {
                if(holder.downloadBean.connectType == 2){
                    // resuming over mobile data needs confirmation
                    val context = parent.context
                    val dialog = BaseDialog(context as Activity)
                    dialog.message = ResourceHelper.getInstance().getString(R.string.str_download_network_data_warning)
                    dialog.setOkText(ResourceHelper.getInstance().getString(R.string.str_global_confirm))
                    dialog.okAction = BookmarkHandler(1, this)
                    dialog.show()
                }
                else{
                    DownloadManager.resumeTask(holder.downloadBean._id)
                }
            }
        }
    }
}
