// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which is not served here.
// This is a stand-in, not the SDK: there is no IM server, so login accepts any user and
// non-blank signature once initSDK has run (before that it fails with the SDK's "not initialised"
// code, 6013; a blank signature fails with its "invalid parameters" code, 6017). Results are called back on the main thread, as the SDK does.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final int ERR_SDK_NOT_INITIALIZED = 6013;
    private static final int ERR_INVALID_PARAMETERS = 6017;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();

    private volatile boolean initialized;
    private volatile int loginStatus = V2TIM_STATUS_LOGOUT;

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        initialized = true;
        return true;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (!initialized) {
            post(() -> {
                if (callback != null) callback.onError(ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
            });
            return;
        }
        if (userSig == null || userSig.trim().isEmpty()) {
            post(() -> {
                if (callback != null) callback.onError(ERR_INVALID_PARAMETERS, "invalid userSig");
            });
            return;
        }
        loginStatus = V2TIM_STATUS_LOGINING;
        post(() -> {
            loginStatus = V2TIM_STATUS_LOGINED;
            if (callback != null) callback.onSuccess();
        });
    }

    public void logout(V2TIMCallback callback) {
        post(() -> {
            loginStatus = V2TIM_STATUS_LOGOUT;
            if (callback != null) callback.onSuccess();
        });
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
