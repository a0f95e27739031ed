/*
 * Keeps one process-wide HTProtect session. init configures the SDK once with the app channel, and
 * requestToken asks the SDK for a token asynchronously; a successful reply is cached for getToken.
 * The initialized flag guards init, and logOut clears it so that a later init runs again, while
 * the cached token survives logOut.
 */
package app.launch

import com.netease.htprotect.HTProtect
import com.netease.htprotect.HTProtectConfig
import com.netease.htprotect.result.AntiCheatResult

import core.base.app.AppInfo.getChannel
import core.base.app.AppInfo.getContext
import base.common.util.LogUtils

object HTProtectUtils {
    private var initialized = false
    private var token = ""

    fun getToken(): String {
        return this.token
    }

    fun requestToken(businessId: String = "YOUR_BUSINESS_ID") {
        HTProtect.getTokenAsync(
            3000,
            businessId
        ) { antiCheatResult: AntiCheatResult ->
            this.onTokenResult(
                antiCheatResult
            )
        }
    }

    /**
     * Only code 200 replaces the cache, with a null token stored as empty; any other code keeps
     * the previous token. The log shows *** or null, never the token value.
     */
    private fun onTokenResult(antiCheatResult: AntiCheatResult) {
        if (antiCheatResult.code == 200) {
            setToken(antiCheatResult.token ?: "")
        }
        val maskedToken = if (antiCheatResult.token == null) null else "***"
        LogUtils.d(
            "HTProtectUtils",
            "getYiDunToken " + antiCheatResult.code + " token " + maskedToken
        )
    }

    private fun onInitError(code: Int, desc: String?) {
        LogUtils.d("HTProtectUtils", "code $code   desc $desc")
    }

    fun init() {
        LogUtils.d("HTProtectUtils", "init isInit " + this.initialized + " ")
        if (!this.initialized) {
            // The flag is set before the SDK call, so an init error reported through onInitError
            // still leaves later init calls as no-ops.
            this.initialized = true
            val hTProtectConfig = HTProtectConfig()
            hTProtectConfig.setChannel(getChannel())
            hTProtectConfig.setServerType(1)
            HTProtect.init(
                getContext().applicationContext,
                "YOUR_PRODUCT_ID",
                { code: Int, desc: String -> this.onInitError(code, desc) },
                hTProtectConfig
            )
        }
    }

    fun logOut() {
        this.initialized = false
        HTProtect.logOut()
        LogUtils.d("HTProtectUtils", "logOut")
    }

    fun setToken(str: String) {
        this.token = str
    }
}
