/*
 * Refreshes the download list's selection toolbar: it climbs from the adapter's recyclerView to
 * the topmost ancestor View, finds the navigation and three buttons there, and sets their
 * activated and enabled flags from the adapter's checked states and checked count.
 */
package app.download.list

import android.view.View
import android.widget.TextView
import com.quamevel.browser.R
import com.quamevel.kutogroup.view.KTViewNavigation

class DownloadNavUpdater(private val host: DownloadHistoryAdapter) : Function0<Unit> {
    override fun invoke() {
        var g: View? = host.recyclerView
        // The loop stops when the parent is not a View, so g ends at the root; a null recyclerView
        // leaves g null, every lookup yields null and no flag changes.
        while (g?.getParent() is View) {
            g = g.getParent() as? View?
        }

        val kvNavigation = g?.findViewById<KTViewNavigation?>(R.id.ga)

        val btnRename = g?.findViewById<TextView?>(R.id.`is`)
        val btnDelete = g?.findViewById<TextView?>(R.id.ij)
        val btnDetails = g?.findViewById<TextView?>(R.id.il)
        val selectNav = kvNavigation?.getLeftView()
        if (selectNav != null) {
            // Activated only when every item is checked
            selectNav.isActivated = run {
                var i = 0
                val len = host.items?.size ?: 0
                // The loop stops at the first unchecked index, e.g. 3 items with index 1 unchecked
                // stop at i = 1, giving false; an empty or null list gives len 0 and true.
                while (i < len && host.checkedStates[i] == true) i++
                i >= len
            }
        }
        // 选中一个才显示编辑
        btnRename?.isEnabled = (host.getCheckedCount() == 1)
        // Details follow the same exactly-one rule as rename.
        btnDetails?.isEnabled = (host.getCheckedCount() == 1)
        btnDelete?.isEnabled = (host.getCheckedCount() > 0)
    }
}
