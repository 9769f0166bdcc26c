/*
 * Shows KTShortcut items as rows whose thumbnail is a delete icon when the row's url is in
 * shortcuts, and an add icon otherwise. The adapter is the click listener for its own rows. A
 * click adds the shortcut to BookmarkIconStore or removes it, using the same url test, with a 500
 * ms guard against repeated taps.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.database.BookmarkIconStore
import app.shortcut.ui.ShortcutItemViewHolder
import app.util.ResourceHelper
import c.d.d.g.a.adapter.AdapterBase
import c.d.d.g.a.holder.ItemHolder
import com.quamevel.browser.R
import com.quamevel.browser.global.bean.KTShortcut

class RecommendAdapter : AdapterBase<ItemHolder, KTShortcut>(),
    View.OnClickListener {

    /**
     * Holds the urls that count as added. It is set from outside, and while it is null every row
     * counts as not added.
     */
    @JvmField var shortcuts: ArrayList<KTShortcut>? = null
    var lastClickTime: Long = 0

    override fun onClick(v: View?) {
        val shortcutViewHolder = v!!.tag as ShortcutItemViewHolder
        val shortcut = shortcutViewHolder.getItem() as KTShortcut
        val currentTime = System.currentTimeMillis()
        // An ignored click does not update lastClickTime. For example, with taps at 1000 ms and
        // 1300 ms the second is dropped, and a tap at 1600 ms is handled.
        if (currentTime - lastClickTime < 500) {
            return
        }
        lastClickTime = currentTime
        // Only the store changes here. The row keeps its current icon until it is bound again.
        val exist = isAdded(shortcut.url)
        if (exist) {
            BookmarkIconStore.remove(shortcut)
        } else {
            BookmarkIconStore.add(shortcut.title, shortcut.url)
        }
    }

    override fun fetchItems(): () -> ArrayList<KTShortcut> {
      return LoadRecommendedAction(this) as () -> ArrayList<KTShortcut>
    }

    override fun createViewHolder(parent: ViewGroup?, viewType: Int): ItemHolder {
        return ShortcutItemViewHolder(LayoutInflater.from(parent!!.context).inflate(R.layout.b5, parent, false))
    }

    /**
     * The item is read from the holder rather than from position. Colours are set on every bind,
     * so a theme change shows after the next refresh.
     */
    override fun bindViewHolder(holder: ItemHolder, position: Int) {
        val shortcutViewHolder = holder as ShortcutItemViewHolder
        val item = shortcutViewHolder.getItem() as KTShortcut
        shortcutViewHolder.title.setTextColor(ResourceHelper.getColor(R.color.color_text_default))
        shortcutViewHolder.url.setTextColor(ResourceHelper.getColor(R.color.color_text_sub))
        shortcutViewHolder.icon.setShortcut(item)
        shortcutViewHolder.title.text = item.title
        shortcutViewHolder.url.text = item.url
        val exist = isAdded(item.url)
        if (exist) {
            shortcutViewHolder.thumbnail.setImageDrawable(ResourceHelper.getDrawable(R.drawable.ic_shortcut_delete))
        } else {
            shortcutViewHolder.thumbnail.setImageDrawable(ResourceHelper.getDrawable(R.drawable.ic_shortcut_add, R.color.color_text_default))
        }
        // onClick expects the tag of this view to be the ShortcutItemViewHolder.
        shortcutViewHolder.rootView.setOnClickListener(this)
    }

    // Whether a shortcut with this url is already in the list.
    private fun isAdded(url: String): Boolean {
        return shortcuts?.any { it.url == url } ?: false
    }
}
