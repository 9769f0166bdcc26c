/*
 * Holds one recent input entry; an omitted user becomes 1 when
 * AddBookmarkSettings.isEnabledByDefault() is true, else 0.
 */
package com.quamevel.browser.global.bean

import androidx.annotation.Keep
import app.tab.TabManager as AddBookmarkSettings

@Keep
data class KTInputRecent @JvmOverloads constructor(
    var _id: Int,
    var keyWords: String,
    var updateAt: Long,
    var user: Int = if (AddBookmarkSettings.isEnabledByDefault()) 1 else 0
)
