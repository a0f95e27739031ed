package app.link.room

import app.im.message2.TimManager

/**
 * 主页 / 关系页入口，以及消息连接的重连
 */
object RelationHelper {

    fun openMain(flag: Boolean) {
        TODO("#8 Splash, login, popup queue and the SDK wrappers work")
    }

    fun openRelationPage(flag: Boolean) {
        TODO("#8 Splash, login, popup queue and the SDK wrappers work")
    }

    fun reconnect() {
        TimManager.login()
    }
}
