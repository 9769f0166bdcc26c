/*
 * Copies each animation frame's Float value into the home root's dragHeight, so a ValueAnimator
 * drives that height.
 */
package app.home.anim

import android.animation.ValueAnimator
import com.quamevel.browser.home.view.KTViewHomeRoot

class DragHeightListener(private val homeRoot: KTViewHomeRoot) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        homeRoot.dragHeight = (animator.animatedValue as Float)
    }
}
