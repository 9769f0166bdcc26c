/*
 * Each frame lifts the first CACHE_NUM children of a KTViewTab by the animated value and fades
 * them as they rise.
 */
package app.tab.animation

import android.animation.ValueAnimator
import com.quamevel.browser.tab.view.KTViewTab
import android.view.View

class TabAnimationListener(private val animator: ValueAnimator, 
		clickListener: TabClickListener, 
		private val tab: KTViewTab) : ValueAnimator.AnimatorUpdateListener {
	
	override fun onAnimationUpdate(animation: ValueAnimator) {
		val Y: Float = animator.getAnimatedValue() as Float
		for (i in 0..tab.CACHE_NUM - 1) {
			val item: View = tab.getChildAt(i)
			item.translationY = -Y
			// Alpha falls linearly with the offset: with itemHeight 200, Y 100 gives alpha 0.5 and
			// Y 200 gives 0.
			tab.getChildAt(i).alpha = 1 - Y / 
				tab.itemHeight
		}
	}
}
