/*
 * A focusable, touchable popup whose content is a MenuListView created in the constructor call.
 * Its init binds a MenuAdapter that reads this popup's items, so the list and adapter share that
 * one ArrayList. Rows appear as strings are put into items.
 */
package app.menu.click

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import com.quamevel.browser.R

class WebMenuPopup(
    context: Context
) : PopupWindow(
    MenuListView(context, context),
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
) {
    /**
     * Read by the adapter for its count and each row's text, so edits here change what the list
     * shows.
     */
    val items: ArrayList<String> = ArrayList()
    val adapter: BaseAdapter

    init {
        isFocusable = true
        isTouchable = true
        setBackgroundDrawable(ColorDrawable())

        adapter = MenuAdapter(this)
        // The cast holds because the superclass constructor received a MenuListView as the content
        // view.
        val listView: ListView = contentView as ListView
        listView.adapter = adapter
    }

    /**
     * Caches a row's text view and divider, found once by id; the !! throws if the layout lacks
     * either view.
     */
    class MenuHolder(val rootView: View) {
        val menuText: TextView
        val divider: View

        init {
            menuText = rootView.findViewById<TextView>(R.id.kl)!!
            divider = rootView.findViewById<View>(R.id.ld)!!
        }
    }
}
