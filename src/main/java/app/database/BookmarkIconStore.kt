package app.database

import android.content.ContentValues
import app.browser.util.BrowserUtils
import app.browser.util.EventPoster
import app.settings.AppConfig
import app.tab.TabManager
import com.quamevel.browser.global.bean.KTShortcut

/**
 * The home page shortcuts (k_t_shortcut), at most 10 per mode (user 1 in private mode, else 0),
 * shown in order_index order. Changes are posted as HOME_SHORTCUT_* events.
 */
object BookmarkIconStore {
    // The other names that callers use for this object.
    @JvmField val instance = this

    @JvmField val dao = BaseDao(KTShortcut::class.java)

    private fun user() = (if (TabManager.isPrivateMode) 1 else 0).toString()

    fun load(): ArrayList<KTShortcut> = dao.query("user=? ORDER BY order_index ASC, _id ASC", user())

    fun getIcons() = load()

    /** Adds a shortcut after the last one; false when there are already 10 or the insert fails. */
    fun addShortcut(title: String, url: String): Boolean {
        val shortcuts = load()
        if (shortcuts.size >= 10) {
            return false
        }
        val shortcut = KTShortcut()
        shortcut.title = title
        shortcut.url = url
        shortcut.iconUrl = BrowserUtils.resolveIconPath(url)
        shortcut.colorIndex = Math.abs(url.hashCode()) % 9 + 1
        shortcut.orderIndex = if (shortcuts.isEmpty()) 0 else shortcuts.last().orderIndex + 1
        shortcut._id = dao.table.insert(shortcut)
        if (shortcut._id == -1) {
            return false
        }
        EventPoster.postEvent(AppConfig.EventCode.HOME_SHORTCUT_ADD, null, shortcut)
        return true
    }

    fun add(title: String, url: String) = addShortcut(title, url)

    fun saveIcon(title: String, url: String) = addShortcut(title, url)

    /** Removes the shortcuts with this url. */
    fun removeShortcut(shortcut: KTShortcut) {
        for (stored in dao.query("url=? AND user=?", shortcut.url, user())) {
            dao.deleteById(stored._id)
            EventPoster.postEvent(AppConfig.EventCode.HOME_SHORTCUT_DELETE, null, stored)
        }
    }

    fun remove(shortcut: KTShortcut) = removeShortcut(shortcut)

    fun deleteShortcut(shortcut: KTShortcut) = removeShortcut(shortcut)

    fun updateShortcut(shortcut: KTShortcut): Boolean {
        val values = ContentValues()
        values.put("title", shortcut.title)
        values.put("url", shortcut.url)
        shortcut.iconUrl = BrowserUtils.resolveIconPath(shortcut.url)
        values.put("icon_url", shortcut.iconUrl)
        if (dao.table.updateById(values, shortcut._id) <= 0) {
            return false
        }
        EventPoster.postEvent(AppConfig.EventCode.HOME_SHORTCUT_UPDATE, null, shortcut)
        return true
    }

    /** A first open starts without shortcuts left from an earlier install. */
    fun clearOldData() = dao.deleteAll()
}
