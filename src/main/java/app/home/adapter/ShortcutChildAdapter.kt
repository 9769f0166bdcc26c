/*
 * Shows the bookmarks of one folder so each can be switched on or off as a home shortcut, and lets
 * the user move into subfolders and back up. The current folder lives in parentFolderId: clicks
 * change it and call refresh(true) to reload items. Whenever parentFolderId is above 0, an extra
 * "..." row sits at position 0, so getCount, getItem and bindViewHolder all shift positions by
 * one. The shortcuts list is compared by url both to pick the add or delete background when
 * binding and to pick the add or remove action on click.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.ResourceHelper
import app.database.BookmarkIconStore
import app.database.BookmarkStore
import app.shortcut.ui.ShortcutItemViewHolder
import c.d.d.g.a.adapter.AdapterBase
import c.d.d.g.a.holder.ItemHolder
import com.quamevel.browser.R
import com.quamevel.browser.global.bean.KTBookmarks
import com.quamevel.browser.global.bean.KTShortcut

/**
 * Adapter whose row clicks come back to itself through View.OnClickListener.
 */
class ShortcutChildAdapter : AdapterBase<ItemHolder, KTBookmarks>(), View.OnClickListener {

    /**
     * Current shortcuts, matched only by url; when null no row counts as a shortcut, so every file
     * row shows the add icon and a click adds.
     */
    @JvmField var shortcuts: ArrayList<KTShortcut>? = null
    /**
     * 0 means the top level with no "..." row; a positive value is the folder whose contents are
     * shown.
     */
    @JvmField var parentFolderId: Int = 0

    /**
     * Time in milliseconds of the last accepted add or remove; ignored clicks do not update it.
     */
    var lastClickTime: Long = 0

    /**
     * Loading goes through LoadShortcutsAction, which is handed this adapter.
     */
    override fun fetchItems(): () -> ArrayList<KTBookmarks> {
        return LoadShortcutsAction(this) as () -> ArrayList<KTBookmarks>
    }

    override fun createViewHolder(parent: ViewGroup?, viewType: Int): ItemHolder {
        return ShortcutItemViewHolder(LayoutInflater.from(parent!!.context).inflate(R.layout.b5, parent, false))
    }

    override fun bindViewHolder(viewHolder: ItemHolder, position: Int) {
        val holder = viewHolder as ShortcutItemViewHolder
        var shortcut: KTBookmarks

        holder.title.setTextColor(ResourceHelper.getColor(R.color.color_text_default))
        holder.url.setTextColor(ResourceHelper.getColor(R.color.color_text_sub))

        // This row has no bookmark behind it; getItem returns null for it, so it is filled with
        // fixed values here.
        if (parentFolderId > 0 && position == 0) { //当前在子文件夹，第一项将是返回上一级
            holder.icon.setIconResource(R.drawable.ic_folder)
            holder.title.setText("...")
            holder.url.setText("")
            holder.thumbnail.visibility = View.GONE
        } else {
            shortcut = getItem(position)!!
            // Folder rows show the folder icon and hide the thumbnail, but still get title, url
            // and an add or delete background below.
            if (shortcut.folder > 0) {
                holder.icon.setIconResource(R.drawable.ic_folder)
                holder.thumbnail.visibility = View.GONE
            } else {
                holder.icon.setShortcut(shortcut);
                holder.thumbnail.visibility = View.VISIBLE
            }

            holder.title.setText(shortcut.title)
            holder.url.setText(shortcut.url)


            // A bookmark counts as a shortcut when any shortcut has an equal url.
            if (shortcuts?.any { shortcut.url == it.url } == true) {
                holder.thumbnail.background =
                        ResourceHelper.getDrawable(
                                R.drawable.ic_shortcut_delete)
            } else {
                holder.thumbnail.background =
                        ResourceHelper.getDrawable(
                                R.drawable.ic_shortcut_add, R.color.color_text_default)
            }
        }
        holder.rootView.setOnClickListener(this)
    }

    override fun getCount(): Int {
        return items?.let {
            // Example: 5 items inside a subfolder gives 6 rows; at the top level 5 rows; with no
            // items loaded, 0.
            if (parentFolderId == 0) items!!.size else items!!.size + 1
        } ?: 0
    }

    override fun onClick(v: View?) {
        val holder: ShortcutItemViewHolder = v!!.tag as ShortcutItemViewHolder

        // Going up looks up the current folder's record and moves to its parent; if the lookup
        // returns null the view stays where it is.
        if (parentFolderId > 0 && holder.position == 0) { //返回上一级
            val folder: KTBookmarks? = BookmarkStore
                    .store
                    .getShortcut(parentFolderId) as KTBookmarks?
            if (folder != null) {
                parentFolderId = folder.parent
                refresh(true)
            }
            return
        }

        val shortcut = getItem(holder.position)

        if (shortcut != null) {
            if (shortcut.folder > 0) {
                parentFolderId = shortcut._id
                refresh(true)
            } else {
                // Example: accepted clicks at 1000 ms and 1300 ms differ by 300, so the second is
                // dropped; one at 1600 ms is accepted, since the time was last set at 1000.
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return  //防止连续点击时多次添加
                }
                lastClickTime = System.currentTimeMillis()
                // Only the store changes here; the shortcuts field is left as it is, so the icon
                // changes only once a new list is assigned and rows rebind.
                if (shortcuts?.any({ shortcut.url == it.url }) == true) {
                    BookmarkIconStore.removeShortcut(shortcut)
                } else {
                    BookmarkIconStore.addShortcut(shortcut.title, shortcut.url)
                }
            }
        }
    }

    override fun getItem(position: Int): KTBookmarks? {
        if (parentFolderId > 0 && position == 0) return null
        // Example: in a subfolder, position 3 reads items[2]; at the top level it reads items[3].
        return items!!.get(if (parentFolderId > 0) position - 1 else position)
    }

}
