package app.client.main.ui.common

import base.common.util.EventIds

/**
 * The EventCenter ids the profile edit page listens to.
 */
object ProfileNotifyTypes {
    fun types(): Iterable<Int> = listOf(EventIds.uploadPhotoType())
}
