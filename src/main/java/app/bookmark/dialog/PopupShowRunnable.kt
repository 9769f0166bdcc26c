/*
 * Shows the menu popup at the origin of the activity's root view, then plays the entry animation,
 * which mirrors the one in MenuPopup.dismiss.
 */
package app.bookmark.dialog

import android.app.Activity
import android.view.Gravity
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation

class PopupShowRunnable(private val popup: MenuPopup) : Runnable {
    override fun run() {
        val contentView = popup.contentView
        val decorView = (contentView.context as Activity).window.decorView
        popup.showAtLocation(
            decorView.rootView,
            Gravity.NO_GRAVITY,
            0,
            0
        )
        val mainLy = popup.mainLy
        val set = AnimationSet(true)

        set.duration = 300
        // The panel starts two parent heights below its place and rises into it while fading in,
        // over the same 300 ms that the exit uses.
        set.addAnimation(
            TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_PARENT, 2f,
                Animation.RELATIVE_TO_PARENT, 0f
            )
        )
        set.addAnimation(AlphaAnimation(0f, 1f))
        mainLy.startAnimation(set)
    }
}
