package app.link.room

import base.common.util.EventIds

/**
 * The bus ids a link room fragment listens to: the shade, notice and stop messages of a link.
 */
object LinkRoomEvents {
    fun eventIds(): Array<Int> = arrayOf(
        EventIds.shadeMessageType(),
        EventIds.noticeMessageType(),
        EventIds.stopMessageType()
    )
}
