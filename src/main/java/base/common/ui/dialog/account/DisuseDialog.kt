/*
 * A non-cancelable AlertDialog: back presses and taps outside do not close it, so the user must
 * pick a button. Positive calls the listener's onConfirm, and negative calls its onCancel.
 */
package base.common.ui.dialog.account

import android.app.Activity
import android.app.AlertDialog
import base.common.dialog.BaseDialog

/**
 * 账号注销中提示：确认恢复账号，取消则退出登录
 */
class DisuseDialog(activity: Activity) : AlertDialog(activity) {
    private var listener: BaseDialog.OnActionListener? = null

    init {
        setCancelable(false)
        setTitle("账号注销中")
        setMessage("账号正在注销中，是否恢复账号？")
        setButton(BUTTON_POSITIVE, "恢复账号") { _, _ -> listener?.onConfirm() }
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> listener?.onCancel() }
    }

    fun setListener(listener: BaseDialog.OnActionListener) {
        this.listener = listener
    }

    /**
     * Replaces the whole message; for example, 7 gives the text for 7 days left.
     */
    fun setLeftDays(days: Int) {
        setMessage("账号将在${days}天后完成注销，是否恢复账号？")
    }
}
