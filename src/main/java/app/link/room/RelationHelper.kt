package app.link.room

import android.app.Activity
import android.content.Intent
import app.im.message2.TimManager
import base.activity.stack.ActivityStack
import core.base.app.AppInfo
import tv.fenlenia.jiaoyou.ui.activity.StreamMainActivity

/**
 * 主页 / 关系页入口，以及消息连接的重连
 */
object RelationHelper {

    fun openMain(flag: Boolean) {
        openRelationPage(flag)
    }

    /** Opens the main page over the current activity, or in a new task when none is open. */
    fun openRelationPage(flag: Boolean) {
        val context = ActivityStack.getInstance().currentContext() ?: AppInfo.getContext()
        val intent = Intent(context, StreamMainActivity::class.java)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun reconnect() {
        TimManager.login()
    }
}
