/*
 * Animates a finger hint one frame at a time: each update moves the finger icon to the animated x
 * and, once it passes threshold, brightens the layout on the locale's leading side, dimming it to
 * 0.4 otherwise.
 */
package app.guide

import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.View
import java.util.Locale

class FingerAnimationListener(
    val owner: PopupShowTask,
    val threshold: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must yield Float values, as ValueAnimator.ofFloat does; any other value
        // type fails this cast on the first frame.
        owner.popup.fingerIcon.x = animation.animatedValue as Float
        if (owner.popup.fingerIcon.x > threshold) {
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                owner.popup.iconRightLayout.alpha = 1.0f
            } else {
                owner.popup.iconLeftLayout.alpha = 1.0f
            }
        } else {
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                owner.popup.iconRightLayout.alpha = 0.4f
            } else {
                owner.popup.iconLeftLayout.alpha = 0.4f
            }
        }
    }
}
