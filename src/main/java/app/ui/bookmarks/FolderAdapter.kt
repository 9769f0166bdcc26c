/*
 * Fills the folder picker list of a BookmarkFolderPopup and lets the user move through folders.
 * The popup holds a navigation stack of two parallel lists, folderIds and folderNames, and
 * currentFolderId is kept equal to the last id. Opening a folder pushes onto both lists, and the
 * "..." row pops from both. Either way the popup's adapter is reloaded, and the navigation title
 * becomes the last folder name.
 */
package app.ui.bookmarks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import c.d.d.g.a.adapter.RecyclerAdapterBase
import com.quamevel.browser.R
import com.quamevel.browser.global.bean.KTBookmarks
import com.quamevel.browser.global.bean.KTShortcut

class FolderAdapter(val popup: BookmarkFolderPopup) : RecyclerAdapterBase<BookmarkFolderPopup.KTHolderSelectFolder, KTBookmarks>(), View.OnClickListener {

    override fun fetchItems(): () -> ArrayList<KTBookmarks> {
        return FolderNameProvider(this) as () -> ArrayList<KTBookmarks>
    }

    /**
     * Example: 4 folders at a nonzero current folder gives 5 rows; with items not loaded, only the
     * extra row (or 0 at the top).
     */
    override fun getItemCount(): Int {
        return (items?.size ?: 0) +
                if (popup.currentFolderId != 0) 1 else 0     //增加请回上一级文件夹项
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkFolderPopup.KTHolderSelectFolder {
        var holder = BookmarkFolderPopup.KTHolderSelectFolder(
                LayoutInflater.from(popup.hostActivity).inflate(R.layout.au, parent, false)
        )

        return holder
    }

    override fun onBindViewHolder(viewHolder: BookmarkFolderPopup.KTHolderSelectFolder, position: Int) {
        val holder = viewHolder as BookmarkFolderPopup.KTHolderSelectFolder
        var folder: KTShortcut

        // The row's tag marks its kind: null for "...", the folder object otherwise.
        if (popup.currentFolderId > 0 && position == 0) { //当前在子文件夹，第一项将是返回上一级
            holder.titleView.setText("...")
            holder.titleView.setTag(null)
        } else {
            // Skips the "..." row, so position 1 shows items[0].
            folder = if (popup.currentFolderId > 0)
                items!![position - 1] else items!![position]
            holder.titleView.setText(folder.title)
            holder.titleView.setTag(folder)
        }

        holder.titleView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v!!.tag == null) { //返回上一级
            // Both lists are popped in step; this needs an entry below the current one, which
            // becomes the new current folder.
            popup.folderIds.removeAt(popup.folderIds.size - 1)
            popup.folderNames.removeAt(popup.folderNames.size - 1)
            popup.currentFolderId = popup.folderIds.get(popup.folderIds.size - 1)
            popup.adapter.refresh(true)
        } else {
            var shortcut = v.tag as KTBookmarks
            // Entering a folder pushes its id and title so a later "..." can return here.
            popup.folderIds.add(shortcut._id)
            popup.folderNames.add(shortcut.title)
            popup.currentFolderId = shortcut._id
            popup.adapter.refresh(true)
        }

        // Runs after both branches, so the title always names the last folder on the stack.
        popup.navigation.setCenterText(
                popup.folderNames.get(popup.folderNames.size - 1))
    }

}
