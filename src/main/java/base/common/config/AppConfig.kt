/*
 * Holds server-sent app config values that any thread may read or set.
 */
package base.common.config

/**
 * 服务端下发的应用配置
 */
object AppConfig {
    /** 待升级版本是否强制升级；未下发时为 null */
    @Volatile
    var forceUpgrade: Boolean? = null

    fun isForceUpgrade(): Boolean? = forceUpgrade
}
