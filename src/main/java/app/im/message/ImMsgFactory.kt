package app.im.message

import base.common.user.UserInfo
import com.jj.qx.message.entity.ChatMessageOuterClass.ChatMessage
import com.peiliao.bean.AuchorBean
import java.util.UUID

/**
 * Builds message rows: from a received or echoed ChatMessage, and the local tip rows.
 */
object ImMsgFactory {

    /** The peer of a chat message: the receiver when the current account sent it, else the sender. */
    private fun oppositeId(message: ChatMessage): String {
        return if (message.fromUid.toString() == UserInfo.getUserId()) message.toUid.toString() else message.fromUid.toString()
    }

    fun fromChatMessage(message: ChatMessage): ImMsg {
        val outGoing = message.fromUid.toString() == UserInfo.getUserId()
        return ImMsg(
            userId = UserInfo.getUserId(),
            tranceId = message.msgId,
            outGoing = outGoing,
            oppositeId = oppositeId(message),
            // The message names its sender only, so an outgoing one leaves the peer's name empty.
            oppositeName = if (outGoing) "" else message.fromNickname,
            oppositeAvatar = if (outGoing) "" else message.fromAvatar,
            content = message.content,
            msgType = message.contentType,
            dataTime = message.sendTime,
            linkStatus = message.linkStatus,
            linkParam = message.linkParam,
            intimacy = message.intimacy,
            price = message.price,
            fee = message.fee,
            isSystemGift = message.isSystemGift
        )
    }

    fun eventOf(message: ChatMessage, type: Int): ImMsgEvent {
        return ImMsgEvent(oppositeId(message), message.content, message.sendTime, type)
    }

    /** A re-delivered message replaces the stored row but keeps its read state. */
    fun merge(old: ImMsg, new: ImMsg): ImMsg {
        return new.copy(readState = maxOf(old.readState, new.readState))
    }

    /** A local tip row in the conversation with author; type is kept as the row kind. */
    fun create(author: AuchorBean, text: String, type: Int): ImMsg {
        return ImMsg(
            userId = UserInfo.getUserId(),
            tranceId = UUID.randomUUID().toString(),
            oppositeId = author.uid,
            oppositeName = author.nickname,
            oppositeAvatar = author.avatar,
            intimacy = author.intimacy,
            content = text,
            msgType = type,
            viewType = type,
            dataTime = System.currentTimeMillis()
        )
    }

    /** The result of a call message (type 12); linkParam holds the duration of a connected call. */
    fun linkStatus(linkStatus: Int, outGoing: Boolean, linkParam: String): String {
        return when (linkStatus) {
            1 -> "通话时长 $linkParam"
            2 -> if (outGoing) "对方已拒绝" else "已拒绝"
            3 -> if (outGoing) "已取消" else "对方已取消"
            4 -> if (outGoing) "对方无应答" else "未接听"
            else -> ""
        }
    }
}
