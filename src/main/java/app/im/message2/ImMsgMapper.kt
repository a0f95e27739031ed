package app.im.message2

import app.attrs.data.entity.Conversation
import app.attrs.data.entity.OfficialEntity
import app.im.message.ImMsg
import app.im.message.ImMsgEvent
import com.jj.qx.message.entity.OfficialMessage.OfficalMessage

/**
 * Maps official messages and chat rows to the stored official rows, message-list rows and
 * refresh events.
 */
object ImMsgMapper {
    /** The pinned official assistant conversation. */
    const val OFFICIAL_ID = "9999999999"

    fun toOfficialEntity(msg: OfficalMessage, msgId: String): OfficialEntity {
        return OfficialEntity(msgId, msg.title, msg.content, msg.imageUrl, msg.jumpUrl, msg.sendTime)
    }

    /** Each official message is one more unread in the pinned conversation. */
    fun mergeConversation(old: Conversation, official: OfficialEntity): Conversation {
        return old.copy(content = official.content, lastTime = official.sendTime, unreadCount = old.unreadCount + 1)
    }

    fun newConversation(official: OfficialEntity): Conversation {
        return Conversation(id = OFFICIAL_ID, content = official.content, lastTime = official.sendTime, unreadCount = 1)
    }

    fun toEvent(msg: OfficalMessage, type: Int): ImMsgEvent {
        return ImMsgEvent(OFFICIAL_ID, msg.content, msg.sendTime, type)
    }

    /** The peer's conversation row as this message leaves it; the caller sets unreadCount. */
    fun toConversation(msg: ImMsg): Conversation {
        return Conversation(
            id = msg.oppositeId,
            type = msg.msgType,
            name = msg.oppositeName,
            avatar = msg.oppositeAvatar,
            content = msg.content,
            lastTime = msg.dataTime,
            intimacy = msg.intimacy
        )
    }
}
