package app.main.anchor.message.type

import base.common.util.EventIds

/**
 * The EventCenter ids the anchor matching page listens to: the link signalling messages.
 */
object AttrIds {
    fun ids(): Iterable<Int> = listOf(
        EventIds.getCloseLinkType(),
        EventIds.getJoinCommandType(),
        EventIds.getQuitCommandType(),
        EventIds.getCancelType(),
        EventIds.getRejectType()
    )
}
