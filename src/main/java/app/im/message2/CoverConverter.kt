package app.im.message2

import app.attrs.data.entity.Conversation
import proto.messages.AccessNotice

/**
 * The fixed who-has-seen-me row of the message list: the latest visitor and the visit count the
 * server reports.
 */
object CoverConverter {
    const val WHO_HAVE_SEEN_ME_ID = "8888888888"

    fun mergeAccessNotice(old: Conversation, notice: AccessNotice): Conversation {
        return old.copy(content = notice.nickname, avatar = notice.avatar, lastTime = notice.accessTime, unreadCount = notice.count)
    }

    fun fromAccessNotice(notice: AccessNotice): Conversation {
        return mergeAccessNotice(Conversation(id = WHO_HAVE_SEEN_ME_ID), notice)
    }
}
