/*
 * Sets a fixed series of analytics user properties when run: uppercase language, a country taken
 * from the SIM with the locale as fallback, device model and manufacturer, the app version name,
 * an operator string of that country and the mnc joined by an underscore, and a bucketed total
 * memory size.
 */
package app.support

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import app.core.KTApi
import app.json.Logger
import java.util.Locale

object UserPropertyReporter : Runnable {
    override fun run() {
        StatsKt.analytics.setUserProperty("lang", Locale.getDefault().language.uppercase())
        StatsKt.analytics.setUserProperty(
            "country",
            (KTApi.gContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso.let {
                // A null or empty SIM country falls back to the default locale's country.
                if (!it.isNullOrEmpty()) it.uppercase() else Locale.getDefault().country.uppercase()
            }
        )
        StatsKt.analytics.setUserProperty("model", Build.MODEL)
        StatsKt.analytics.setUserProperty("manufacturer", Build.MANUFACTURER.uppercase())
        StatsKt.analytics.setUserProperty(
            "version",
            try {
                // If the package lookup throws, the error is logged and the version property is
                // set to null.
                KTApi.gContext.packageManager.getPackageInfo(KTApi.gContext.packageName, 0).versionName
            } catch (e: Exception) {
                Logger.error("KTSys", e)
                null
            }
        )
        StatsKt.analytics.setUserProperty(
            "op",
            "${(KTApi.gContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso.let {
                if (!it.isNullOrEmpty()) it.uppercase() else Locale.getDefault().country.uppercase()
            }}_${KTApi.gContext.resources.configuration.mnc}"
        )
        val manager = KTApi.gContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        manager.getMemoryInfo(memInfo)
        val totalMem = memInfo.totalMem
        // Limits are binary gigabytes, so 1.5 GiB (1610612736 bytes) reports "2G" and anything
        // from 4 GiB up reports "LARGE".
        val memSize = when {
            totalMem < 1073741824L -> "1G"
            totalMem < 2147483648L -> "2G"
            totalMem < 3221225472L -> "3G"
            totalMem < 4294967296L -> "4G"
            else -> "LARGE"
        }
        StatsKt.analytics.setUserProperty("memSize", memSize)
    }
}
