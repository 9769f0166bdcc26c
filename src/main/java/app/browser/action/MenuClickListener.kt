/*
 * Handles a tap on one entry of the browser menu, choosing the action by the host holder's itemId
 * (0 to 14) and then dismissing the popup stored on the clicked view's tag holder. Taps that
 * arrive within 500 ms of the previous accepted one are ignored, using a timestamp kept on the
 * host holder. Full screens open by posting a SETTINGS_SHOW event that carries a new fragment, and
 * dialogs are shown directly. Toggles flip a KTSettings flag, copy it to the menu view's activated
 * state and post a settings event. Save-page and scan are handed to
 * BrowserUtils.requestPermissions along with a callback object that performs the action.
 */
package app.browser.action

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import app.adblock.AdBlockFragment
import app.bookmark.dialog.AddBookmarksDialog
import app.bookmarks.action.BookmarksFragment
import app.browser.util.BrowserUtils
import app.browser.util.EventPoster
import app.download.action.DownloadFragment
import app.guide.TutorialPopup
import app.history.ui.HistoryFragment
import app.menu.theme.ThemeMenuDialog
import app.model.EventInfo
import app.settings.AppConfig
import app.settings.BrowserFlags
import app.settings.PrefKeys
import app.support.StatsKt
import app.tab.TabManager
import app.ui.privacy.PrivacySettingsFragment
import com.quamevel.api.widget.eventbus.KTEventBus
import com.quamevel.browser.global.settings.KTSettings
import app.bookmark.dialog.MenuPopup

/**
 * 菜单点击回调
 */
class MenuClickListener(private val host: ListItemHolder, val view: View) : View.OnClickListener {

