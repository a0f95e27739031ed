// Stand-in for the NetEase HTProtect anti-cheat SDK (com.netease.htprotect), not served here.
// This is a stand-in, not the SDK: the init result callback.
package com.netease.htprotect.callback;

public interface HTPCallback {
    void onReceive(int code, String msg);
}
