/*
 * Splits an animated pixel offset into a whole tab position plus a remainder offset on a
 * KTViewTab, then requests layout.
 */
package app.tab.animation2

import android.animation.ValueAnimator
import com.quamevel.browser.tab.view.KTViewTab

class TabPositionListener(private val tab: KTViewTab, index: Int, private val position: Int, callback: Function1<*, *>?) : ValueAnimator.AnimatorUpdateListener {
	
	override fun onAnimationUpdate(animator: ValueAnimator) {
		val offset: Float = animator.animatedValue as Float
		// One step is itemWidth + itemGap; e.g. step 100 and offset 250 give x = 2 and remainder
		// 50.
		val x = offset.toInt() / (tab.itemWidth + tab.itemGap)
		tab.position = position + x
		tab.positionOffset = (offset - (tab.itemWidth + tab.itemGap) * x)

		// Integer division truncates toward zero, so offset -30 gives x = 0 and remainder -30,
		// corrected here to position - 1 with remainder 70.
		if (tab.positionOffset < 0) {
			tab.position = tab.position - 1
			tab.positionOffset = (tab.positionOffset + (tab.itemWidth + tab.itemGap))
		}
		tab.requestLayout()
	}
}
