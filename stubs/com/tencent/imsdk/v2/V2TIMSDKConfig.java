// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which is not served here.
// This is a stand-in, not the SDK: the configuration handed to V2TIMManager.initSDK.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
