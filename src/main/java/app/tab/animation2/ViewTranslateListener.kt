/*
 * On each update, reads the float from the stored animator and applies it as the view's horizontal
 * translation.
 */
package app.tab.animation2

import android.animation.ValueAnimator
import android.view.View
import kotlin.jvm.internal.Ref

class ViewTranslateListener(private val animator: ValueAnimator, 
		private val view: View) : ValueAnimator.AnimatorUpdateListener {
	
	override fun onAnimationUpdate(animation: ValueAnimator) {
		val value: Float = animator.getAnimatedValue() as Float
		view.translationX = value
	}
}
