package base.common.dialog

import android.app.Dialog
import android.content.Context

/**
 * The base of the app's dialogs.
 */
open class BaseDialog(context: Context) : Dialog(context) {
    /**
     * The actions of a dialog: confirm, cancel, and optionally a result or the shown state.
     */
    interface OnActionListener {
        fun onConfirm()
        fun onCancel()
        fun onResult(o: Any?) {}
        fun onShow(o: Any?) {}
    }
}
