/*
 * Supplies home shortcut cells to a grid. Cells beyond the loaded KTShortcut items have no item
 * and show an add icon.
 */
package app.history.factory

import android.view.LayoutInflater
import android.view.ViewGroup
import app.home.holder.ShortcutHolder
import c.d.d.g.a.adapter.AdapterBase
import c.d.d.g.a.holder.ItemHolder
import app.util.ResourceHelper
import com.quamevel.browser.R
import com.quamevel.browser.global.bean.KTShortcut

open class ShortcutAdapter : AdapterBase<ItemHolder, KTShortcut>() {
    override fun createViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ) = ShortcutHolder(
        LayoutInflater.from(parent!!.context).inflate(R.layout.an, parent, false)
    )

    override fun getCount(): Int {
        // The count is one more than the items unless there are exactly 10. For example, 3 items
        // give 4 cells, 10 give 10 with no add cell, and null items give 1.
        val size = items?.size ?: 0
        return if (size != 10)
            size + 1
        else
            size
    }

    override fun bindViewHolder(holder: ItemHolder, position: Int) {
        holder as ShortcutHolder
        holder.titleView.apply {
            // Reset on every bind because grid cells are reused.
            setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default))
        }
        // A null item marks the extra add cell, so its text is cleared and the add icon replaces
        // any earlier shortcut image.
        if (holder.getItem() != null) {
            val item = holder.getItem() as KTShortcut
            holder.titleView.text = item.title
            holder.icon.setShortcut(item)
        } else {
            holder.titleView.text = ""
            holder.icon.setIconResource(R.drawable.ic_home_shortcut_add)
        }
    }

    override fun fetchItems() = HistoryFactory.INSTANCE as () -> ArrayList<KTShortcut>
}
