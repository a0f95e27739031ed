// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which is not served here.
// This is a stand-in, not the SDK: the listener the app registers for new messages.
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
