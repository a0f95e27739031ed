package app.im.message2

import base.common.event.EventCenter
import base.common.util.EventIds
import com.google.protobuf.Any as ProtoAny
import com.jj.qx.link.message.base.JoinCommand.JoinCommandMessage
import com.jj.qx.link.message.base.QuitCommand.QuitCommandMessage
import com.jj.qx.link.message.business.Cancel.CancelMessage
import com.jj.qx.link.message.business.LinkStart.LinkStartMessage
import com.jj.qx.link.message.business.Reject.RejectMessage
import im.message.notice.LinkShadeMessage
import im.message.notice.NoticeMessage

/**
 * Hands the link (call) messages that arrive over IM to the link room and the matching page: each
 * is parsed by its type URL and posted on the event center under its link event id. Other types
 * are dropped.
 */
class LinkMessageRouter private constructor() {

    fun handle(any: ProtoAny) {
        val value = any.value
        val (eventId, message) = when (any.typeUrl.substringAfterLast('/')) {
            "com.jj.qx.link.message.base.JoinCommandMessage" -> EventIds.joinCommand to JoinCommandMessage.parseFrom(value)
            "com.jj.qx.link.message.base.QuitCommandMessage" -> EventIds.quitCommand to QuitCommandMessage.parseFrom(value)
            "com.jj.qx.link.message.business.CancelMessage" -> EventIds.cancel to CancelMessage.parseFrom(value)
            "com.jj.qx.link.message.business.RejectMessage" -> EventIds.reject to RejectMessage.parseFrom(value)
            "com.jj.qx.link.message.business.LinkStartMessage" -> EventIds.linkStart to LinkStartMessage.parseFrom(value)
            "com.jj.qx.link.message.notice.LinkShadeMessage" -> EventIds.shadeMessageType() to LinkShadeMessage.parseFrom(value)
            "com.jj.qx.link.message.notice.NoticeMessage" -> EventIds.noticeMessageType() to NoticeMessage.parseFrom(value)
            else -> return
        }
        EventCenter.getInstance().post(eventId, message, null)
    }

    companion object {
        @JvmStatic
        val instance = LinkMessageRouter()
    }
}
