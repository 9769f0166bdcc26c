/*
 * Feeds each animation frame's Float value into the home root's dragHeight, letting a
 * ValueAnimator animate that height directly.
 */
package app.home.anim

import android.animation.ValueAnimator
import com.quamevel.browser.home.view.KTViewHomeRoot

class DragHeightUpdater(private val homeRoot: KTViewHomeRoot, callback: () -> Unit) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        homeRoot.dragHeight = (animator.animatedValue as Float)
    }
}
