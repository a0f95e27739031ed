// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which is not served here.
// This is a stand-in, not the SDK: the result callback of login and logout.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
