/*
 * Turns a string array into rows for a ListDialog and gives the row at selectedIndex a lighter
 * text color. Items come from DialogItemsSupplier, and each row's label sends its clicks to an
 * ItemClickListener.
 */
package app.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import c.d.d.g.a.adapter.AdapterBase
import c.d.d.g.a.holder.ItemHolder
import app.util.ResourceHelper
import com.quamevel.browser.R
import java.util.ArrayList

/**
 * A selectedIndex outside the options range, such as -1, highlights no row.
 */
internal class SelectListAdapter(val listDialog: ListDialog, val options: Array<String>, val activity: Activity, val listener: Function1<Int, Unit>?, val selectedIndex: Int) : AdapterBase<ItemHolder, String>() {

    override fun fetchItems(): Function0<ArrayList<String>> {
        return DialogItemsSupplier(this) as Function0<ArrayList<String>>
    }

    override fun createViewHolder(group: ViewGroup?, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.x, group, false)
        val holder = ListDialog.Holder(view)
        holder.label.setOnClickListener(ItemClickListener(holder, this))
        return holder
    }

    override fun bindViewHolder(viewHolder: ItemHolder, position: Int) {
        // The cast holds because createViewHolder here always builds a ListDialog.Holder.
        val holder = viewHolder as ListDialog.Holder
        val label = holder.label
        label.text = holder.getItem() as String
        label.background = ResourceHelper.instance.getDrawable(R.drawable.drawable_dialog_list_item)
        // Both branches set the text color, so a reused holder does not keep the highlight from an
        // earlier position.
        if (position == selectedIndex) {
            holder.label.setTextColor(ResourceHelper.instance.getColor(R.color.color_dialog_text_light))
        } else {
            holder.label.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default))
        }
    }

}
