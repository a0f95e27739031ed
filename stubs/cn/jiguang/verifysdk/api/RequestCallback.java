// Stand-in for the JVerification one-click login SDK (cn.jiguang.verifysdk.api), not served here.
// This is a stand-in, not the SDK: the init result callback.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T msg);
}
