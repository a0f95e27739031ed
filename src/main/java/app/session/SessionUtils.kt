/*
 * Delegates the session check to UserInfo.isLoggedIn and adds no checks of its own.
 */
package app.session

import base.common.user.UserInfo

object SessionUtils {
    /**
     * 是否存在已登录的会话
     */
    fun checkSession(): Boolean = UserInfo.isLoggedIn()
}
