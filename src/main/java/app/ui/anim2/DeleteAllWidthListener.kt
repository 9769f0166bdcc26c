/*
 * Sets a KTViewDeleteAll's width to each integer frame of a ValueAnimator, reassigning its layout
 * params so the new width gets laid out.
 */
package app.ui.anim2

import android.animation.ValueAnimator
import com.quamevel.browser.global.view.KTViewDeleteAll

internal class DeleteAllWidthListener(private val view: KTViewDeleteAll) : ValueAnimator.AnimatorUpdateListener {

	override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
		val width = valueAnimator.animatedValue as Int
		view.layoutParams = view.layoutParams.apply { this.width = width }
	}
	
}
