/*
 * Floats a bitmap snapshot of a view inside a FrameLayout container and slides it toward that
 * view's current on-screen position. attachFrom captures the view, stores its starting margins in
 * startLeft/startTop and offsetX/offsetY, and adds the image to the container; it must run before
 * animateTo so these fields hold real values. animateTo runs a 300 ms 0-to-1 animator:
 * MoveUpdateListener calls updatePosition on each frame, and MoveEndListener removes the image and
 * then runs the caller's action. dispose removes the image and releases its bitmap.
 */
package app.ui.widget

import android.animation.ValueAnimator
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.core.Api
import app.view.getViewScreenX
import app.view.getViewYInWindow
import app.ui.ViewUtils
import app.util.BitmapUtils
import java.util.Locale

class ImageOverlay(val container: FrameLayout) {
    /**
     * The same ImageView is reused across attaches; attachFrom adds it to the container only when
     * it has no parent.
     */
    var image: ImageView = ImageView(container.context)
    var startLeft = 0
    var startTop = 0
    /**
     * offsetX/offsetY hold the latest margins; in RTL, offsetX is a distance from the container's
     * right edge.
     */
    var offsetX = 0
    var offsetY = 0

    fun animateTo(calendarView: View, action: () -> Unit) {
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            setDuration(300)
            addUpdateListener(MoveUpdateListener(this@ImageOverlay, calendarView, action))
            addListener(MoveEndListener(this@ImageOverlay, calendarView, action))
        }
        animator.start()
    }

    fun dispose() {
        container.removeView(image)
        // Only a BitmapDrawable is recycled, and the image is cleared so the view no longer draws
        // the recycled bitmap.
        if (image.drawable is BitmapDrawable) {
            val d = image.drawable as BitmapDrawable
            d.bitmap?.recycle()
            image.setImageBitmap(null)
        }
    }

    // Moves the snapshot relative to its start position; in RTL layouts the horizontal offset is measured from the right edge.
    fun updatePosition(dx: Int, dy: Int) {
        val rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1
        // A positive dx moves right in both directions: with startLeft 100 and dx 20, LTR gives
        // leftMargin 120 and RTL gives rightMargin 80.
        offsetX = if (rtl) (startLeft - dx) else (startLeft + dx)
        offsetY = startTop + dy
        // Before the first attachFrom the image has no layout params, so only the offsets change.
        image.layoutParams?.let {
            val layoutParams = it as FrameLayout.LayoutParams
            layoutParams.topMargin = offsetY
            if (rtl) {
                layoutParams.rightMargin = offsetX
            } else {
                layoutParams.leftMargin = offsetX
            }
        }
        image.requestLayout()
    }

    // Places a bitmap snapshot of the view into the container at the view's position, shifted up by parentCellScrollY.
    fun attachFrom(calendarView: View, parentCellScrollY: Int) {
        val rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1
        // The RTL right margin is display width minus the view's screen X minus its width, e.g.
        // 1080 - 100 - 200 = 780.
        offsetX = if (rtl) ViewUtils.displayMetricsOf(Api).widthPixels - getViewScreenX(calendarView) - calendarView.width else getViewScreenX(calendarView)
        offsetY = getViewYInWindow(calendarView) - parentCellScrollY
        startLeft = offsetX
        startTop = offsetY
        // The snapshot is what is shown, so the real view can change underneath while the copy
        // moves.
        val cloneBitmap = BitmapUtils.INSTANCE.captureView(calendarView, android.graphics.Bitmap.Config.ARGB_8888, -1, -1)
        image.setImageBitmap(cloneBitmap)
        val layoutParams = FrameLayout.LayoutParams(calendarView.width, calendarView.height)
        layoutParams.topMargin = startTop
        if (rtl) {
            layoutParams.rightMargin = startLeft
        } else {
            layoutParams.leftMargin = startLeft
        }
        // Adding only when the image has no parent avoids adding it twice to the container.
        if (image.parent == null) {
            container.addView(image, layoutParams)
        }
    }
}
