package app.im.message2

import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKConfig
import core.base.app.AppInfo

/**
 * The app's IM connection over the Tencent IM SDK.
 */
object ImClient {
    /** SDKAppID of the app's IM account. */
    private const val SDK_APP_ID = 0

    private val msgListener = TimAdvancedMsgListener()

    /** Initialises the SDK (after privacy consent) and lets incoming messages reach ImMsgReceiversParse. */
    @JvmStatic
    fun start() {
        V2TIMManager.getInstance().initSDK(AppInfo.getContext(), SDK_APP_ID, V2TIMSDKConfig())
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener)
    }

    @JvmStatic
    fun login(userId: String, userSig: String?, callback: TimCallback) {
        V2TIMManager.getInstance().login(userId, userSig, object : V2TIMCallback {
            override fun onSuccess() = callback.onSuccess()

            override fun onError(code: Int, desc: String?) = callback.onError(code, desc)
        })
    }

    @JvmStatic
    fun logout(callback: TimCallback) {
        V2TIMManager.getInstance().logout(object : V2TIMCallback {
            override fun onSuccess() = callback.onSuccess()

            override fun onError(code: Int, desc: String?) = callback.onError(code, desc)
        })
    }

    /** 1 logged in, 2 logging in, 3 logged out. */
    @JvmStatic
    fun getConnectionState(): Int = V2TIMManager.getInstance().loginStatus

    @JvmStatic
    fun isConnected(): Boolean = getConnectionState() == V2TIMManager.V2TIM_STATUS_LOGINED
}
