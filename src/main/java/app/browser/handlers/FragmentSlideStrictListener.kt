/*
 * Sets a fragment view's x to each animated float; unlike FragmentSlideListener, it throws if the
 * view is gone.
 */
package app.browser.handlers

import com.quamevel.browser.KTActivityMain
import android.animation.ValueAnimator
import androidx.fragment.app.Fragment

class FragmentSlideStrictListener(main: KTActivityMain?, private val fragment: Fragment) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        fragment.view!!.x = (animation.animatedValue as Float)
    }
}
