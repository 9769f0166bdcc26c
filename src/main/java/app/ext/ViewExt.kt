package app.ext

import android.view.View

/** Enables or disables a button and dims it while disabled. */
fun View.setEnabledState(enabled: Boolean) {
    isEnabled = enabled
    alpha = if (enabled) 1.0f else 0.4f
}
