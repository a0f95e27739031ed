/*
 * Starts and stops the services tied to a logged-in session. startServices picks one of two
 * service sets by the UserInfo.gender() value 2 or 1 and starts nothing for any other value.
 * stopServices stops every service from both sets, whichever path started them.
 */
package app.account

import app.client.main.state.router.AppStateRouter
import app.client.main.state.router.NetworkStateRouter
import base.common.user.UserInfo

/**
 * Session 级服务管理器
 *
 * 职责：
 * - 统一管理登录态下服务的启动与停止
 */
object SessionManager {
    // ───────────────────────────────────────────────┐
    // │ Session 控制（登录成功 / 退出登录）
    // └────────────────────────────────────────────┘

    /**
     * 启动 Session 级服务
     *
     * 触发时机：
     * - 登录成功后（onLoginSuccessTasks）
     */
    fun startServices() {
        // 根据用户性别进行初始化部分服务
        if (UserInfo.gender() == 2) {
            AppStateRouter.goOnline()
            OnlineHeartbeatManager.register()
            // 启动前台保活服务

            ForegroundWatchdog.start()
            LoginStateMonitor.start()
        } else if (UserInfo.gender() == 1) {
            NetworkStateRouter.start()
            // Listeners are registered before the config request, whose reply starts the periodic
            // busy check.
            BusyStateUploadManager.registerListeners()
            BusyStateUploadManager.requestConfig()
            LoginStateMonitor.start()
        }
    }

    /**
     * 停止 Session 级服务
     *
     * 触发时机：
     * - 退出登录或进入青少年模式时
     */
    fun stopServices() {
        AppStateRouter.release()
        ForegroundWatchdog.stop()
        NetworkStateRouter.stop()

        // ── 在线心跳 ─────────
        // 停止心跳
        OnlineHeartbeatManager.unregister()

        // ── 忙碌状态上报 ─────────
        // 停止忙碌状态上报
        BusyStateUploadManager.unregisterListeners()
        LoginStateMonitor.stop()
    }
}
