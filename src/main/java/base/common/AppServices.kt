package base.common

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
            TODO("#7 Account and session jobs work")
        }
    }
}
