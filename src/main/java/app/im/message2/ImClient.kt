package app.im.message2

import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKConfig
import core.base.app.AppInfo
import core.base.ui.permission.helper.PrivacyStore

/**
 * The app's IM client over the Tencent IM SDK. start() initialises the SDK once the privacy
 * policy is agreed and registers the incoming-message listener.
 */
object ImClient {
    /** The IM application id, to be set for a deployment. */
    private const val SDK_APP_ID = 0

    @Volatile
    private var started = false

    @Synchronized
    fun start() {
        if (started || !PrivacyStore.isPrivacyAgreed()) return
        V2TIMManager.getInstance().initSDK(AppInfo.getContext(), SDK_APP_ID, V2TIMSDKConfig())
        V2TIMManager.getMessageManager().addAdvancedMsgListener(TimAdvancedMsgListener())
        started = true
    }

    fun login(userId: String, sig: String?, cb: TimCallback) {
        start()
        V2TIMManager.getInstance().login(userId, sig ?: "", callback(cb))
    }

    fun logout(cb: TimCallback) {
        V2TIMManager.getInstance().logout(callback(cb))
    }

    /** 1 logged in, 2 logging in, 3 logged out. */
    fun getConnectionState(): Int = V2TIMManager.getInstance().getLoginStatus()

    fun isConnected(): Boolean = getConnectionState() == V2TIMManager.V2TIM_STATUS_LOGINED

    private fun callback(cb: TimCallback) = object : V2TIMCallback {
        override fun onSuccess() = cb.onSuccess()

        override fun onError(code: Int, desc: String?) = cb.onError(code, desc)
    }
}
