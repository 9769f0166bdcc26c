/*
 * Holds a search engine's display title and its url as mutable strings.
 */
package com.quamevel.browser.global.bean

import androidx.annotation.Keep

@Keep
data class KTSearchEngine(var title: String, var url: String)
