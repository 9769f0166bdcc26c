/*
 * Lists history entries so that each can be added as a home shortcut or removed again. It follows
 * the same pattern as the folder-based shortcut list but has no folders and no "..." row. Rows
 * read their entry from the holder, and clicks read it through the clicked view's tag. The
 * shortcuts list, compared by url, decides both the icon shown and whether a click adds or
 * removes. Repeat clicks within 500 ms are dropped.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.ResourceHelper
import app.database.BookmarkIconStore
import app.shortcut.ui.ShortcutItemViewHolder
import c.d.d.g.a.adapter.AdapterBase
import c.d.d.g.a.holder.ItemHolder
import com.quamevel.browser.R
import com.quamevel.browser.global.bean.KTHistory
import com.quamevel.browser.global.bean.KTShortcut

class ShortcutHistoryAdapter : AdapterBase<ItemHolder, KTHistory>(), View.OnClickListener {

    /**
     * Current shortcuts; when null every entry counts as not yet added.
     */
    @JvmField var shortcuts: ArrayList<KTShortcut>? = null
    var lastClickTime: Long = 0

    /**
     * Entries are loaded by LoadTabsAction, which is handed this adapter.
     */
    override fun fetchItems(): () -> ArrayList<KTHistory> {
        return LoadTabsAction(this) as () -> ArrayList<KTHistory>
    }

    override fun createViewHolder(parent: ViewGroup?, viewType: Int): ItemHolder {
        return ShortcutItemViewHolder(LayoutInflater.from(parent!!.context).inflate(R.layout.b5, parent, false))
    }

    override fun bindViewHolder(viewHolder: ItemHolder, position: Int) {
        val holder = viewHolder as ShortcutItemViewHolder
        // The entry comes from the holder itself rather than from a position lookup, and it must
        // be present.
        val item = viewHolder.getItem()!! as KTHistory

        holder.title.setTextColor(ResourceHelper.getColor(R.color.color_text_default))
        holder.url.setTextColor(ResourceHelper.getColor(R.color.color_text_sub))
        holder.icon.setShortcut(item);
        holder.title.setText(item.title)
        holder.url.setText(item.url)

        // A url equal to any shortcut's url shows the delete icon; otherwise the add icon is
        // tinted with the default text color.
        if (shortcuts?.any { item.url == it.url } == true) {
            holder.thumbnail.setImageDrawable(
                    ResourceHelper.getDrawable(R.drawable.ic_shortcut_delete))
        } else {
            holder.thumbnail.setImageDrawable(
                    ResourceHelper.getDrawable(R.drawable.ic_shortcut_add, R.color.color_text_default))
        }
        holder.rootView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val holder: ShortcutItemViewHolder = v!!.tag as ShortcutItemViewHolder
        val item = holder.getItem()!! as KTHistory

        // Example: if the last accepted click was at 2000 ms, a click at 2400 ms is dropped and
        // one at 2500 ms goes through.
        if (System.currentTimeMillis() - lastClickTime < 500) return  //防止连续点击时多次添加

        lastClickTime = System.currentTimeMillis()
        // The add or remove choice uses the same url match as the icon, so the action agrees with
        // what the row showed.
        if (shortcuts?.any { item.url == it.url } == true) {
            BookmarkIconStore.removeShortcut(item)
        } else {
            BookmarkIconStore.addShortcut(item.title, item.url)
        }
    }

}
