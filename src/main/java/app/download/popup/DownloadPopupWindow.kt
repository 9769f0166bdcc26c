/*
 * Shows a small popup confirming a download, with a type icon, a message and an underlined action
 * label, and it fades out on its own. The companion's current field tracks the last popup shown,
 * so a newer one can fade it out first. The dismiss method is overridden to animate instead of
 * closing at once, while forceDismiss reaches the plain PopupWindow dismiss through dismissSuper.
 * Clicking the popup posts a settings event.
 */
package app.download.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.browser.util.DownloadDialogs
import app.download.DownloadManager
import app.ui.ViewUtils
import app.util.ResourceHelper
import com.quamevel.browser.R
import com.quamevel.downloader.KTDownloadBean

class DownloadPopupWindow(activity: Activity, bean: KTDownloadBean):
    PopupWindow(View.inflate(activity, R.layout.r, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT){
    companion object{
        /**
         * Holds an Activity-bound popup statically and is set by showOnRootView to the popup being
         * shown.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var current: DownloadPopupWindow? = null

        @JvmStatic
        fun forceDismiss(popup: DownloadPopupWindow){
            popup.dismissSuper()
        }
    }

    val bean: KTDownloadBean = bean
    val activity: Activity = activity
    /**
     * The four views are looked up in the inflated content view during construction, before the
     * init block uses them.
     */
    val rootLayout: LinearLayout = ViewUtils.findPopupChild(this, "contentView", R.id.g3) as LinearLayout
    val iconView: ImageView = ViewUtils.findPopupChild(this, "contentView", R.id.dy) as ImageView
    val contentTv: TextView = ViewUtils.findPopupChild(this, "contentView", R.id.ii) as TextView
    val actionTv: TextView = ViewUtils.findPopupChild(this, "contentView", R.id.j0) as TextView

    init {
        iconView.setImageDrawable(ResourceHelper.getInstance().getDrawable(DownloadDialogs.INSTANCE.getIconForMimeType(bean)))
        rootLayout.also {
            it.background = ResourceHelper.getInstance().getDrawable(R.drawable.ic_web_menu_bg)
        }
        contentTv.also {
            it.setTextColor(ResourceHelper.getInstance().getColor(R.color.color_text_sub))
        }
        actionTv.also {
            it.setTextColor(ResourceHelper.getInstance().getColor(R.color.color_text_default))
            // Message priority: a name ending in .mht wins, then status 8 shows the file name, and
            // otherwise a generic started string is shown.
            if(bean.name.endsWith(".mht")){
                // for archived page
                contentTv.text = ResourceHelper.getInstance().getString(R.string.str_web_save_archive_done)
            }
            else if(bean.status == 8){
                contentTv.text = bean.name
            }
            else {
                contentTv.text = ResourceHelper.getInstance().getString(R.string.str_download_start)
            }
            val tp = it.paint
            // Assigning flags replaces the paint's existing flags with the underline flag alone.
            tp.flags = Paint.UNDERLINE_TEXT_FLAG
        }
        // Schedules the automatic fade 2000 ms after construction, whenever the popup is actually
        // shown.
        rootLayout.postDelayed(FadeOutRunnable(this), 2000)
        rootLayout.setOnClickListener(SettingsClickListener)
    }

    /**
     * Only starts a fade-out on the content; forceDismiss is the path that calls the superclass
     * dismiss.
     */
    override fun dismiss() {
        rootLayout.also {
            val fadeAnim = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out)
            fadeAnim.setAnimationListener(HideAnimationListener(this))
            it.startAnimation(fadeAnim)
        }
    }

    fun showOnRootView(){
        // While any download listener is registered, nothing is shown and current stays unchanged.
        if(DownloadManager.listeners.isNotEmpty()){
            return
        }
        // fade out the popup that is still showing
        current?.let {
            if(it.isShowing){
                it.also { popup ->
                    popup.rootLayout.also {
                        val fadeAnim = AnimationUtils.loadAnimation(popup.activity, android.R.anim.fade_out)
                        fadeAnim.setAnimationListener(HideAnimationListener(popup))
                        it.startAnimation(fadeAnim)
                    }
                }
            }
        }
        // Without a window, rootView is null and the post is skipped, yet current is still set to
        // this popup.
        val rootView: ViewGroup? = activity.window?.let {
            it.decorView.rootView as ViewGroup
        }

        rootView?.post(
            PopupShowRunnable(rootView, this)
        )
        current = this
    }

    private fun dismissSuper(){
        super.dismiss()
    }
}
