/*
 * An uncancellable AlertDialog for the privacy policy: its two buttons and its showing are
 * forwarded to the callback set by setCallback, and the policy link is appended below the content.
 */
package core.base.ui.dialog

import android.app.Activity
import android.app.AlertDialog
import android.text.util.Linkify
import android.widget.TextView
import base.common.dialog.BaseDialog

/**
 * 隐私政策弹窗：同意 / 不同意，链接打开完整政策
 */
class PrivacyPolicyDialog(activity: Activity, title: String, content: String, link: String) :
    AlertDialog(activity) {
    private var callback: BaseDialog.OnActionListener? = null

    init {
        setCancelable(false)
        setTitle(title)
        setMessage(content + "\n" + link)
        setButton(BUTTON_POSITIVE, "同意") { _, _ -> callback?.onConfirm() }
        setButton(BUTTON_NEGATIVE, "不同意") { _, _ -> callback?.onCancel() }
        setOnShowListener {
            // Linkify runs on show, when the message TextView exists, turning web URLs in the text
            // into tappable links.
            findViewById<TextView>(android.R.id.message)?.let { Linkify.addLinks(it, Linkify.WEB_URLS) }
            callback?.onShow(null)
        }
    }

    fun setCallback(callback: BaseDialog.OnActionListener) {
        this.callback = callback
    }
}
