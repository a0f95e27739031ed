// Stand-in for the JVerification one-click login SDK (cn.jiguang.verifysdk.api), not served here.
// This is a stand-in, not the SDK: a sign-in service is not rebuilt. There is no carrier here,
// so the carrier's answer comes from a setting: the system property "jverification.token".
// Where it is set (and not empty), the network counts as able to verify, pre-login succeeds
// and loginAuth answers 6000 with that token; where it is not, checkVerifyEnable is false and
// pre-login/loginAuth answer their failure codes. Results use the SDK's codes (init 8000,
// pre-login 7000/7001, auth 6000/6001) and arrive on the main thread, as the SDK sends them.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    private static final String TOKEN_PROPERTY = "jverification.token";

    private static volatile boolean initSuccess;

    public static void setDebugMode(boolean enable) {
    }

    public static void init(Context context, int timeout, RequestCallback<String> callback) {
        initSuccess = true;
        post(() -> callback.onResult(8000, "init success"));
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static boolean checkVerifyEnable(Context context) {
        return carrierToken() != null;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        if (initSuccess && carrierToken() != null) {
            post(() -> listener.onResult(7000, "preLogin success"));
        } else {
            post(() -> listener.onResult(7001, initSuccess ? "network type not supported" : "sdk not initialized"));
        }
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, VerifyListener listener) {
        String token = carrierToken();
        if (initSuccess && token != null) {
            post(() -> listener.onResult(6000, token, null));
        } else {
            post(() -> listener.onResult(6001, initSuccess ? "fetch token failed" : "sdk not initialized", null));
        }
    }

    private static String carrierToken() {
        String token = System.getProperty(TOKEN_PROPERTY);
        return token == null || token.isEmpty() ? null : token;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
