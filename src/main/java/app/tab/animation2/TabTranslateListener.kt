/*
 * Each frame slides a view horizontally by the animated value and moves the tab in the slot before
 * the current position along with it.
 */
package app.tab.animation2

import android.animation.ValueAnimator
import android.view.View
import com.quamevel.browser.tab.view.KTViewTab
import kotlin.jvm.internal.Ref

class TabTranslateListener constructor(private val animator: ValueAnimator, 
		private val tab: KTViewTab, private val view: View) : ValueAnimator.AnimatorUpdateListener {
	
	override fun onAnimationUpdate(animation: ValueAnimator) {
		val value: Float = animator.getAnimatedValue() as Float
		view.translationX = value
		// At position 0 there is no earlier slot, so only the view moves.
		if (tab.position > 0) tab.getChildAt(tab.slotToTab(tab.position - 1)).setTranslationX(view.translationX)
	}
}
