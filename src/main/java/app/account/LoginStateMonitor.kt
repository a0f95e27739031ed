/*
 * While started, listens to AppForegroundMonitor and checks the session each time the app returns
 * to the foreground, logging out when checkSession fails.
 */
package app.account

import app.session.SessionUtils
import base.common.util.AppForegroundMonitor

/**
 * 会话期间监听登录态：应用回到前台时会话已失效则退出登录
 */
object LoginStateMonitor : AppForegroundMonitor.Listener {
    private var started = false

    fun start() {
        // Repeated start calls return here, so the listener is added only once.
        if (started) return
        started = true
        AppForegroundMonitor.getInstance().addListener(this)
    }

    fun stop() {
        started = false
        AppForegroundMonitor.getInstance().removeListener(this)
    }

    override fun onAppForeground() {
        if (!SessionUtils.checkSession()) {
            AccountUtils.logout()
        }
    }

    override fun onAppBackground() {
    }
}
