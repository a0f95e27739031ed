/*
 * Lists the link start and link end events that BusyStateUploadManager registers for.
 */
package app.account

import base.common.util.EventIds

/**
 * 忙碌状态上报监听的事件集合
 */
object BusyEvents {
    private val EVENT_IDS = arrayOf(
        EventIds.linkStartEvent(),  //上麦
        EventIds.linkEndEvent() //下麦
    )



    fun getEventIds(): Array<Int> = EVENT_IDS
}
