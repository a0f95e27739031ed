package app.viewmodel

import base.common.util.EventIds

/**
 * The EventCenter ids a link room view model registers for: the server's link signalling.
 */
object EventTypes {
    fun all(): Array<Int> = arrayOf(
        EventIds.reject,
        EventIds.cancel,
        EventIds.joinCommand,
        EventIds.quitCommand,
        EventIds.linkStart
    )
}
