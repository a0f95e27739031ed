/*
 * goOnline acts once until release: it starts network watching, sends one heartbeat and starts
 * polling. release clears only the flag, so the next goOnline repeats these steps.
 */
package app.client.main.state.router

import app.account.OnlineHeartbeatManager

/**
 * 主播在线状态：会话开始时上线（发送一次空闲心跳，并监听网络恢复），退出或青少年模式时释放
 */
object AppStateRouter {
    @Volatile
    private var online = false

    fun goOnline() {
        if (online) return
        online = true
        NetworkStateRouter.start()
        OnlineHeartbeatManager.sendHeartbeat()
        OnlineHeartbeatManager.startPolling()
    }

    fun onAnchorLogin() {
        goOnline()
    }

    fun release() {
        online = false
    }
}
