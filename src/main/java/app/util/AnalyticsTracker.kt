/*
 * Hands work to other apps and system screens: viewing a local file, showing a store listing and
 * writing a feedback email filled with device details. Each action builds an implicit Intent and
 * starts it from the application-wide Api.gContext, so every intent carries
 * FLAG_ACTIVITY_NEW_TASK. sendFeedback reads the connection state from NetworkMonitor, which
 * queries the system again on each call.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.FileProvider
import app.core.Api
import app.json.Logger
import java.io.File
import java.util.Locale

object AnalyticsTracker {

    /**
     * 调用系统打开 file
     */
    fun openFile(file: File): Boolean {
        // From Android N on, the file is exposed through FileProvider under an authority equal to
        // the package name, so a provider with that authority must be declared; this call sits
        // outside the try, so its exceptions reach the caller.
        var fileUri =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    Api.gContext,
                    Api.gContext.packageName,
                    file
                )
            } else {
                Uri.fromFile(file)
            }
        val newIntent = Intent(Intent.ACTION_VIEW)
        val type = getMimeType(fileUri.toString())
        newIntent.setDataAndType(fileUri, type)
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        var start = true
        try {
            // The intent is first limited to this app's own activities; if none accepts the URI
            // and type, the package is cleared so any installed viewer can take it.
            newIntent.setPackage(Api.gContext.packageName)
            // check list
            val activities = Api.gContext.packageManager.queryIntentActivities(
                newIntent,
                PackageManager.MATCH_DEFAULT_ONLY
            )

            if (activities.size == 0) {
                newIntent.setPackage(null)
            }
            Api.gContext.startActivity(newIntent)

        } catch (e: Exception) {
            // Any exception here, including no matching activity, makes the method return false
            // instead of throwing.
            start = false
            Logger.error(e)
        }
        return start
    }

    /**
     * 跳转到app应用市场
     */
    fun openAppMarket(packageName: String? = null) {

        val intentToMarket = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(
                StringBuilder()
                    .append("market://details?id=")
                    .append(packageName ?: Api.gContext.packageName)
                    .append("&referrer=utm_source%3D").append(Api.gContext.packageName)
                    .toString()
            )
        )
        intentToMarket.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            intentToMarket.setPackage("com.android.vending")
            Api.gContext.startActivity(intentToMarket)
        } catch (e: Exception) {
            // Starting with the Play Store package throws when that app is missing; the retry lets
            // any handler of market: links open it, and a second failure propagates.
            intentToMarket.setPackage(null)
            Api.gContext.startActivity(intentToMarket)
        }
    }


    /**
     * 发送邮件
     */
    fun sendFeedback() {
        val builder = StringBuilder()
        // The blank lines leave room above the device details for the user's own text.
        builder.append("\n\n\n\n")
        builder.append("-------------------------------------\n")
        builder.append("country: ")
            .append(
                (Api.gContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso.let {
                    // An empty SIM country, such as with no SIM inserted, falls back to the
                    // default locale's country.
                    if (it.isNullOrEmpty()) {
                        Locale.getDefault().country.uppercase()
                    } else {
                        it.uppercase()
                    }
                }
            )
        builder.append('\n')
        builder.append("pkg_name: ")
            .append(Api.gContext.packageName)
        builder.append('\n')
        builder.append("app_version: ")
            .append(
                try {
                    Api.gContext.packageManager.getPackageInfo(Api.gContext.packageName, 0).versionName
                } catch (e: Exception) {
                    Logger.error("KTSys", e)
                    null
                }
            )
        builder.append(".")
        builder.append(try {
            Api.gContext.packageManager.getPackageInfo(Api.gContext.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.error("KTSys", e)
            -1
        })
        builder.append('\n')
            .append("network_type: ")
            .append(
                when {
                    NetworkMonitor.isWifi() -> {
                        "wifi"
                    }
                    NetworkMonitor.isConnected() && !NetworkMonitor.isWifi() -> {
                        "mobile data"
                    }
                    else -> {
                        "no net"
                    }
                }
            )
        builder.append("\n")
        builder.append("sdk_version: ")
        builder.append(Build.VERSION.SDK_INT)
        builder.append('\n')
        builder.append("model: ")
        builder.append(Build.MODEL)
        builder.append('\n')
        builder.append("code: ")
        // Only the absolute hash of the ID string is sent, not the ID itself.
        builder.append(
            Math.abs(
                Settings.System.getString(Api.gContext.contentResolver, Settings.Secure.ANDROID_ID)
                    .hashCode()
            )
        )
        builder.append('\n')
        builder.append("local_string: ").append(Locale.getDefault())

        // ACTION_SENDTO with a mailto: URI restricts the chooser to email apps.
        val intentToEmail = Intent(Intent.ACTION_SENDTO).let {
            it.data = Uri.parse("mailto:${"feedback@mail.example"}")
            it.putExtra(Intent.EXTRA_SUBJECT, "AndroidFeedback")
            it.putExtra(Intent.EXTRA_TEXT, builder.toString())
            it
        }
        intentToEmail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Api.gContext.startActivity(intentToEmail)
    }

}
