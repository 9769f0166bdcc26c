/*
 * Shows the strings in a WebMenuPopup's items list as list rows, one row per string. It reads the
 * list on every call, so the rows follow its current contents. An inflated row is reused when the
 * list passes one back.
 */
package app.menu.click

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import app.util.ResourceHelper

import com.quamevel.browser.R

class MenuAdapter internal constructor(private val popup: WebMenuPopup) : BaseAdapter() {
    override fun getCount(): Int {
        return popup.items.size
    }

    /**
     * Returns the position itself as a boxed Int, not the string at that position.
     */
    override fun getItem(i: Int): Any? {
        return i
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun getView(i: Int, view: View?, viewGroup: ViewGroup?): View {
        val holder: WebMenuPopup.MenuHolder?
        if (view == null) {
            // A fresh row is inflated without a parent, and its holder is kept in the view's tag
            // so a recycled row can be cast back to it.
            val convertView = View.inflate(viewGroup!!.context, R.layout.av, null)
            holder = WebMenuPopup.MenuHolder(convertView)
            holder.rootView.tag = holder
        } else {
            holder = view.tag as WebMenuPopup.MenuHolder
        }
        holder.menuText.text = popup.items[i]
        holder.menuText.setTextColor(ResourceHelper.getColor(R.color.color_text_default))
        holder.divider.background = ResourceHelper.getDrawable(R.color.color_text_default)
        // Visibility is set both ways because reused rows keep their old state; with 3 items, rows
        // 0 and 1 show the divider and row 2 hides it.
        if (i == popup.items.size - 1) holder.divider.visibility = View.GONE else {
            holder.divider.visibility = View.VISIBLE
        }
        return holder.rootView
    }

}
