/*
 * Handles clicks on side-menu items, picking the behaviour from the index given to the
 * constructor. The companion holds one ready-made instance per index, so menus can share them
 * rather than create new listeners. The branches show a tutorial popup, send feedback, share the
 * app, open the privacy policy screen, or open the app market, and most of them log an analytics
 * event first.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import app.guide.TutorialPopup
import app.core.Api
import app.util.AnalyticsTracker
import app.json.ToastKt.showToastRes
import app.support.StatsKt
import app.support.ShareAppKt.shareApp
import com.quamevel.browser.R
import com.quamevel.kutogroup.KTActivityPrivacyPolicy

class SlideMenuClickListener(@JvmField val index: Int) : View.OnClickListener {
    
    /**
     * Each constant's index matches the branch of the same number in onClick, so adding an action
     * needs both a constant and a branch.
     */
    companion object {
        @JvmField
        val SHOW_DIALOG = SlideMenuClickListener(0)
        @JvmField
        val CONTACT_US = SlideMenuClickListener(1)
        @JvmField
        val MISC_ACTION = SlideMenuClickListener(2)
        @JvmField
        val PRIVACY_POLICY = SlideMenuClickListener(3)
        @JvmField
        val CHECK_UPDATE = SlideMenuClickListener(4)
    }
    
    override fun onClick(view: View) {
        when (index) {
            0 -> { // 介绍页面
                // The clicked view must sit in an Activity context, because the popup is built
                // from it.
                val activity = view.context as Activity
                
                val popup = TutorialPopup(activity)
                popup.postToRootView()
            }
            1 -> { // 联系我们
                StatsKt.logEvent("slide_help_us")
                // Any exception from sending feedback is taken to mean there is no email client,
                // and the user is shown a toast instead.
                try {
                    AnalyticsTracker.sendFeedback()
                } catch (e: Exception) {
                    showToastRes(R.string.str_global_no_email_client)
                }
            }
            2 -> { // 侧边栏打开分享
                shareApp()
            }
            3 -> { // 隐私政策
                StatsKt.logEvent("slide_policy")
                // The application context is used instead of the view's, which is why the new-task
                // flag below is needed.
                val context = Api.appContext()
                
                val intent = Intent()
                intent.setClass(Api.appContext(), KTActivityPrivacyPolicy::class.java)
                // 不在activity中启动时一定要添加
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            4 -> { // 更新检查
                // The event is logged before the market opens, so the attempt is counted even if
                // the store fails to open.
                StatsKt.logEvent("slide_update")
                AnalyticsTracker.openAppMarket()
            }
        }
    }
    
}
