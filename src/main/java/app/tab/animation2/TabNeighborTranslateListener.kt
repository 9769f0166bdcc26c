/*
 * Each frame slides a view horizontally by the animated value and moves the tab in the next slot
 * by the same amount.
 */
package app.tab.animation2

import android.animation.ValueAnimator
import android.view.View
import com.quamevel.browser.tab.view.KTViewTab
import kotlin.jvm.internal.Ref

class TabNeighborTranslateListener constructor(private val tab: KTViewTab,
		private val view: View, private val position: Int) : ValueAnimator.AnimatorUpdateListener {
	
	override fun onAnimationUpdate(animator: ValueAnimator) {
		val value: Float = animator.getAnimatedValue() as Float
		view.translationX = value
		// The last slot, tabCount - 1, has no next slot, so only the view moves; the neighbour is
		// looked up through slotToTab.
		if (position != tab.tabCount - 1) tab.getChildAt(tab.slotToTab(position + 1)).setTranslationX(view.translationX)
	}
}
