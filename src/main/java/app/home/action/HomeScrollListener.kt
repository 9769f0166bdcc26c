/*
 * On every scroll, moves the fv header and fades the lh logo so the header follows the list until
 * the c9 layout reaches the top.
 */
package app.home.action

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamevel.browser.R
import com.quamevel.kutogroup.view.KTViewGroupLogo
import kotlin.math.absoluteValue

class HomeScrollListener(val fragment: HomeFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val searchOffsetY = fragment.requireView().findViewById<LinearLayout>(R.id.c9)!!.y

        // headerHeight is c9's y minus its top margin, or minus 0 when its layout params carry no
        // margins; for example, y 300 and margin 40 give 260.
        val headerHeight = searchOffsetY - (fragment.requireView().findViewById<LinearLayout>(R.id.c9)!!.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin.let {
            if (it == null) {
                0
            } else {
                it
            }
        }

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager

        // Once item 0 has scrolled out of view, the header is pinned fully up and the logo is
        // hidden.
        if (layoutManager.findFirstVisibleItemPosition() == 0) {

            val firstVisibleItem: View? = layoutManager.findViewByPosition(0)

            // the header follows the list until the search box reaches the top
            var offsetY = firstVisibleItem?.let {
                val listOffset = firstVisibleItem.y

                // With headerHeight 260, an item-0 offset of -100 moves the header by -100, while
                // -400 is capped at -260.
                if (listOffset < 0 && listOffset.absoluteValue > headerHeight)
                    -headerHeight
                else
                    listOffset
            } ?: 0f

            fragment.requireView().findViewById<LinearLayout>(R.id.fv)!!.translationY = offsetY

            // Alpha follows the header: a translation of -100 over 260 gives about 0.62, and -260
            // gives 0.
            fragment.requireView().findViewById<KTViewGroupLogo>(R.id.lh)!!.alpha = 1 + fragment.requireView().findViewById<LinearLayout>(R.id.fv)!!.translationY / headerHeight
        } else {
            fragment.requireView().findViewById<LinearLayout>(R.id.fv)!!.translationY = -headerHeight

            fragment.requireView().findViewById<KTViewGroupLogo>(R.id.lh)!!.alpha = 0f
        }
    }
}
