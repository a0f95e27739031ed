/*
 * Builds an optional-upgrade dialog with an upgrade button and a later button; the listener gets
 * the download URL when the user chooses upgrade.
 */
package app.launch.upgrade

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import app.gateway.model.UpgradeInfo

/**
 * 可选升级弹窗
 */
class UpgradeDialog private constructor(activity: Activity, info: UpgradeInfo) : AlertDialog(activity) {
    private var upgradeListener: Listener? = null

    /**
     * Being a fun interface, it accepts a lambda; ForceUpgradeDialog and ForceUpgradeListener use
     * it as well.
     */
    fun interface Listener {
        fun onUpgrade(context: Context, downloadUrl: String)
    }

    init {
        setTitle("发现新版本 ${info.versionName}")
        setMessage(info.content)
        // The listener is read at click time, so it can be set after construction; with none set,
        // the click only closes the dialog.
        setButton(BUTTON_POSITIVE, "立即升级") { _, _ -> upgradeListener?.onUpgrade(context, info.downloadUrl) }
        // The empty handler leaves the default dismiss.
        setButton(BUTTON_NEGATIVE, "以后再说") { _, _ -> }
    }

    fun setUpgradeListener(listener: Listener) {
        upgradeListener = listener
    }

    companion object {
        fun newInstance(activity: Activity, info: UpgradeInfo): UpgradeDialog? {
            if (activity.isFinishing || activity.isDestroyed) return null
            return UpgradeDialog(activity, info)
        }
    }
}
