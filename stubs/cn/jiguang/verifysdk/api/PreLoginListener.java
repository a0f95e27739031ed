// Stand-in for the JVerification one-click login SDK (cn.jiguang.verifysdk.api), not served here.
// This is a stand-in, not the SDK: the pre-login result callback.
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String content);
}
