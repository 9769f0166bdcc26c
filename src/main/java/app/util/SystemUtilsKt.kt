/*
 * Reads system bar heights from the platform's android dimen resources through Api.gContext and
 * guesses a MIME type from a URI string's extension.
 */
@file:JvmName("SystemUtilsKt")

package app.util

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import android.webkit.MimeTypeMap
import app.core.Api

/**
 * Returns 0 when the platform has no status_bar_height dimen; otherwise returns its size in whole
 * pixels.
 */
fun getStatusBarHeight(): Int =
    Api.gContext.resources.getIdentifier("status_bar_height", "dimen", "android").let {
        if (it > 0) Api.gContext.resources.getDimensionPixelSize(it) else 0
    }

@Suppress("DEPRECATION")
fun getNavigationBarHeight(): Int {
    // heightPixels is the app's usable height, while getRealSize gives the full display height.
    // Example: with real 2400, usable 2200 and status bar 80, the sum 2280 differs from 2400, so
    // the navigation bar height is returned; with usable 2320 the sum matches and 0 is returned.
    val usableHeight = Api.gContext.resources.displayMetrics.heightPixels
    val realSize = Point()
    (Api.gContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(realSize)
    // A navigation bar is present when usable height plus status bar still differs from the real height
    val hasNavigationBar = if (usableHeight != realSize.y) {
        val statusBarHeight = Api.gContext.resources.getIdentifier("status_bar_height", "dimen", "android").let {
            if (it > 0)
                Api.gContext.resources.getDimensionPixelSize(it)
            else
                0
        }
        val realSize2 = Point()
        (Api.gContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(realSize2)
        usableHeight + statusBarHeight != realSize2.y
    } else {
        false
    }

    if (!hasNavigationBar)
        return 0

    return Api.gContext.resources.getIdentifier("navigation_bar_height", "dimen", "android").let {
        if (it > 0)
            Api.gContext.resources.getDimensionPixelSize(it)
        else
            0
    }
}

fun getMimeType(uriString: String): String {
    // A dot after index 0 is required, otherwise an empty string is returned. For example,
    // v/clip.m3u8?t=1 is cut to v/clip.m3u8, giving m3u8 and the HLS playlist type.
    if (uriString.lastIndexOf('.') > 0) {
        var extension = uriString
        val queryIndex = extension.indexOf('?')
        if (queryIndex >= 0) {
            extension = extension.substring(0, queryIndex)
        }
        // If the only dot was in the query, no dot remains and the whole remaining string is
        // looked up as the extension.
        val dotIndex = extension.lastIndexOf('.')
        if (dotIndex >= 0) {
            extension = extension.substring(dotIndex + 1)
        }
        return when (extension) {
            "m3u8" -> "application/vnd.apple.mpegurl"
            else -> MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: ""
        }
    }
    return ""
}
