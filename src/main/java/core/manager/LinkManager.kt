package core.manager

import app.link.room.LinkRoomActivity
import app.remote.user.RemoteUserData
import core.base.app.AppInfo

/**
 * Opens the link room for a call that the matching page has dialled, so that the join command
 * sent on afterwards reaches that room.
 */
object LinkManager {
    fun register(remoteUser: RemoteUserData) {
        LinkRoomActivity.start(AppInfo.getContext(), remoteUser)
    }
}
