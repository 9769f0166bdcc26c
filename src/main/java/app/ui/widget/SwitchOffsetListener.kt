/*
 * Forwards each animated Float value to the switch as its offset; the animator must produce Float
 * values.
 */
package app.ui.widget

import android.animation.ValueAnimator
import com.quamevel.kutogroup.view.KTViewSwitch

internal class SwitchOffsetListener(private val switchView: KTViewSwitch) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        switchView.setOffset(animation.animatedValue as Float)
    }
}
