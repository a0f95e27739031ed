package tv.fenlenia.jiaoyou.ui.activity

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/**
 * 手机号验证码登录 / 注册页
 */
class LoginAndRegisterActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context) {
            TODO("#8 Splash, login, popup queue and the SDK wrappers work")
        }
    }
}
