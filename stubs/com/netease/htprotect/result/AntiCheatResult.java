// Stand-in for the NetEase HTProtect anti-cheat SDK (com.netease.htprotect), not served here.
// This is a stand-in, not the SDK: a token request's result; code 200 means OK.
package com.netease.htprotect.result;

public class AntiCheatResult {
    public final int code;
    public final String token;

    public AntiCheatResult(int code, String token) {
        this.code = code;
        this.token = token;
    }
}
