/*
 * Holds app-wide service objects; logoutHandler is the single instance that clears account-bound
 * state.
 */
package base.common

import app.link.member.MembershipChecker

/**
 * 模块服务入口
 */
object AppServices {
    val logoutHandler = LogoutHandler()

    /**
     * 退出登录时清理各模块的数据与缓存
     */
    class LogoutHandler {
        suspend fun onLogout() {
            // 会员状态属于当前账号，换号前清除
            MembershipChecker.clearMembership()
        }
    }
}
