// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which is not served here.
// This is a stand-in, not the SDK: it keeps the app's message listeners. There is no IM
// server; deliverNewMessage (not an SDK method) plays the network's part and hands a message to
// every registered listener on the main thread, as the SDK calls its listeners.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    private final CopyOnWriteArrayList<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Hands an incoming message to the registered listeners, as the SDK does on receipt. */
    public void deliverNewMessage(V2TIMMessage msg) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (V2TIMAdvancedMsgListener listener : listeners) {
                listener.onRecvNewMessage(msg);
            }
        });
    }
}
