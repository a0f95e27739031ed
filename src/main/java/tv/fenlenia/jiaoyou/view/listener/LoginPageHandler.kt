package tv.fenlenia.jiaoyou.view.listener

/**
 * 登录页按钮的点击处理（activity_login_page 的 handler 变量）
 */
interface LoginPageHandler {
    fun onOneKeyLoginClick()
    fun jumpToPhoneLogin()
}
