/*
 * Fixed integer ids, grouped by hundreds: 1xx app state, 2xx IM and data, 3xx link messages, 4xx
 * others. Every id here is distinct, so a listener registered for one id never gets another id's
 * posts.
 */
package base.common.util

/**
 * The ids of EventCenter events, one id space.
 */
object EventIds {
    // app events
    fun logoutEvent(): Int = 101
    fun loginEvent(): Int = 102
    fun teenagerModeEvent(): Int = 103
    fun linkStartEvent(): Int = 104
    fun linkEndEvent(): Int = 105
    fun roomShownEvent(): Int = 106
    fun networkConnectedEvent(): Int = 107
    fun roomSwitchEvent(): Int = 108
    fun gestureEvent(): Int = 109

    // IM and data events
    fun mutedChanged(): Int = 201
    fun msgListRefresh(): Int = 202
    fun conversationRefresh(): Int = 203
    fun officialMsg(): Int = 204
    fun conversationMsg(): Int = 205
    fun tipsMsg(): Int = 206
    fun intimacyChanged(): Int = 207
    fun dispatchGroupNotice(): Int = 208
    fun itemCardChanged(): Int = 209
    fun freeMessageCountChanged(): Int = 210
    fun whoHaveSeenMeChanged(): Int = 211

    // link messages: each one reaches both the link room and the matching page
    val reject: Int = 301
    val cancel: Int = 302
    val joinCommand: Int = 303
    val quitCommand: Int = 304
    val linkStart: Int = 305
    /**
     * These getters return the same numbers as the vals above, so either name addresses the same
     * event.
     */
    fun getRejectType(): Int = reject
    fun getCancelType(): Int = cancel
    fun getJoinCommandType(): Int = joinCommand
    fun getQuitCommandType(): Int = quitCommand
    fun getCloseLinkType(): Int = 306
    fun shadeMessageType(): Int = 307
    fun noticeMessageType(): Int = 308
    fun stopMessageType(): Int = 309

    // other
    const val VERIFY_STATUS_CHANGED_TYPE: Int = 401
    const val APP_LAUNCH_IM_OFF_CONFIG_RECEIVE_TYPE: Int = 402
    fun uploadPhotoType(): Int = 403
}
