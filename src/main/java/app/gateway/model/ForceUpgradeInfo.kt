package app.gateway.model

/**
 * 强制升级信息
 */
data class ForceUpgradeInfo(val versionName: String, val content: String, val downloadUrl: String)
