package ui.dialog

import android.app.AlertDialog
import android.content.Context

/**
 * A message dialog with one confirm button; onConfirm runs when it is pressed.
 */
class NoticeDialog(private val context: Context, private val onConfirm: () -> Unit) {
    private var message: String? = null
    private var dialog: AlertDialog? = null

    fun setMessage(text: String?): NoticeDialog {
        message = text
        return this
    }

    fun show() {
        dialog = AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton("确定") { _, _ -> onConfirm() }
            .show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
