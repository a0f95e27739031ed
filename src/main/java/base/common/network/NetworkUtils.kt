/*
 * Reports whether the device has a connected active network and maps that network to a small
 * integer type, both through ConnectivityManager's activeNetworkInfo. Either call falls back to
 * the app context when no context is given, and a missing ConnectivityManager counts as no
 * network.
 */
package base.common.network

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import core.base.app.AppInfo

/**
 * activeNetworkInfo and the TYPE_ constants are deprecated platform APIs, hence the suppression.
 */
@Suppress("DEPRECATION")
object NetworkUtils {
    fun isConnected(context: Context = AppInfo.getContext()): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        return cm.activeNetworkInfo?.isConnected == true
    }

    /**
     * 0 no network, 2 2G, 3 3G, 5 4G or newer, 4 Wi-Fi, 1 any other connected network.
     */
    fun getNetworkType(context: Context?): Int {
        val cm = (context ?: AppInfo.getContext())
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return 0
        val info = cm.activeNetworkInfo
        if (info == null || !info.isConnected) return 0
        // Other connected types, such as Ethernet, VPN or Bluetooth, give 1.
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> 4
            // Any mobile subtype not listed below, including LTE, NR and NETWORK_TYPE_UNKNOWN,
            // falls to 5.
            ConnectivityManager.TYPE_MOBILE -> when (info.subtype) {
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_IDEN -> 2
                TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EHRPD,
                TelephonyManager.NETWORK_TYPE_HSPAP -> 3
                else -> 5
            }
            else -> 1
        }
    }
}
