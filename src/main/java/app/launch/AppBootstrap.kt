/*
 * Runs setup after privacy consent at most once per process, and restores login tasks only for an
 * already logged-in user.
 */
package app.launch

import android.content.Context
import app.account.AccountUtils
import base.common.user.UserInfo

/**
 * 同意隐私政策后的模块初始化：已登录用户恢复会话级服务与 IM 登录
 */
object AppBootstrap {
    @Volatile
    private var initialized = false

    fun init(context: Context) {
        if (initialized) return
        // Set before the login tasks run, so any later call returns at once.
        initialized = true
        if (UserInfo.isLoggedIn()) {
            AccountUtils.onLoginSuccessTasks()
        }
    }
}
