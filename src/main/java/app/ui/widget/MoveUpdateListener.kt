/*
 * Computes each frame's overlay displacement toward the view's current position, which is read
 * again on every frame. Because updatePosition stores the new offsetX = old offset + percent ×
 * (target − old offset), each frame covers that fraction of the distance that remains. With offset
 * 0, target 100 and percent 0.5, the new offset is 50, and percent 1 lands exactly on the target.
 * The RTL branch applies the same rule to right-edge distances.
 */
package app.ui.widget

import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.View
import app.core.Api
import app.view.getViewScreenX
import app.view.getViewYInWindow
import app.ui.ViewUtils
import java.util.Locale

class MoveUpdateListener(private val imageOverlay: ImageOverlay, private val calendarView: View, action: () -> Unit) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val percent = animator.animatedValue as Float
        val dx: Float
        dx = if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) != 1) {
            (imageOverlay.offsetX + percent * (getViewScreenX(calendarView) - imageOverlay.offsetX)) - imageOverlay.startLeft
        } else {
            (imageOverlay.startLeft - imageOverlay.offsetX) - percent * ((ViewUtils.displayMetricsOf(Api).widthPixels - getViewScreenX(calendarView) - calendarView.width) - imageOverlay.offsetX)
        }
        // The vertical move uses the same remaining-distance rule, with getViewYInWindow as its
        // target.
        imageOverlay.updatePosition(dx.toInt(), ((imageOverlay.offsetY + percent * (getViewYInWindow(calendarView) - imageOverlay.offsetY)) - imageOverlay.startTop).toInt())
    }
}
