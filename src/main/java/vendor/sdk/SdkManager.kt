/*
 * init stores the key and channel, and start marks the SDK started only if init has stored a
 * non-empty key, so init has to run before start.
 */
package vendor.sdk

import android.content.Context

/**
 * 统计 / 推送 SDK 的初始化入口，同意隐私政策后调用
 */
object SdkManager {
    private var appKey = ""
    private var channel = ""
    private var pushEnabled = false
    private var started = false

    fun init(context: Context, appKey: String, channel: String) {
        this.appKey = appKey
        this.channel = channel
    }

    fun initPush(context: Context) {
        pushEnabled = true
    }

    fun start() {
        started = appKey.isNotEmpty()
    }
}
