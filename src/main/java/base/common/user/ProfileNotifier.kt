package base.common.user

import app.client.main.ui.common.UpdateUserInfoEvent
import lib.common.event.EventBusManager

/**
 * Tells the profile pages that the cached profile changed.
 */
object ProfileNotifier {
    fun notifyChanged() {
        EventBusManager.getInstance().getEventBus().post(UpdateUserInfoEvent())
    }
}
