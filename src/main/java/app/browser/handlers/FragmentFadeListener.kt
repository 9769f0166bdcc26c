/*
 * Sets a fragment view's alpha to each animated float, so the animator's value range is the fade
 * range; the view must not be null.
 */
package app.browser.handlers

import com.quamevel.browser.KTActivityMain
import android.animation.ValueAnimator
import app.ui.base.BaseFragment

class FragmentFadeListener(main: KTActivityMain?, private val fragment: BaseFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float

        (fragment.view!!).setAlpha(value)
    }
}
