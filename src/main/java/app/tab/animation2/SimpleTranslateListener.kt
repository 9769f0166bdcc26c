/*
 * Each animation frame copies the animated float into the view's translationX, so the view slides
 * across the animator's range.
 */
package app.tab.animation2

import android.animation.ValueAnimator
import android.view.View
import kotlin.jvm.internal.Ref

class SimpleTranslateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
	
	override fun onAnimationUpdate(animation: ValueAnimator) {
		val value: Float = animation.getAnimatedValue() as Float
		view.translationX = value
	}
}
