/*
 * Writes each animation frame's Float value to the home root's dragHeight as the ValueAnimator
 * runs.
 */
package app.home.anim

import android.animation.ValueAnimator
import com.quamevel.browser.home.view.KTViewHomeRoot

class HomeDragListener(private val homeRoot: KTViewHomeRoot) : ValueAnimator.AnimatorUpdateListener {

	override fun onAnimationUpdate(animator: ValueAnimator) {
		homeRoot.dragHeight = (animator.animatedValue as Float)
	}
}
