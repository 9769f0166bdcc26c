/*
 * Builds and posts the notifications for one download in KTDownloadService from a KTDownloadBean.
 * showNotification runs three independent checks in order. A visible bean that has neither failed
 * nor completed gets an ongoing progress notification. A failed or completed bean gets one
 * finished notification, after which it is marked notified in memory and in its provider row and a
 * completion broadcast goes out. A deleted or hidden bean has its notification cancelled. The
 * download's _id is both the notification id and the PendingIntent request code, so each post
 * replaces the earlier one for that download.
 */
package app.download

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import app.core.Api
import app.download.DownloadUtilsKt.formatSize
import app.json.Logger
import app.util.ResourceHelper
import com.quamevel.browser.R
import com.quamevel.downloader.KTDownloadBean
import com.quamevel.downloader.KTDownloadReceiver
import com.quamevel.downloader.KTDownloadService

internal class DownloadNotifier(private val service: KTDownloadService) {
    private val logTag = "KTDownloadNotification"
    private val notificationManager: NotificationManager = (service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    private val channelId = "download_channel"

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW keeps the frequent progress updates silent; creating a channel whose
            // id already exists does not add a second one, so several notifiers can share it.
            notificationManager.createNotificationChannel(NotificationChannel(channelId, ResourceHelper.getString(R.string.download_status_downloading), NotificationManager.IMPORTANCE_LOW))
        }
    }

    fun showNotification(bean: KTDownloadBean) {
        // status 7 = failed, 8 = completed
        if (bean.notificationVisible && bean.status != 7 && bean.status != 8) {
            // Stays 0, an empty bar, when the total is unknown or the segment summary cannot be
            // parsed.
            var percent = 0
            val layout = RemoteViews(service.packageName, R.layout.b9)
            layout.setImageViewBitmap(R.id.dy, appIcon)
            val sizeInfo = StringBuilder().append(formatSize(bean.currentBytes))
            // A total of 0 or less means the size is unknown, so only the current size is shown,
            // with no slash.
            if (bean.totalBytes > 0) sizeInfo.append("/").append(formatSize(bean.totalBytes))
            layout.setTextViewText(R.id.it, sizeInfo.toString())
            if (bean.isM3u8) {
                // segmentSummary is read as completed/total; "3/12" gives 3 * 100 / 12 = 25 by
                // integer division.
                val segmentPair = bean.segmentSummary.split("/")
                if (segmentPair.size == 2) {
                    try {
                        val total = segmentPair[1].toInt()
                        val completed = segmentPair[0].toInt()
                        // A total of 0 throws ArithmeticException and a non-numeric part throws
                        // NumberFormatException, and both leave percent at 0.
                        percent = (completed * 100 / total)
                    } catch (e: Exception) {
                    }
                }
            } else if (bean.totalBytes > 0L) {
                // The multiplication is done in Long before the result is narrowed, so large sizes
                // do not overflow Int; 750 of 3000 bytes gives 25.
                percent = (bean.currentBytes * 100 / bean.totalBytes).toInt()
            }
            layout.setProgressBar(R.id.gi, 100, percent, false)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // Before Android N the text colours are set explicitly, with true passed only for
                // the title view.
                ResourceHelper.setNotificationTextColor(layout, R.id.iw, true)
                ResourceHelper.setNotificationTextColor(layout, R.id.it, false)
                ResourceHelper.setNotificationTextColor(layout, R.id.iv, false)
            }
            // Statuses 1 and 5 show downloading, 2 and 3 show speed, 4 shows paused and 6 shows
            // waiting; any other status leaves the layout's own text in that view.
            when (bean.status) {
                1, 5 -> layout.setTextViewText(R.id.iv, ResourceHelper.getString(R.string.download_status_downloading))
                2, 3 -> {
                    // Looks up the service's per-download callback by _id; a missing entry counts
                    // as speed 0, and then no speed text is set.
                    val speed = service.callbacks.get(bean._id)?.speed ?: 0L
                    if (speed > 0) layout.setTextViewText(R.id.iv, formatSize(speed) + "/s")
                }
                4 -> layout.setTextViewText(R.id.iv, ResourceHelper.getString(R.string.download_status_pause))
                6 -> layout.setTextViewText(R.id.iv, ResourceHelper.getString(R.string.download_status_waiting))
            }
            val builder = Notification.Builder(service)
            builder.setSmallIcon(android.R.drawable.stat_sys_download)
            // Ongoing means the user cannot swipe it away while the download is active;
            // FLAG_AUTO_CANCEL below still removes it when tapped.
            builder.setOngoing(true)
            builder.setWhen(bean.createAt)
            var titleView = bean.name
            if (titleView.isEmpty()) {
                titleView = ResourceHelper.getString(R.string.download_missing_title)
            }
            builder.setContentTitle(titleView)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(channelId)
            }
            layout.setTextViewText(R.id.iw, titleView)
            val intent = Intent(service, KTDownloadReceiver::class.java)
            // A tap on an in-progress download sends action 1, the same action a failed download
            // sends.
            intent.putExtra("action", 1)
            intent.putExtra("item", bean)
            // FLAG_UPDATE_CURRENT swaps in the newest bean's extras each time, because the request
            // code stays the same for a download.
            val pendingIntent = PendingIntent.getBroadcast(service, bean._id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            builder.setContentIntent(pendingIntent)
            // Older platforms get the notification from the builder's notification property
            // instead of build().
            val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) builder.build() else builder.notification
            // Replaces the standard layout with the custom RemoteViews built above.
            notification.contentView = layout
            notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
            notificationManager.notify(bean._id, notification)
        }


        // The notified check stops later calls with the same bean from posting and broadcasting
        // again.
        if (bean.notificationVisible && (bean.status == 7 || bean.status == 8) && !bean.notified) {
            val builder = Notification.Builder(service)
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
            val layout = RemoteViews(service.packageName, R.layout.b_)
            layout.setTextViewText(R.id.iw, bean.name)
            layout.setImageViewBitmap(R.id.dy, appIcon)
            ResourceHelper.setNotificationTextColor(layout, R.id.iw, true)
            ResourceHelper.setNotificationTextColor(layout, R.id.iv, false)

            val intent = Intent(service, KTDownloadReceiver::class.java)
            // Failed downloads send action 1 when tapped, and completed downloads send action 2.
            if (bean.status == 7) {
                layout.setTextViewText(R.id.iv, ResourceHelper.getString(R.string.download_status_failed))
                intent.putExtra("action", 1)
            } else {
                layout.setTextViewText(R.id.iv, ResourceHelper.getString(R.string.download_complete))
                intent.putExtra("action", 2)
            }
            intent.putExtra("item", bean)
            builder.setWhen(bean.createAt)
            val pendingIntent = PendingIntent.getBroadcast(service, bean._id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            builder.setContentIntent(pendingIntent)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(channelId)
            }
            val notification = builder.build()
            notification.contentView = layout
            notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
            notificationManager.notify(bean._id, notification)
            Logger.info(logTag, "notify complete notification, id=${bean._id}")
            val broadcast = Intent("com.quamevel.downloader.completed")
            broadcast.putExtra("item", bean)
            // Sent after the finished notification is posted, carrying the same bean as the tap
            // intent.
            service.sendBroadcast(broadcast)
            bean.notified = true

            val resolver = service.contentResolver
            val uri = Uri.parse(("content://" + DownloadAuthority.instance.downloadAuthority + "/downloads/#").replace("#", bean._id.toString()))
            val values = ContentValues()
            values.put("notified", 1)
            resolver.update(uri, values, null, null)
        }
        // Runs after both branches, so a deleted bean that is still visible and in progress is
        // posted by the first branch and then cancelled here in the same call.
        if (bean.deleted || !bean.notificationVisible) {
            notificationManager.cancel(bean._id)
            Logger.info(logTag, "cancel notification, id=" + bean._id)
        }
    }

    companion object {
        /**
         * Computed on first use and then shared by every notifier in the process.
         */
        val appIcon: Bitmap by lazy {
            // renders the launcher icon into a bitmap for the notification layouts
            val icon = Api.context.applicationInfo.loadIcon(Api.context.packageManager)
            val bitmap = Bitmap.createBitmap(icon.intrinsicWidth, icon.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            icon.setBounds(0, 0, canvas.width, canvas.height)
            icon.draw(canvas)
            bitmap
        }
    }
}
