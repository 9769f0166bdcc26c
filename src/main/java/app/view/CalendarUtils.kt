/*
 * Top-level helpers for views and connections: enabling a whole view tree, finding a view's
 * position on screen or within its window, giving an HTTPS connection a default TLS socket factory
 * and reading the day of the month.
 */
package app.view

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.core.Api
import app.util.getNavigationBarHeight
import java.security.SecureRandom
import java.util.Calendar
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

/**
 * Recurses depth-first, so nested groups and all their descendants receive the same enabled state
 * as the root.
 */
fun setEnabledRecursive(group: ViewGroup, enabled: Boolean) {
    group.isEnabled = enabled
    for (i in 0 until group.childCount) {
        val child = group.getChildAt(i)
        if (child is ViewGroup) {
            setEnabledRecursive(child, enabled)
        } else {
            child.isEnabled = enabled
        }
    }
}

fun getViewYInWindow(view: View): Int {
    val location = IntArray(2)
    view.getLocationOnScreen(location)

    // The view's context must be an Activity itself, or this cast throws.
    val activity = view.context as Activity
    val isFullscreenActivity = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN == WindowManager.LayoutParams.FLAG_FULLSCREEN

    return if (isFullscreenActivity) {
        val windowManager = Api.gContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val point = Point()
        display.getRealSize(point)
        val rect = Api.gContext.resources
        // In fullscreen the gap between the real display height and the usable height, less the
        // navigation bar, is removed; for example 2400 - 2200 = 200, minus a 150 bar leaves 50, so
        // screen y 300 gives 250.
        val value = point.y - rect.displayMetrics.heightPixels
        location[1] - (value - getNavigationBarHeight())
    } else {
        var statusBarHeight = 0
        // If the platform dimension is not found the status bar height stays 0 and the screen y is
        // returned unchanged; a 72 px bar turns screen y 300 into 228.
        val resourceId = Api.gContext.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = Api.gContext.resources.getDimensionPixelSize(resourceId)
        }
        location[1] - statusBarHeight
    }
}

fun useDefaultSsl(connection: HttpsURLConnection) {
    try {
        val sslContext = SSLContext.getInstance("TLS")
        // Passing nulls makes the context use the platform's default key and trust managers; if
        // setup throws, the connection keeps its existing socket factory.
        sslContext.init(null, null, SecureRandom())
        connection.sslSocketFactory = sslContext.socketFactory
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun getViewScreenX(view: View): Int {
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    // This is the x position on the whole screen, not within the window.
    return location[0]
}

/** 获取当月的第几天 */
fun getDayOfMonth(calendar: Calendar): Int {
    // The result is 1-based, from 1 to the last day of the month.
    return calendar.get(Calendar.DAY_OF_MONTH)
}
