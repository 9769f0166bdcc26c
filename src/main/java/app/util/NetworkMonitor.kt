/*
 * Classifies the active connection as none, Wi-Fi, fast or slow mobile, proxied or other, using
 * ConnectivityManager and TelephonyManager. getNetworkType queries the system on each call and
 * caches nothing, and every boolean helper is built on it. isMobileNetwork therefore queries
 * twice, and the two answers can differ if the network changes between them.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Proxy
import android.telephony.TelephonyManager
import android.text.TextUtils
import app.core.Api

object NetworkMonitor {

    const val NETWORK_NONE = 0
    const val NETWORK_WIFI = 1
    const val NETWORK_MOBILE_FAST = 2
    const val NETWORK_MOBILE_SLOW = 3
    const val NETWORK_PROXY = 4
    const val NETWORK_OTHER = 5

    /**
     * 获取网络质量
     */
    fun getNetworkType(): Int {
        val manager: ConnectivityManager =
            Api.gContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Stays NETWORK_NONE when there is no active network or it is not connected.
        var state = NETWORK_NONE
        val networkInfo: NetworkInfo? = manager.activeNetworkInfo

        if (networkInfo != null) {
            if (networkInfo.isConnected()) {
                val type: String = networkInfo.getTypeName()
                if ("WIFI".equals(type, ignoreCase = true)) {
                    state = NETWORK_WIFI
                } else if ("MOBILE".equals(type, ignoreCase = true)) {
                    // A non-empty default proxy host takes priority, so mobile traffic through a
                    // proxy reports NETWORK_PROXY and the radio type is never checked.
                    if (TextUtils.isEmpty(Proxy.getDefaultHost())) {
                        val tm =
                            Api.gContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        when (tm.getNetworkType()) {
                            // The listed 3G, LTE and NR radio types count as fast; any other
                            // value, including older 2G types or an unknown type, counts as slow.
                            TelephonyManager.NETWORK_TYPE_UMTS,
                            TelephonyManager.NETWORK_TYPE_EVDO_0,
                            TelephonyManager.NETWORK_TYPE_EVDO_A,
                            TelephonyManager.NETWORK_TYPE_HSDPA,
                            TelephonyManager.NETWORK_TYPE_HSUPA,
                            TelephonyManager.NETWORK_TYPE_HSPA,
                            TelephonyManager.NETWORK_TYPE_EVDO_B,
                            TelephonyManager.NETWORK_TYPE_LTE,
                            TelephonyManager.NETWORK_TYPE_EHRPD,
                            TelephonyManager.NETWORK_TYPE_HSPAP,
                            TelephonyManager.NETWORK_TYPE_NR ->
                                state = NETWORK_MOBILE_FAST
                            else -> state = NETWORK_MOBILE_SLOW
                        }
                    } else
                        state = NETWORK_PROXY
                } else {
                    // Connected networks whose type name is neither WIFI nor MOBILE land here.
                    state = NETWORK_OTHER
                }
            }
        }
        return state
    }

    fun isConnected(): Boolean {
        // True for every state except NETWORK_NONE, including NETWORK_PROXY and NETWORK_OTHER.
        return NETWORK_NONE != getNetworkType()
    }

    @JvmStatic
    fun isWifi(): Boolean {
        return NETWORK_WIFI == getNetworkType()
    }

    // The names the download code calls these by.
    @JvmStatic
    fun isNetworkAvailable() = isConnected()

    @JvmStatic
    fun isOnWifi() = isWifi()

    @JvmStatic
    fun isMobileNetwork() = isConnected() && !isWifi()

}
