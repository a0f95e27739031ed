/*
 * Exposes the single gesture event id as an event id array.
 */
package app.view.gesture

import base.common.util.EventIds

object GestureEvents {
    private val EVENT_IDS = arrayOf(EventIds.gestureEvent())
    fun getEventIds(): Array<Int> = EVENT_IDS

}
