/*
 * Builds a full-screen, focusable popup from one inflated layout and recolors its views from
 * ResourceHelper during construction. It holds two alternative screens, slide and classic, each
 * with a title, description and done view, and currentSlide chooses which one updateSlideState
 * marks active. postToRootView shows it indirectly by posting a PopupShowTask to the activity's
 * root view, and FingerAnimationListener reads the public view fields through that task. dismiss
 * cancels the two animators and starts an exit animation on rootLayout with a
 * PopupAnimationEndListener attached, while dismissImmediately goes straight to the base
 * PopupWindow dismissal.
 */
package app.guide

import android.animation.ValueAnimator
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.ResourceHelper
import com.quamevel.browser.R
import com.quamevel.browser.global.settings.KTSettings
import com.quamevel.browser.global.view.KTViewScreen
import app.ui.ViewUtils

class TutorialPopup(activity: Activity) :
    PopupWindow(
        LayoutInflater.from(activity).inflate(R.layout.v, null),
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    ) {
    /**
     * Kept so dismiss can load the exit animation and postToRootView can reach the window.
     */
    @JvmField val activity = activity
    /**
     * Read once at construction: a buttonBarMode of 0 or higher makes this true. Later setting
     * changes do not update it, and dismiss does nothing while it is false.
     */
    @JvmField var buttonBarEnabled = KTSettings.INSTANCE.buttonBarMode >= 0
    /**
     * Only 0 selects the slide views in updateSlideState. Any other value, including this default
     * of 1, selects the classic views.
     */
    @JvmField val defaultSlide = 1
    @JvmField var currentSlide = defaultSlide
    /**
     * Both animators are cancelled and cleared in dismiss, so frames do not keep updating views
     * during the exit animation. Null means there is nothing to cancel.
     */
    @JvmField var slideAnimator: ValueAnimator? = null
    @JvmField var hintAnimator: ValueAnimator? = null

    /**
     * Each lookup below searches the popup's content view and casts the result, so a view of
     * another type makes construction throw.
     */
    @JvmField val rootLayout = ViewUtils.findPopupChild(this, "contentView", R.id.az) as ConstraintLayout
    val slideCenterLayout = ViewUtils.findPopupChild(this, "contentView", R.id.cx) as FrameLayout
    val refreshIcon = ViewUtils.findPopupChild(this, "contentView", R.id.f3) as ImageView
    val slideTopLayout = ViewUtils.findPopupChild(this, "contentView", R.id.d0) as FrameLayout
    val tabIcon = ViewUtils.findPopupChild(this, "contentView", R.id.f5) as ImageView
    val titleText = ViewUtils.findPopupChild(this, "contentView", R.id.km) as TextView
    val slideBottomLayout = ViewUtils.findPopupChild(this, "contentView", R.id.cw) as FrameLayout
    val menuIcon = ViewUtils.findPopupChild(this, "contentView", R.id.f2) as ImageView
    val slideLeftLayout = ViewUtils.findPopupChild(this, "contentView", R.id.cy) as FrameLayout
    val backIcon = ViewUtils.findPopupChild(this, "contentView", R.id.f1) as ImageView
    val slideRightLayout = ViewUtils.findPopupChild(this, "contentView", R.id.cz) as FrameLayout
    val forwardIcon = ViewUtils.findPopupChild(this, "contentView", R.id.f4) as ImageView

    val bottomBarLayout = ViewUtils.findPopupChild(this, "contentView", R.id.fk) as LinearLayout
    val bottomBackIcon = ViewUtils.findPopupChild(this, "contentView", R.id.dl) as ImageView
    val bottomForwardIcon = ViewUtils.findPopupChild(this, "contentView", R.id.dm) as ImageView
    val bottomMenuIcon = ViewUtils.findPopupChild(this, "contentView", R.id.dr) as ImageView
    val homeIcon = ViewUtils.findPopupChild(this, "contentView", R.id.dq) as ImageView
    val bottomTabIcon = ViewUtils.findPopupChild(this, "contentView", R.id.ds) as ImageView
    val bottomTitleText = ViewUtils.findPopupChild(this, "contentView", R.id.i7) as TextView

    val headerFrame = ViewUtils.findPopupChild(this, "contentView", R.id.c7) as FrameLayout
    val headerBarLayout = ViewUtils.findPopupChild(this, "contentView", R.id.fs) as LinearLayout
    val searchIcon = ViewUtils.findPopupChild(this, "contentView", R.id.e7) as ImageView
    val searchText = ViewUtils.findPopupChild(this, "contentView", R.id.j8) as TextView
    val headerRefreshIcon = ViewUtils.findPopupChild(this, "contentView", R.id.e6) as ImageView

    @JvmField val slideScreen = ViewUtils.findPopupChild(this, "contentView", R.id.lo) as KTViewScreen
    val slideTitleText = ViewUtils.findPopupChild(this, "contentView", R.id.js) as TextView
    val slideDescText = ViewUtils.findPopupChild(this, "contentView", R.id.jr) as TextView
    /**
     * Left uncast because only its visibility is changed.
     */
    val slideDoneView = ViewUtils.findPopupChild(this, "contentView", R.id.l9)
    @JvmField val classicScreen = ViewUtils.findPopupChild(this, "contentView", R.id.ln) as KTViewScreen
    val classicTitleText = ViewUtils.findPopupChild(this, "contentView", R.id.jq) as TextView
    val classicDescText = ViewUtils.findPopupChild(this, "contentView", R.id.jp) as TextView
    val classicDoneView = ViewUtils.findPopupChild(this, "contentView", R.id.l8)

    /**
     * FingerAnimationListener moves this icon and changes the alpha of the two layouts below.
     */
    val fingerIcon = ViewUtils.findPopupChild(this, "contentView", R.id.e5) as ImageView
    val iconLeftLayout = ViewUtils.findPopupChild(this, "contentView", R.id.cy) as FrameLayout
    val iconRightLayout = ViewUtils.findPopupChild(this, "contentView", R.id.cz) as FrameLayout
    @JvmField val buttonText = ViewUtils.findPopupChild(this, "contentView", R.id.j7) as TextView

    /**
     * Runs after every property initializer above, in declaration order, so all views have already
     * been found. A focusable PopupWindow takes input focus from the activity.
     */
    init {
        isFocusable = true
        // Because the window is MATCH_PARENT, this color fills whatever rootLayout does not cover.
        setBackgroundDrawable(ResourceHelper.instance.getDrawable(R.color.color_dialog_outside_bg))
        rootLayout.background = ResourceHelper.instance.getDrawable(R.drawable.drawable_global_bg)
        slideCenterLayout.background = ResourceHelper.instance.getDrawable(R.drawable.drawable_web_slide_item_bg)
        // The two-argument getDrawable pairs each icon with the default text color resource. The
        // same pairing is repeated for every icon below.
        refreshIcon.setImageDrawable(ResourceHelper.instance.getDrawable(R.drawable.ic_web_slide_refresh, R.color.color_text_default))
        slideTopLayout.background = ResourceHelper.instance.getDrawable(R.drawable.drawable_web_slide_item_bg)
        tabIcon.setImageDrawable(ResourceHelper.instance.getDrawable(R.drawable.ic_web_slide_tab, R.color.color_text_default))
        titleText.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default))
        slideBottomLayout.background = ResourceHelper.instance.getDrawable(R.drawable.drawable_web_slide_item_bg)
        menuIcon.setImageDrawable(ResourceHelper.instance.getDrawable(R.drawable.ic_web_slide_menu, R.color.color_text_default))
        slideLeftLayout.background = ResourceHelper.instance.getDrawable(R.drawable.drawable_web_slide_item_bg)
        backIcon.setImageDrawable(ResourceHelper.instance.getDrawable(R.drawable.ic_web_slide_back, R.color.color_text_default))
        slideRightLayout.background = ResourceHelper.instance.getDrawable(R.drawable.drawable_web_slide_item_bg)
        forwardIcon.setImageDrawable(ResourceHelper.instance.getDrawable(R.drawable.ic_web_slide_forward, R.color.color_text_default))
        // These are color state lists, so the isActivated flags set by updateSlideState can change
        // the color that is shown.
        slideTitleText.setTextColor(ResourceHelper.instance.getColorStateList(R.color.color_text_dialog_selector))
        slideDescText.setTextColor(ResourceHelper.instance.getColorStateList(R.color.color_text_dialog_selector))

        bottomBarLayout.background = ResourceHelper.instance.getDrawable(R.drawable.drawable_global_bg)
        bottomBackIcon.setImageDrawable(ResourceHelper.instance.getDrawable(R.drawable.ic_web_slide_back, R.color.color_text_default))
        bottomForwardIcon.setImageDrawable(ResourceHelper.instance.getDrawable(R.drawable.ic_web_slide_forward, R.color.color_text_default))
        bottomMenuIcon.setImageDrawable(ResourceHelper.instance.getDrawable(R.drawable.ic_web_slide_menu, R.color.color_text_default))
        homeIcon.setImageDrawable(ResourceHelper.instance.getDrawable(R.drawable.ic_web_slide_home, R.color.color_text_default))
        bottomTabIcon.setImageDrawable(ResourceHelper.instance.getDrawable(R.drawable.ic_web_slide_tab, R.color.color_text_default))
        bottomTitleText.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default))

        headerFrame.background = ResourceHelper.instance.getDrawable(R.color.color_global_bg)
        headerBarLayout.background = ResourceHelper.instance.getDrawable(R.drawable.drawable_input_bg)
        searchIcon.setImageDrawable(ResourceHelper.instance.getDrawable(R.drawable.ic_home_search, R.color.color_text_default))
        headerRefreshIcon.setImageDrawable(ResourceHelper.instance.getDrawable(R.drawable.ic_web_slide_refresh, R.color.color_text_default))
        searchText.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default))

        classicTitleText.setTextColor(ResourceHelper.instance.getColorStateList(R.color.color_text_dialog_selector))
        classicDescText.setTextColor(ResourceHelper.instance.getColorStateList(R.color.color_text_dialog_selector))

        buttonText.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default))
        buttonText.background = ResourceHelper.instance.getDrawable(R.drawable.drawable_settings_btn)
    }

    companion object {
        // Closes the popup without playing the exit animation
        @JvmStatic
        fun dismissImmediately(popup: TutorialPopup) {
            // A companion may call the class's private members. This reaches the base dismissal,
            // which the overridden dismiss never calls directly.
            popup.superDismiss()
        }

        /**
         * Must be called after currentSlide changes, because nothing here calls it automatically.
         * With the default currentSlide of 1, the classic title and description are activated,
         * classicDoneView is VISIBLE and slideDoneView is GONE. With 0, every one of these is
         * inverted.
         */
        @JvmStatic
        fun updateSlideState(popup: TutorialPopup) {
            popup.slideTitleText.isActivated = popup.currentSlide == 0
            popup.slideDescText.isActivated = popup.currentSlide == 0
            popup.slideDoneView.visibility = if (popup.currentSlide == 0) View.VISIBLE else View.GONE
            popup.classicTitleText.isActivated = popup.currentSlide != 0
            popup.classicDescText.isActivated = popup.currentSlide != 0
            popup.classicDoneView.visibility = if (popup.currentSlide == 0) View.GONE else View.VISIBLE
        }
    }

    /**
     * The window is not closed here. Only the exit animation is started, and the listener receives
     * this popup. When buttonBarEnabled is false, the call returns at once and the popup stays
     * open.
     */
    override fun dismiss() {
        if (!buttonBarEnabled) return
        slideAnimator?.cancel()
        slideAnimator = null
        hintAnimator?.cancel()
        hintAnimator = null
        // The mode is read again at this point rather than taken from buttonBarEnabled. A negative
        // mode picks the platform fade_out, and any other mode picks R.anim.g.
        val animSetRes = if (KTSettings.INSTANCE.buttonBarMode < 0) {
            android.R.anim.fade_out
        } else {
            R.anim.g
        }
        val animSet: Animation = AnimationUtils.loadAnimation(activity, animSetRes)
        animSet.setAnimationListener(PopupAnimationEndListener(this))
        // The animation runs on the content's root layout, not on the window itself.
        rootLayout.startAnimation(animSet)
    }

    /**
     * If the activity has no window, nothing is posted and the popup is never shown.
     */
    fun postToRootView() {
        var rootView: ViewGroup? = null
        if (activity.window != null) {
            rootView = activity.window.decorView.rootView as ViewGroup
        }
        // Posting defers PopupShowTask to a later pass of the UI thread's message queue instead of
        // running it immediately.
        rootView?.post(PopupShowTask(rootView, this))
    }

    /**
     * Gives dismissImmediately a route to PopupWindow.dismiss, since super cannot be called from
     * the companion.
     */
    private fun superDismiss() {
        super.dismiss()
    }
}
