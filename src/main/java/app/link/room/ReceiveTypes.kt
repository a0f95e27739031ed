package app.link.room

import base.common.util.EventIds

/**
 * The broadcast ids the Me page listens to: verification status and the IM-off config.
 */
class ReceiveTypes : Iterable<Int> {
    override fun iterator(): Iterator<Int> = listOf(
        EventIds.VERIFY_STATUS_CHANGED_TYPE,
        EventIds.APP_LAUNCH_IM_OFF_CONFIG_RECEIVE_TYPE
    ).iterator()
}
