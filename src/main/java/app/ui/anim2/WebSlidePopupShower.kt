/*
 * Shows a KTViewWebSlide float popup at the top-left of its activity's decor root and fades its
 * content from transparent to opaque over 300 ms. When fullscreen mode is on and buttonBarMode is
 * 0 or below, it also hides the navigation bar.
 */
package app.ui.anim2

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import com.quamevel.browser.global.settings.KTSettings
import com.quamevel.browser.global.view.KTViewWebSlide

class WebSlidePopupShower(private val popup: KTViewWebSlide.KTWebSlideFloatPopup) : Runnable {
	 
	override fun run() {
		val context = popup.contentView.context
		val activity = context as Activity
		popup.showAtLocation(activity.window.decorView.rootView, Gravity.NO_GRAVITY, 0, 0)
		val pp = popup.contentView
		if (pp != null) {
			val anim = AlphaAnimation(0f, 1f)
			anim.duration = 300
			pp.startAnimation(anim)
		}
		val menu = popup.contentView
		if (menu != null)
			if (KTSettings.INSTANCE.fullscreenMode && KTSettings.INSTANCE.buttonBarMode <= 0)
				// Sticky immersive lets a swipe reveal the bar briefly before it hides again.
				menu.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
	}

}
