/*
 * An AlertDialog with a fixed title, message and two buttons. The positive button calls the
 * listener's onConfirm and the negative one its onCancel; showDialog and dismissDialog just show
 * and hide it.
 */
package base.common.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface

/**
 * 青少年模式提示：确认进入青少年模式
 */
class TeenagerDialog(activity: Activity) : AlertDialog(activity) {
    /**
     * Null until setActionListener is called, so a tap before that only closes the dialog.
     */
    private var actionListener: BaseDialog.OnActionListener? = null

    init {
        setTitle("青少年模式")
        setMessage("为呵护未成年人健康成长，我们推出了青少年模式，开启后部分功能将受限。")
        setButton(BUTTON_POSITIVE, "进入青少年模式") { _, _ -> actionListener?.onConfirm() }
        setButton(BUTTON_NEGATIVE, "我知道了") { _, _ -> actionListener?.onCancel() }
    }

    fun setActionListener(listener: BaseDialog.OnActionListener) {
        actionListener = listener
    }

    fun setDismissListener(listener: DialogInterface.OnDismissListener?) {
        setOnDismissListener(listener)
    }

    fun showDialog() {
        show()
    }

    fun dismissDialog() {
        dismiss()
    }
}
