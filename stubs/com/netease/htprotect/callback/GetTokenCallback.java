// Stand-in for the NetEase HTProtect anti-cheat SDK (com.netease.htprotect), not served here.
// This is a stand-in, not the SDK: the token result callback.
package com.netease.htprotect.callback;

import com.netease.htprotect.result.AntiCheatResult;

public interface GetTokenCallback {
    void onResult(AntiCheatResult result);
}
