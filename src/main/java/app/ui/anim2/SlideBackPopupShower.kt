/*
 * Shows a KTViewSlideBack float popup over its activity's whole window, fades its content in over
 * 300 ms and, in fullscreen mode with buttonBarMode at most 0, hides the navigation bar with
 * sticky immersive flags.
 */
package app.ui.anim2

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import com.quamevel.browser.global.settings.KTSettings
import com.quamevel.browser.global.view.KTViewSlideBack

internal class SlideBackPopupShower(private val popup: KTViewSlideBack.KTWebSlideFloatPopup) : Runnable {

	override fun run() {
		val context = popup.contentView.context
		// The content view's context must be an Activity, or this cast throws ClassCastException.
		popup.showAtLocation((context as Activity).window.decorView.rootView, Gravity.NO_GRAVITY, 0, 0)
		val pp = popup.contentView
		pp?.let {
			val anim = AlphaAnimation(0f, 1f).apply { duration = 300 }
			it.startAnimation(anim)
		}
		popup.contentView?.let { if (KTSettings.INSTANCE.fullscreenMode && KTSettings.INSTANCE.buttonBarMode <= 0) it.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) }
	}

}
