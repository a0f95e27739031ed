// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which is not served here.
// This is a stand-in, not the SDK: a received message. The public constructor has no
// counterpart in the SDK; it is how a test (or the stand-in's network side) builds an incoming
// message to hand to V2TIMMessageManager.deliverNewMessage.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    private final String msgID;
    private final String userID;
    private final String sender;
    private final V2TIMCustomElem customElem;

    /** userID is the peer of a one-to-one message; data is the custom element's bytes, or null. */
    public V2TIMMessage(String msgID, String userID, String sender, byte[] data) {
        this.msgID = msgID;
        this.userID = userID;
        this.sender = sender;
        this.customElem = data == null ? null : new V2TIMCustomElem(data);
    }

    public String getMsgID() {
        return msgID;
    }

    public String getUserID() {
        return userID;
    }

    public String getSender() {
        return sender;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }
}
