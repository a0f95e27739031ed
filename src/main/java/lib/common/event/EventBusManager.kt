package lib.common.event

import org.greenrobot.eventbus.EventBus

/**
 * Access to the app's greenrobot EventBus, the default bus.
 */
object EventBusManager {
    fun getInstance(): EventBusManager = this

    fun getEventBus(): EventBus = EventBus.getDefault()
}
