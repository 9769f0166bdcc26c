/*
 * Ends the overlay move: removes the snapshot from its container, recycles a bitmap set as the
 * image background if there is one, and then runs the completion action.
 */
package app.ui.widget

import android.animation.Animator
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.animation.AnimatorListenerAdapter

class MoveEndListener(private val imageOverlay: ImageOverlay, view: View, private val action: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animator: Animator) {
        imageOverlay.container.removeView(imageOverlay.image)
        if (imageOverlay.image.background != null) {
            val d = imageOverlay.image.background as BitmapDrawable
            d.bitmap.recycle()
            imageOverlay.image.setImageBitmap(null)
        }
        // The action runs last, after the snapshot has already left the container.
        action.invoke()
    }
}
