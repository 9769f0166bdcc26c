/*
 * Each animation frame drags the tab held by the target listener vertically, using the animated
 * value as an offset.
 */
package app.tab.animation2

import android.animation.ValueAnimator
import com.quamevel.browser.tab.view.KTViewTab

class TabDragListener constructor(private val animator: ValueAnimator, 
		private val target: TabDismissClickListener) : ValueAnimator.AnimatorUpdateListener {
	
	override fun onAnimationUpdate(animation: ValueAnimator) {
		val value: Float = animator.getAnimatedValue() as Float
		// The offset is added to lastY, e.g. lastY 100 and value -20 drags to 80.
		target.tab.dragVertical(target.tab.lastY + value)
	}
}
