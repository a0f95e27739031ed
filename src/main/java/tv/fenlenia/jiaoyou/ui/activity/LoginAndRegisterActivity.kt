/*
 * Holds only a starter that opens this page from the given context, with no extras.
 */
package tv.fenlenia.jiaoyou.ui.activity

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * 手机号验证码登录 / 注册页
 */
class LoginAndRegisterActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginAndRegisterActivity::class.java))
        }
    }
}
