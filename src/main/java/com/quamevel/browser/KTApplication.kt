/*
 * Configures and initializes Api at startup, then finds this process's name by matching its pid;
 * only the process named after the package seeds remote setting defaults, warms up the preloader
 * and applies the saved theme.
 */
package com.quamevel.browser

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import app.browser.handlers.BrowserDbHelper
import app.browser.util.BrowserUtils
import app.core.Api
import app.support.StatsKt as Preloader
import app.support.RemoteSettings
import com.quamevel.browser.global.settings.KTSettings

class KTApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        val config = Api.Config(this)
        // The selector is the constant 0, so RELEASE is chosen, and logging then becomes NULL.
        config.appMode = when (0) {
            1 -> Api.AppMode.DEBUG
            0 -> Api.AppMode.RELEASE
            else -> Api.AppMode.TEST
        }
        config.logMode = when (config.appMode) {
            Api.AppMode.RELEASE -> Api.LogMode.NULL
            else -> Api.LogMode.CONSOLE
        }
        config.db = BrowserDbHelper(this, "db.db", 100, this)
        // Api.init runs after every config field is set, and the process lookup below reads
        // Api.context, so it has to follow this call.
        Api.init(config)

        // Stays null when no running process has this pid, and then the main-process setup is
        // skipped.
        var processName: String? = null
        val activityManager =
            Api.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = activityManager.runningAppProcesses
        for (runningAppProcessInfo in runningAppProcesses) {
            if (runningAppProcessInfo.pid == Process.myPid()) {
                processName = runningAppProcessInfo.processName
                break
            }
        }

        // Only the main process sets up remote defaults and the theme
        if (this.packageName == processName) {
            RemoteSettings.putMaps(HashMap<String, Any>().apply {
                put("ad_block_white_list", "")
                put("ad_block_js_rules", "")
                put("ad_block_extra_rules", "[]")
                put("image_search_enabled", true)
                put("_group_popup", true)
            })

            Preloader.warmUp()

            BrowserUtils.applySkin(KTSettings.INSTANCE.themeName)
        }

        Api.logElapsed("Application end")
    }
}
