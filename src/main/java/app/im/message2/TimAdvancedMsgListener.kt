/*
 * Forwards each new message from the Tencent IM SDK to ImMsgReceiversParse.handleIncomingMessage.
 */
package app.im.message2

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMMessage

class TimAdvancedMsgListener : V2TIMAdvancedMsgListener() {
    override fun onRecvNewMessage(msg: V2TIMMessage) {
        ImMsgReceiversParse.handleIncomingMessage(msg)
    }
}
