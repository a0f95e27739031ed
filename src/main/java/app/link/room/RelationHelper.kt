package app.link.room

import android.content.Intent
import app.im.message2.TimManager
import core.base.app.AppInfo
import tv.fenlenia.jiaoyou.ui.activity.StreamMainActivity

/**
 * 主页 / 关系页入口，以及消息连接的重连
 */
object RelationHelper {

    fun openMain(flag: Boolean) {
        openRelationPage(flag)
    }

    fun openRelationPage(flag: Boolean) {
        val context = AppInfo.getContext()
        context.startActivity(Intent(context, StreamMainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun reconnect() {
        TimManager.login()
    }
}
