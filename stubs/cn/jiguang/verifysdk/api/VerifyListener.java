// Stand-in for the JVerification one-click login SDK (cn.jiguang.verifysdk.api), not served here.
// This is a stand-in, not the SDK: the login-auth result callback (token on code 6000).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
