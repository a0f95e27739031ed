/*
 * Maps a BlackListItem proto to the app's BlackUser model, field for field.
 */
package app.attrs

import app.attrs.model.BlackUser
import base.proto.api.user.message.BlackListItem

object BlackListItemConverter {
    fun toBlackUser(item: BlackListItem): BlackUser =
        BlackUser(item.uid, item.nickname, item.avatar, item.gender, item.age)
}
