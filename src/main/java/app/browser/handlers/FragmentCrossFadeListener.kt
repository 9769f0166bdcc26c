/*
 * Cross-fades a fragment against the tab fragment: an animated value of 0.25 gives the fragment
 * alpha 0.25 and the tab fragment alpha 0.75, and both views must exist while the animation runs.
 */
package app.browser.handlers

import com.quamevel.browser.KTActivityMain
import android.animation.ValueAnimator
import androidx.fragment.app.Fragment
import app.tab.TabManager

class FragmentCrossFadeListener(main: KTActivityMain?, private val fragment: Fragment) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fade = animation.animatedValue as Float

        (fragment.view!!).alpha = fade

        (TabManager.AddBookmarkSettings.tabFragment.view!!).alpha = 1 - fade
    }
}
