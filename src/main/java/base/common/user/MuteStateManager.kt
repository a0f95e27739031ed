/*
 * Holds the latest mute info in a volatile field; update replaces it and clear drops it.
 */
package base.common.user

import app.proto.MutedMessage

/**
 * 登录返回的禁言状态，退出登录时清除
 */
object MuteStateManager {
    @Volatile
    private var mutedInfo: MutedMessage? = null

    fun update(info: MutedMessage) {
        mutedInfo = info
    }

    fun clear() {
        mutedInfo = null
    }
}
