/*
 * Shows a forced-upgrade dialog that cannot be dismissed: its only button hands the download URL
 * to the listener, and the dialog stays open.
 */
package app.launch.upgrade

import android.app.Activity
import android.app.AlertDialog
import app.gateway.model.ForceUpgradeInfo

/**
 * 强制升级弹窗：不可取消，点击升级后仍保留
 */
class ForceUpgradeDialog private constructor(activity: Activity, private val info: ForceUpgradeInfo) :
    AlertDialog(activity) {
    private var upgradeListener: UpgradeDialog.Listener? = null

    init {
        // Neither back press nor an outside touch closes it.
        setCancelable(false)
        setTitle("发现新版本 ${info.versionName}")
        setMessage(info.content)
        // The empty handler only creates the button; show() replaces its click.
        setButton(BUTTON_POSITIVE, "立即升级") { _, _ -> }
    }

    fun setUpgradeListener(listener: UpgradeDialog.Listener) {
        upgradeListener = listener
    }

    override fun show() {
        // Must run first, because getButton returns null until the dialog is shown.
        super.show()
        // 替换默认点击，避免按钮点击后关闭弹窗
        getButton(BUTTON_POSITIVE).setOnClickListener { upgradeListener?.onUpgrade(context, info.downloadUrl) }
    }

    companion object {
        fun newInstance(activity: Activity, info: ForceUpgradeInfo): ForceUpgradeDialog? {
            // No dialog is built for an activity that is finishing or already destroyed.
            if (activity.isFinishing || activity.isDestroyed) return null
            return ForceUpgradeDialog(activity, info)
        }
    }
}
