/*
 * Handles clicks on the empty-input screen, with target cast to EmptyInputFragment. Code 0
 * collapses the delete-all control and takes the recent-input list out of delete mode. Code 1
 * copies a fragment text view's content into the input box found from the view tree root. Code 2
 * loads that same text as a URL in the tab manager.
 */
package unnamed

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.input.adapter.RecentInputAdapter
import app.home.input.EmptyInputFragment
import app.tab.TabManager
import com.quamevel.browser.R
import com.quamevel.browser.global.view.KTViewDeleteAll
import com.quamevel.kutogroup.view.KTViewFlowLayout

class InputClickListener(@JvmField val action: Int, @JvmField val target: Any) : View.OnClickListener {
    
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val layout = (target as EmptyInputFragment).findCachedViewById(R.id.b6) as KTViewDeleteAll
                // Only an expanded control is collapsed; when it is already collapsed the click
                // does nothing.
                if (layout.isExpanded()) {
                    layout.animateWidth()
                    val flowLayout = (target as EmptyInputFragment).findCachedViewById(R.id.cc) as KTViewFlowLayout
                    (flowLayout.adapter as RecentInputAdapter).deleteMode = false
                    // A relayout is requested so the flow layout redraws its items without the
                    // delete state.
                    flowLayout.requestLayout()
                }
            }
            
            1 -> {
                // 向上找到根视图，再查找输入框
                var parent = view as View?
                while (parent?.parent is View) parent = parent.parent as View
                // The search starts at the topmost View ancestor, so it also finds input boxes
                // outside the clicked view's own subtree; if none is found, safe calls turn the
                // click into a no-op.
                val editText = parent?.findViewById<EditText>(R.id.bk)
                editText?.setText(((target as EmptyInputFragment).findCachedViewById(R.id.ib) as TextView).text)
            }
            2 -> {
                val tv = (target as EmptyInputFragment).findCachedViewById(R.id.ib) as TextView
                // The displayed text is loaded as-is, and TabManager.loadUrl decides how to handle
                // it.
                TabManager.loadUrl(tv.text.toString())
            }
        }
    }
    
}
