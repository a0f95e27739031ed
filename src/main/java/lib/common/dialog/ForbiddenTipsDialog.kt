/*
 * Shows a one-button alert with the given text, and the button only closes it.
 */
package lib.common.dialog

import android.app.Activity
import android.app.AlertDialog

/**
 * 账号被封禁 / 限制时的提示弹窗
 */
object ForbiddenTipsDialog {
    fun show(activity: Activity?, tips: String) {
        // Skipped when there is no live activity window to attach to.
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        AlertDialog.Builder(activity)
            .setTitle("提示")
            .setMessage(tips)
            .setPositiveButton("我知道了", null)
            .show()
    }
}
