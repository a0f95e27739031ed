/*
 * A confirmation AlertDialog for account deletion; confirm, cancel and show go to the listener set
 * by setListener, and nothing happens when none is set.
 */
package core.base.ui.permission.helper

import android.app.AlertDialog
import android.content.Context
import base.common.dialog.BaseDialog

/**
 * 注销账号二次确认弹窗
 */
class CancelDialog(context: Context) : AlertDialog(context) {
    private var listener: BaseDialog.OnActionListener? = null

    init {
        setTitle("确认注销")
        setMessage("注销后账号的所有数据将无法恢复，确定要注销吗？")
        setButton(BUTTON_POSITIVE, "确定注销") { _, _ -> listener?.onConfirm() }
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> listener?.onCancel() }
        setOnShowListener { listener?.onShow(null) }
    }

    fun setListener(listener: BaseDialog.OnActionListener) {
        this.listener = listener
    }
}
