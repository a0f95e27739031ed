/*
 * Registers one default-network callback with ConnectivityManager, which posts
 * networkConnectedEvent on EventCenter whenever a network becomes available; stop unregisters it.
 * The stored callback is both the started flag and the handle that unregistering needs.
 */
package app.client.main.state.router

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import base.common.event.EventCenter
import base.common.util.EventIds
import core.base.app.AppInfo

/**
 * 监听网络状态，网络连上时广播 networkConnectedEvent
 */
object NetworkStateRouter {
    private var callback: ConnectivityManager.NetworkCallback? = null

    fun start() {
        // A second start while registered does nothing, so only one callback posts events.
        if (callback != null) return
        val cm = AppInfo.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                EventCenter.getInstance().post(EventIds.networkConnectedEvent(), null, null)
            }
        }.also { cm.registerDefaultNetworkCallback(it) }
    }

    fun stop() {
        // Calling stop when not started returns here; the field is cleared before unregistering.
        val cb = callback ?: return
        callback = null
        val cm = AppInfo.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.unregisterNetworkCallback(cb)
    }
}
