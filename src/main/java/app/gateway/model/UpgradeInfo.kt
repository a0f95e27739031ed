package app.gateway.model

/**
 * 可选升级信息
 */
data class UpgradeInfo(val versionName: String, val content: String, val downloadUrl: String)
