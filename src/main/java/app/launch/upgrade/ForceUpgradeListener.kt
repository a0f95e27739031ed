package app.launch.upgrade

/**
 * 强制升级：同样打开安装包下载地址
 */
object ForceUpgradeListener : UpgradeDialog.Listener by UpgradeListener
