/*
 * Lists the room shown, network connected and room switch events that OnlineHeartbeatManager
 * registers for.
 */
package app.account

import base.common.util.EventIds

/**
 * 心跳相关事件
 */
object HeartbeatEvents {
    private val EVENT_IDS = arrayOf(
        EventIds.roomShownEvent(),
        EventIds.networkConnectedEvent(),
        EventIds.roomSwitchEvent()
    )
    fun getEventIds(): Array<Int> = EVENT_IDS
}
