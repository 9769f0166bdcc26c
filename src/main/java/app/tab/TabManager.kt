package app.tab

/**
 * The browser's tab manager.
 */
object TabManager {
    // The other names that callers use for this object.
    @JvmField val AddBookmarkSettings = this

    /** Private mode; it is the user column (1 or 0) of every table. */
    var isPrivateMode = false
    fun isEnabledByDefault() = isPrivateMode
    fun isUserMode() = isPrivateMode
}
