/*
 * Shows and hides the soft keyboard and reports its height changes to listeners kept per activity.
 * registerLayoutListener attaches an ActivityLayoutListener to the activity's decor view; on each
 * layout pass it measures the keyboard height and calls that activity's height listeners when the
 * keyboard opens or closes. Both maps are keyed by the activity's localClassName, so two live
 * instances of one activity class share an entry. unregisterActivity detaches the layout listener
 * and drops both entries, while removeActivityCallbacks drops only the height listeners.
 */
package app.browser.util

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import app.core.Api
import app.util.getNavigationBarHeight

object KeyboardHelper {
    /**
     * Points at the object itself, so it is never null despite the nullable type.
     */
    @JvmField val instance: KeyboardHelper? = this
    @JvmField
    val listeners = HashMap<String, ViewTreeObserver.OnGlobalLayoutListener>()
    @JvmField
    val heightListeners = HashMap<String, ArrayList<(Int) -> Unit>>()

    fun hideKeyboard(view: View?) {
        view ?: return
        val inputManager = Api.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyboard(view: View?) {
        view ?: return
        val inputManager = Api.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(view, 0)
    }

    fun unregisterActivity(activity: Activity) {
        val listener = listeners[activity.localClassName]
        if (listener != null) {
            activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            listeners.remove(activity.localClassName)
        }
        heightListeners.remove(activity.localClassName)
    }

    fun removeActivityCallbacks(activity: Activity) {
        heightListeners.remove(activity.localClassName)
    }

    /**
     * Height of the area covered by the soft keyboard, excluding the navigation bar.
     */
    fun getKeyboardHeight(activity: Activity): Int {
        val contentView = activity.findViewById<View>(android.R.id.content)
        val rect = Rect()
        contentView!!.getWindowVisibleDisplayFrame(rect)

        val windowManager = Api.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val screenSize = Point()
        display.getRealSize(screenSize)

        // Example: a real screen height of 2400, a visible frame bottom of 1500 and a navigation
        // bar of 120 give 2400 - 1500 - 120 = 780.
        val keyboardHeight = screenSize.y - rect.bottom - getNavigationBarHeight()
        return keyboardHeight
    }

    fun registerLayoutListener(activity: Activity) {
        val activityName = activity.localClassName
        val listener = ActivityLayoutListener(activity)
        activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        listeners[activityName] = listener
    }

    private class ActivityLayoutListener(private val activity: Activity) :
        ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Height from the previous layout pass; opening and closing are judged against it.
         */
        private var previousHeight = 0
        private var measured = false

        override fun onGlobalLayout() {
            val currentHeight = getKeyboardHeight(activity)
            // The first layout only records a baseline, so no callback fires on it. A closed
            // keyboard measures 0, which is a baseline too.
            if (measured) {
                // "Open" needs growth to above 300 and "Close" shrinkage to below 300; both pass
                // the keyboard's height, which the bar and the input panel take as it is.
                if (currentHeight > previousHeight && currentHeight > 300) {
                    // Open
                    for (item in heightListeners[activity.localClassName]?.toTypedArray() ?: arrayOf<(Int) -> Unit>())
                        // Runs over an array copy, so a listener may add or remove listeners
                        // during its call. Example: going from 0 to 780 fires once with 780, and a
                        // later rise from 780 to 850 fires again with 850.
                        item(currentHeight)
                } else
                    if (currentHeight < previousHeight && currentHeight < 300) {
                    // Close
                    for (item in heightListeners[activity.localClassName]?.toTypedArray() ?: arrayOf<(Int) -> Unit>())
                        // Example: a drop from 780 to 0 fires with 0, while a drop from 850 to 780
                        // stays above 300 and fires nothing.
                        item(currentHeight)
                }
            }
            measured = true
            previousHeight = currentHeight
        }

    }

    /**
     * Lambdas compare by identity here, so only the same instance that was passed to
     * addHeightListener is removed.
     */
    fun removeHeightListener(activity: Activity, listener: (Int) -> Unit) {
        (heightListeners[activity.localClassName] ?: return).remove(listener)
    }

    /**
     * Creates the activity's list on first use; adding the same listener twice makes it fire
     * twice.
     */
    fun addHeightListener(activity: Activity, listener: (Int) -> Unit) {
        (heightListeners[activity.localClassName])?.add(listener)
            ?: arrayListOf(listener).apply { heightListeners[activity.localClassName] = this }
    }

}
