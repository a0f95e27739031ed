// Stand-in for the NetEase HTProtect anti-cheat SDK (com.netease.htprotect), not served here.
// This is a stand-in, not the SDK: there is no risk-control service here. init answers 200;
// getTokenAsync answers 200 with the token that the system property "htprotect.token" supplies,
// and otherwise (also before init or after logOut) code 201, the stand-in's own failure code,
// with no token. Results arrive on the main thread.
package com.netease.htprotect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.htprotect.callback.GetTokenCallback;
import com.netease.htprotect.callback.HTPCallback;
import com.netease.htprotect.result.AntiCheatResult;

public class HTProtect {
    private static final int CODE_OK = 200;
    private static final int CODE_NO_TOKEN = 201;

    private static volatile boolean initialized;

    public static void init(Context context, String productId, HTPCallback callback, HTProtectConfig config) {
        initialized = true;
        post(() -> callback.onReceive(CODE_OK, "init success"));
    }

    public static void getTokenAsync(int timeout, String businessId, GetTokenCallback callback) {
        String token = System.getProperty("htprotect.token");
        AntiCheatResult result = !initialized || token == null || token.isEmpty()
                ? new AntiCheatResult(CODE_NO_TOKEN, null)
                : new AntiCheatResult(CODE_OK, token);
        post(() -> callback.onResult(result));
    }

    public static void logOut() {
        initialized = false;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
