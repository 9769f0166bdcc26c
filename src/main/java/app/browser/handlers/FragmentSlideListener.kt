/*
 * Moves a fragment's view horizontally by setting its x to each animated float, and skips any
 * frame in which the fragment has no view.
 */
package app.browser.handlers

import com.quamevel.browser.KTActivityMain
import android.animation.ValueAnimator
import androidx.fragment.app.Fragment

class FragmentSlideListener(main: KTActivityMain?, private val fragment: Fragment) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val view = fragment.view

        if (view != null) {
            view.setX((animation.animatedValue as Float))
        }
    }
}
