package app.database

import android.content.ContentValues
import app.browser.util.BrowserUtils
import app.tab.TabManager
import com.quamevel.browser.global.bean.KTBookmarks

/**
 * The bookmarks table (k_t_bookmarks). parent is the id of the folder a row is in (0 = root);
 * folder > 0 marks a folder. Each mode (user 1 in private mode, else 0) sees only its own rows.
 */
object BookmarkStore {
    // The other names that callers use for this object.
    @JvmField val instance = this
    val store get() = this

    @JvmField val dao = BaseDao(KTBookmarks::class.java)

    private fun user() = (if (TabManager.isPrivateMode) 1 else 0).toString()

    /** Folders first, then bookmarks, each in the order they were added. */
    fun getBookmarks(folder: Int): ArrayList<KTBookmarks> =
        dao.query("parent=? AND user=? ORDER BY folder DESC, _id ASC", folder.toString(), user())

    /** The folders inside a folder. */
    fun queryChildren(folder: Int): ArrayList<KTBookmarks> =
        dao.query("parent=? AND user=? AND folder>0 ORDER BY _id ASC", folder.toString(), user())

    fun getShortcut(id: Int): KTBookmarks? = dao.table.findById(id)

    fun insert(parent: Int, title: String, url: String, isFolder: Boolean): Boolean {
        val bookmark = KTBookmarks()
        bookmark.parent = parent
        bookmark.title = title
        bookmark.url = url
        if (isFolder) {
            bookmark.folder = 1
        } else {
            bookmark.iconUrl = BrowserUtils.resolveIconPath(url)
            bookmark.colorIndex = Math.abs(url.hashCode()) % 9 + 1
        }
        return dao.table.insert(bookmark) != -1
    }

    fun add(folderId: Int, title: String, url: String, isFolder: Boolean) = insert(folderId, title, url, isFolder)

    fun addBookmark(folderId: Int, title: String, url: String) = insert(folderId, title, url, false)

    fun update(bookmark: KTBookmarks): Boolean {
        val values = ContentValues()
        values.put("title", bookmark.title)
        values.put("url", bookmark.url)
        if (bookmark.folder <= 0) {
            values.put("icon_url", BrowserUtils.resolveIconPath(bookmark.url))
        }
        return dao.table.updateById(values, bookmark._id) > 0
    }

    /** Deletes a bookmark, or a folder with everything in it. */
    fun delete(id: Int) {
        for (child in dao.query("parent=?", id.toString())) {
            delete(child._id)
        }
        dao.deleteById(id)
    }

    /** Puts the items into the folder; true when every row was moved. */
    fun moveBookmarks(folderId: Int, items: List<KTBookmarks>): Boolean {
        var moved = true
        for (item in items) {
            val values = ContentValues()
            values.put("parent", folderId)
            moved = dao.table.updateById(values, item._id) > 0 && moved
        }
        return moved
    }
}
