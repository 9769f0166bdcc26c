/*
 * Sets the deleteAllView width of a DeleteAllClickListener to each integer frame of a
 * ValueAnimator, reassigning its layout params so the change is laid out.
 */
package app.ui.anim2

import android.animation.ValueAnimator

internal class WidthAnimatorListener(private val view: DeleteAllClickListener) : ValueAnimator.AnimatorUpdateListener {

	override fun onAnimationUpdate(animation: ValueAnimator) {
		val value = animation.animatedValue as Int
		view.deleteAllView.layoutParams = view.deleteAllView.layoutParams.apply { width = value }
	}

}
