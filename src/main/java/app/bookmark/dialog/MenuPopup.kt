/*
 * Shows the menu as a full-screen popup window whose inner panel slides in from below.
 * Construction inflates the layout, looks up its views and applies theme colours. bindListeners
 * must then be called: it wires the clicks, attaches a MenuAdapter to the grid and posts a
 * PopupShowRunnable that actually shows the window. Closing takes two steps: dismiss only starts
 * the exit animation, and the window goes away through closeWindow, which the companion's
 * onAnimationFinished calls.
 */
package app.bookmark.dialog

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.support.RemoteSettings
import app.util.ResourceHelper
import app.util.getNavigationBarHeight
import com.quamevel.browser.R
import unnamed.DialogClickListener

class MenuPopup(@JvmField val context: Context) : PopupWindow(
    LayoutInflater.from(context).inflate(R.layout.b6, null),
    ViewGroup.LayoutParams.MATCH_PARENT,
    ViewGroup.LayoutParams.MATCH_PARENT
) {
    /**
     * Every lookup ends in !!, so a layout that lacks one of these ids fails at construction.
     */
    val mainGv = contentView.findViewById<GridView>(R.id.d6)!!
    val settingsFl = contentView.findViewById<FrameLayout>(R.id.ci)!!
    val closeFl = contentView.findViewById<FrameLayout>(R.id.cf)!!
    val redPointV = contentView.findViewById<View>(R.id.l5)!!
    val exitFl = contentView.findViewById<FrameLayout>(R.id.cg)!!
    val mainLy = contentView.findViewById<LinearLayout>(R.id.g1)!!
    val settingsTitle = contentView.findViewById<TextView>(R.id.jn)!!

    val settingsIcon = contentView.findViewById<ImageView>(R.id.eg)!!
    val closeIcon = contentView.findViewById<ImageView>(R.id.ee)!!
    val exitIcon = contentView.findViewById<ImageView>(R.id.ef)!!

    init {
        // Clipping is off so the window may extend under the system bars. The padding below keeps
        // the panel above the navigation bar.
        isClippingEnabled = false
        isFocusable = true
        // This background covers the area around the panel, so outside taps reach contentView,
        // which is wired with code 0.
        setBackgroundDrawable(ResourceHelper.getDrawable(R.color.color_dialog_outside_bg))
        contentView.run { setPadding(left, top, right, bottom + getNavigationBarHeight()) }
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        if (RemoteSettings.getInt("_current_version_code") > 1077) {
            redPointV.visibility = View.VISIBLE
        }
        mainLy.background = ResourceHelper.getDrawable(R.drawable.drawable_global_bg)
        settingsTitle.setTextColor(ResourceHelper.getColor(R.color.color_text_default))
        contentView.findViewById<TextView>(R.id.tv_menu_exit)!!.setTextColor(ResourceHelper.getColor(R.color.color_text_default))
        settingsIcon.setImageDrawable(ResourceHelper.getDrawable(R.drawable.ic_menu_settings,R.color.color_text_default))
        closeIcon.setImageDrawable(ResourceHelper.getDrawable(R.drawable.ic_menu_close,R.color.color_text_default))
        exitIcon.setImageDrawable(ResourceHelper.getDrawable(R.drawable.ic_menu_exit,R.color.color_text_default))
        settingsFl.background = ResourceHelper.getDrawable(R.drawable.drawable_bottom_bar_btn)
        closeFl.background= ResourceHelper.getDrawable(R.drawable.drawable_bottom_bar_btn)
        exitFl.background= ResourceHelper.getDrawable(R.drawable.drawable_bottom_bar_btn)
    }

    /**
     * Does not call super.dismiss. Instead it slides the panel down by twice the parent height
     * while fading it out over 300 ms.
     */
    override fun dismiss() {
        val mainLy = mainLy
        val set = AnimationSet(true)

        set.duration = 300
        set.addAnimation(
            TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 2f
            )
        )
        set.addAnimation(AlphaAnimation(1f, 0f))
        set.setAnimationListener(AnimationEndHandler(this))
        mainLy.startAnimation(set)
    }

    companion object {
        /** AnimationEndHandler calls this when the dismiss animation has ended: the window closes. */
        @JvmStatic
        fun onAnimationFinished(popup: MenuPopup) = popup.closeWindow()
    }

    /**
     * Calls PopupWindow.dismiss directly, because calling the overridden dismiss would only
     * restart the exit animation.
     */
    private fun closeWindow() = super.dismiss()

    fun bindListeners() {
        contentView.setOnClickListener(DialogClickListener(0, this))
        settingsFl.setOnClickListener(DialogClickListener(1, this))
        closeFl.setOnClickListener(DialogClickListener(2, this))
        exitFl.setOnClickListener(DialogClickListener(3, this))

        mainGv.adapter = MenuAdapter(this)
        (context as Activity).window.decorView.post(PopupShowRunnable(this))
    }
}
