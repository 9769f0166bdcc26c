/*
 * Each animation frame drags the KTViewTab vertically to lastY plus the animated value, so a value
 * of 0 leaves it at lastY.
 */
package app.tab.animation2

import android.animation.ValueAnimator
import com.quamevel.browser.tab.view.KTViewTab

class TabScrollListener constructor(private val animator: ValueAnimator, 
		private val tab: KTViewTab, pY: Float) : ValueAnimator.AnimatorUpdateListener {
	
	override fun onAnimationUpdate(animation: ValueAnimator) {
		val Y: Float = animator.getAnimatedValue() as Float
		tab.dragVertical(tab.lastY + Y)
	}
}
