/*
 * Keeps at most one progress dialog app-wide: show always dismisses the previous one first, then
 * builds a dialog with a transparent background holding a spinner.
 */
package core.base

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * The app's one progress dialog.
 */
object LoadingDialog {
    private var dialog: Dialog? = null

    fun show(activity: Activity, cancelable: Boolean = true) {
        dismiss()
        // Skips a finishing activity; the field then stays null after the dismiss above.
        if (activity.isFinishing) return
        dialog = Dialog(activity).apply {
            setContentView(ProgressBar(activity))
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(cancelable)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    fun dismiss() {
        dialog?.let { if (it.isShowing) it.dismiss() }
        dialog = null
    }
}
