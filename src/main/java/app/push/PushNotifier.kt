/*
 * Runs one check that posts either an app-update notification or content push notifications, never
 * both in one run. The update branch needs a newer remote version code that AppPrefs has not
 * recorded as pushed or ignored. Otherwise GroupManager's push items are filtered by hour window,
 * expiry date and PushNotifiedDatabase, and each one that passes becomes a custom RemoteViews
 * notification whose id is the item id. Any exception ends the run with only a log entry.
 */
package app.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.Html
import android.widget.RemoteViews
import app.core.Api
import app.db2.PushNotifiedDatabase
import app.json.Logger
import app.support.AppPrefs
import app.support.RemoteSettings
import app.support.StatsKt.logEvent
import app.util.BitmapUtils
import app.util.ResourceHelper
import com.quamevel.browser.R
import com.quamevel.browser.global.settings.KTSettings
import java.util.Calendar

internal object PushNotifier : Runnable {
    override fun run() {
        val notificationManager = Api.appContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        try {
            val version = RemoteSettings.getInt("_current_version_code")
            val versionCode = try {
                Api.appContext().packageManager.getPackageInfo(Api.appContext().packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                Logger.error("KTSys", e)
                -1
            }

            // The update path needs the update switch on and a remote version above the installed
            // one that has been neither announced nor ignored. If the installed version cannot be
            // read, it counts as -1, so any remote version of 0 or more qualifies.
            if (version <= versionCode || !KTSettings.INSTANCE.updateNotification || AppPrefs.instance.lastPushNotificationCode == version || AppPrefs.instance.ignoreNotificationUpdateCode == version) {
                Logger.info(GroupManager.TAG, "ignore update, version=$version, nowVersion=${try {
                    Api.appContext().packageManager.getPackageInfo(Api.appContext().packageName, 0).versionCode
                } catch (e: PackageManager.NameNotFoundException) {
                    Logger.error("KTSys", e)
                    -1
                }}, ignoreCode=${AppPrefs.instance.ignoreNotificationUpdateCode}, lastCode=${AppPrefs.instance.lastPushNotificationCode}")
                val now = Calendar.getInstance()
                GroupManager.INSTANCE.pushItems?.let { items ->
                    if (KTSettings.INSTANCE.pushNotification) {
                        // Index 11 is Calendar.HOUR_OF_DAY, an hour from 0 to 23. For example,
                        // hourMin 8 and hourMax 22 let an item through from 08:00 to 21:59, while
                        // equal or reversed bounds turn the window off.
                        val hour = now[11]
                        for (item in items) {
                            // Items with an hour window are only shown inside [hourMin, hourMax)
                            if (item.hourMax > item.hourMin && (hour < item.hourMin || hour >= item.hourMax)) {
                                Logger.info(GroupManager.TAG, "hour limit, item=$item")
                            } else {
                                val dateExpire = item.dateExpire
                                // A null or empty dateExpire means the item never expires;
                                // otherwise an item whose expiry moment has passed is skipped.
                                if (dateExpire != null && dateExpire.isNotEmpty()) {
                                    if (System.currentTimeMillis() > GroupManager.DATE_FORMAT.parse(dateExpire).time) {
                                        Logger.info(GroupManager.TAG, "date limit, item=$item")
                                        continue
                                    }
                                }
                                // Debug mode skips the already-notified check, so the same item is
                                // posted again on every run.
                                if (Api.isDebugMode() || !PushNotifiedDatabase.instance.hasNotified(item.getId())) {
                                    if (Build.VERSION.SDK_INT >= 26) {
                                        // This runs for every item, but creating a channel that
                                        // already exists does not add a second one. Importance 2
                                        // is the low level, which shows the notification without
                                        // sound.
                                        notificationManager.createNotificationChannel(NotificationChannel(GroupManager.PUSH_CHANNEL, "Push", 2))
                                    }
                                    val content = RemoteViews(Api.appContext().packageName, R.layout.bc)
                                    ResourceHelper.instance.setNotificationTextColor(content, R.id.jw, true)
                                    content.setTextViewText(R.id.jw, item.title)
                                    // The VIEW intent is limited to this app's own package, so the
                                    // item url opens inside the app and not in another handler.
                                    val intent = Intent("android.intent.action.VIEW", Uri.parse(item.url))
                                    intent.`package` = Api.appContext().packageName
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    // The item id is the request code here and the notification id
                                    // below, so posting the same item again replaces its
                                    // notification. 134217728 is FLAG_UPDATE_CURRENT.
                                    val pendingIntent = PendingIntent.getActivity(Api.appContext(), item.getId(), intent, 134217728 or PendingIntent.FLAG_IMMUTABLE)
                                    var builder = Notification.Builder(Api.appContext()).setSmallIcon(android.R.drawable.ic_popup_reminder).setAutoCancel(true).setContent(content).setContentIntent(pendingIntent)
                                    if (Build.VERSION.SDK_INT >= 26) {
                                        builder = builder.setChannelId(GroupManager.PUSH_CHANNEL)
                                    }
                                    val notification = builder.build()
                                    notificationManager.notify(item.getId(), notification)
                                    // The item is marked only after notify returns, so an
                                    // exception before this point leaves it eligible for the next
                                    // run.
                                    PushNotifiedDatabase.instance.markNotified(item.getId())
                                    // Further work on the posted notification is queued on the
                                    // main thread, with the same RemoteViews, item and
                                    // Notification objects.
                                    Api.mainHandler().post(NotificationIconLoader(content, item, notification))
                                    logEvent("push_content_notification")
                                    Logger.info(GroupManager.TAG, "notify item")
                                } else {
                                    Logger.info(GroupManager.TAG, "notified, item=$item")
                                }
                            }
                        }
                        // Once the push switch is on, the run ends here whether or not any item
                        // was posted.
                        return
                    }
                    Logger.info(GroupManager.TAG, "push switch off")
                    return
                }
                return
            }
            // Reaching here means every update condition held; update notices use their own
            // channel, separate from content pushes.
            if (Build.VERSION.SDK_INT >= 26) {
                notificationManager.createNotificationChannel(NotificationChannel(GroupManager.UPDATE_CHANNEL, ResourceHelper.instance.getString(R.string.str_global_update), 2))
            }
            // The version is recorded before the notification is built, so if building or posting
            // throws, this version still counts as announced and is not retried.
            AppPrefs.instance.lastPushNotificationCode = version
            val content2 = RemoteViews(Api.appContext().packageName, R.layout.bo)
            ResourceHelper.instance.setNotificationTextColor(content2, R.id.kk, true)
            ResourceHelper.instance.setNotificationTextColor(content2, R.id.ki, false)
            // The app icon comes from the package info and is drawn into an ARGB_8888 bitmap; if
            // loading it fails, the error is logged and null goes to drawableToBitmap.
            content2.setImageViewBitmap(R.id.ev, BitmapUtils.INSTANCE.drawableToBitmap(try {
                Api.appContext().packageManager.getPackageInfo(Api.appContext().packageName, 0).applicationInfo?.loadIcon(Api.appContext().packageManager)
            } catch (e2: Exception) {
                Logger.error("KTSys", e2)
                null
            }, 0, 0, android.graphics.Bitmap.Config.ARGB_8888))
            content2.setTextViewText(R.id.ki, Html.fromHtml(RemoteSettings.getString("_current_version_description")))
            val intent2 = Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + Api.appContext().packageName))
            intent2.`package` = "com.android.vending"
            intent2.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // 6636321 is both the request code and the id of the update notification
            val pendingIntent2 = PendingIntent.getActivity(Api.appContext(), 6636321, intent2, 134217728 or PendingIntent.FLAG_IMMUTABLE)
            var builder2 = Notification.Builder(Api.appContext()).setSmallIcon(android.R.drawable.stat_notify_sync).setAutoCancel(true).setContent(content2).setContentIntent(pendingIntent2)
            if (Build.VERSION.SDK_INT >= 26) {
                builder2 = builder2.setChannelId(GroupManager.UPDATE_CHANNEL)
            }
            // A fixed id means a later update notification replaces this one instead of stacking
            // beside it.
            notificationManager.notify(6636321, builder2.build())
            logEvent("push_update_notification")
            Logger.info(GroupManager.TAG, "notify update notification")
        } catch (e3: Exception) {
            // Any exception ends the run here with only a log entry, and items the loop has not
            // reached wait for a later run.
            Logger.error(GroupManager.TAG, e3)
        }
    }
}
