// Stand-in for the NetEase HTProtect anti-cheat SDK (com.netease.htprotect), not served here.
// This is a stand-in, not the SDK: the init configuration, which the stand-in does not use.
package com.netease.htprotect;

public class HTProtectConfig {
    public void setChannel(String channel) {
    }

    public void setServerType(int type) {
    }
}
