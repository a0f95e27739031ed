package app.attrs.data.helper

import app.attrs.data.entity.Conversation
import app.im.message.ImMsg

/**
 * Brings a stored conversation row up to date with a new message of that conversation.
 */
class NetworkStateRouter {

    /**
     * Last text, time, type and intimacy come from msg; unreadCount stays as stored. A message
     * without the peer's name or avatar (an outgoing one) keeps the stored ones.
     */
    fun refreshConversation(old: Conversation, msg: ImMsg): Conversation {
        return old.copy(
            type = msg.msgType,
            name = msg.oppositeName.ifEmpty { old.name },
            avatar = msg.oppositeAvatar.ifEmpty { old.avatar },
            content = msg.content,
            lastTime = msg.dataTime,
            intimacy = msg.intimacy
        )
    }

    companion object {
        @JvmStatic
        val instance = NetworkStateRouter()
    }
}