    override fun onClick(v: View) {
        // The clicked view's tag must be a ListItemHolder (the adapter sets it) holding its MenuPopup,
        // or these casts throw.
        val menuHolder = v.tag as ListItemHolder
        val menu: MenuPopup = menuHolder.popup
        val currentTimeMillis = System.currentTimeMillis()
        // This is a debounce: host.selectedId holds the time of the last accepted tap. A tap 300
        // ms after it does nothing at all and does not even dismiss the menu, while a tap 600 ms
        // after it runs.
        if (currentTimeMillis - host.selectedId > 500) {
            // The stored value becomes the reference point for the next tap's 500 ms check.
            host.selectedId = System.currentTimeMillis()

            // 处理点击事件
            when{
                host.itemId == 0 -> {//隐私
                    // The fragment is created here and handed off through the event bus; the
                    // SETTINGS_SHOW subscriber decides how to display it. Items 1, 2, 3 and 8
                    // follow the same pattern.
                    KTEventBus.post(EventInfo(AppConfig.EventCode.SETTINGS_SHOW, "", PrivacySettingsFragment()))
                    StatsKt.logEvent(PrefKeys.menuPrivacy)
                }
                host.itemId == 1 -> {//下载
                    KTEventBus.post(EventInfo(AppConfig.EventCode.SETTINGS_SHOW, "", DownloadFragment()))
                    StatsKt.logEvent(PrefKeys.menuDownload)
                }
                host.itemId == 2 -> {//书签
                    KTEventBus.post(EventInfo(AppConfig.EventCode.SETTINGS_SHOW, "", BookmarksFragment()))
                    StatsKt.logEvent(PrefKeys.menuBookmarks)
                }
                host.itemId == 3 -> {//记录
                    KTEventBus.post(EventInfo(AppConfig.EventCode.SETTINGS_SHOW, "", HistoryFragment()))
                    StatsKt.logEvent(PrefKeys.menuHistory)
                }
                host.itemId == 4 -> {//主题
                    // The Activity comes from the listener's own view, not from the clicked view
                    // v; the cast fails if that context is not an Activity.
                    val window =  ThemeMenuDialog(view.context as Activity)
                    window.show()
                    StatsKt.logEvent(PrefKeys.menuTheme)
                }
                host.itemId == 5 -> {//添加书签
                    val activity = view.context
                    AddBookmarksDialog(activity).show()
                    StatsKt.logEvent(PrefKeys.menuAddBookmarks)
                }
                host.itemId == 6 -> {//保存网页
                    // The event is logged before the permission request, so it is counted whatever
                    // the outcome of that request.
                    StatsKt.logEvent(PrefKeys.menuSavePage)
                    // 需要先申请 WRITE_EXTERNAL_STORAGE 权限。
                    BrowserUtils.requestPermissions(
                        (v.context as Activity),
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ),
                        SaveWebArchiveAction(v)
                    )

                }
                host.itemId == 7 -> {//分享
                    val activity = view.context
                    // The shared text is the current tab's URL.
                    val url = TabManager.AddBookmarkSettings.currentUrl()
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, url)
                        putExtra(Intent.EXTRA_SUBJECT, "")
                    }
                    activity.startActivity(intent)
                    StatsKt.logEvent(PrefKeys.menuShare)
                }
                host.itemId == 8 -> {//屏蔽
                    KTEventBus.post(EventInfo(AppConfig.EventCode.SETTINGS_SHOW, "", AdBlockFragment()))
                    StatsKt.logEvent(PrefKeys.menuAdBlock)
                }
                host.itemId == 9 -> {//二维码
                    StatsKt.logEvent(PrefKeys.menuQr)
                    BrowserUtils.requestPermissions(
                        (v.context as Activity),
                        arrayOf(Manifest.permission.CAMERA),
                        QrScanAction(this)
                    )
                }
                host.itemId == 10 -> {//无图模式
                    // Items 10 to 13 share one pattern: invert the stored setting, set the menu
                    // entry's activated state to the new value, then post the matching settings
                    // event so other components can react.
                    KTSettings.INSTANCE.noImageMode = !KTSettings.INSTANCE.noImageMode
                    host.menuView.isActivated = KTSettings.INSTANCE.noImageMode
                    EventPoster.postEvent(AppConfig.EventCode.SETTINGS_NO_IMAGE)
                    StatsKt.logEvent(PrefKeys.menuNoImage)
                }
                host.itemId == 11 -> {//电脑模式
                    KTSettings.INSTANCE.desktopMode = !KTSettings.INSTANCE.desktopMode
                    host.menuView.isActivated = KTSettings.INSTANCE.desktopMode
                    EventPoster.postEvent(AppConfig.EventCode.SETTINGS_DESKTOP_SITE)
                    StatsKt.logEvent(PrefKeys.menuDesktopSite)
                }
                host.itemId == 12 -> {//夜间模式
                    KTSettings.INSTANCE.brightMode = !KTSettings.INSTANCE.brightMode
                    host.menuView.isActivated = KTSettings.INSTANCE.brightMode
                    EventPoster.postEvent(AppConfig.EventCode.SETTINGS_BRIGHT)
                    StatsKt.logEvent(PrefKeys.menuBright)
                }
                host.itemId == 13 -> {//全屏模式
                    KTSettings.INSTANCE.fullscreenMode = !KTSettings.INSTANCE.fullscreenMode
                    BrowserFlags.adBlock = KTSettings.INSTANCE.fullscreenMode
                    host.menuView.isActivated = KTSettings.INSTANCE.fullscreenMode
                    EventPoster.postEvent(AppConfig.EventCode.SETTINGS_FULL_SCREEN)
                    StatsKt.logEvent(PrefKeys.menuFullScreen)
                }
                host.itemId == 14 -> {//界面风格
                    TutorialPopup(v.context as Activity).postToRootView()
                    StatsKt.logEvent(PrefKeys.menuStyle)
                }
            }
            // Every accepted tap reaches this line after its action has started, even when no
            // branch matched.
            menu.dismiss()
        }
    }

}
