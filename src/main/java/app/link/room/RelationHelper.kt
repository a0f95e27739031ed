package app.link.room

import android.content.Intent
import app.im.message2.TimManager
import core.base.app.AppInfo
import tv.fenlenia.jiaoyou.ui.activity.StreamMainActivity

/**
 * 主页 / 关系页入口，以及消息连接的重连
 */
object RelationHelper {

    /** Opens the main page in a fresh task, so the splash or login page below it is gone. */
    fun openMain(flag: Boolean) {
        val context = AppInfo.getContext()
        context.startActivity(
            Intent(context, StreamMainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    /** The relation page is the main page. */
    fun openRelationPage(flag: Boolean) {
        openMain(flag)
    }

    fun reconnect() {
        TimManager.login()
    }
}
