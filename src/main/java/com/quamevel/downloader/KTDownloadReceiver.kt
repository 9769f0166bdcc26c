/*
 * Handles broadcasts that carry an integer "action" extra. Action 1 brings up the app's launcher
 * activity, flagged as opened from a download notification. Action 2 passes a finished download's
 * file to AnalyticsTracker.openFile. Broadcasts with no extras, no "action" key or any other value
 * do nothing.
 */
package com.quamevel.downloader

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import app.json.Logger
import app.util.AnalyticsTracker

class KTDownloadReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val data = intent?.extras
        // The key is checked first because getInt would return 0 for a missing key.
        if (data == null || !data.containsKey("action")) {
            return
        }
        val action = data.getInt("action")
        Logger.info("download receiver, action=$action")
        when (action) {
            1 -> {
                //点击通知栏，打开应用启动页面
                val launcherIntent = Intent(Intent.ACTION_MAIN)
                launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                // Action 1 needs a non-null context; the !! throws otherwise.
                launcherIntent.setPackage(context!!.packageName)
                val resolveInfoList = context.packageManager.queryIntentActivities(launcherIntent, 0)
                if (resolveInfoList != null && resolveInfoList.size != 0) {
                    val intent = Intent()
                    // Only the first launcher activity found in this package is started.
                    intent.component = ComponentName(context.packageName, resolveInfoList[0].activityInfo.name)
                    // NEW_TASK is needed because this context is not an activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("flag_download_notification", true)
                    context.startActivity(intent)
                }
            }
            2 -> {
                //处理下载完成的文件
                val downloadItem = data.getParcelable<Parcelable>("item") as KTDownloadBean
                AnalyticsTracker.openFile(downloadItem.downloadFile)
            }
        }
    }
}
