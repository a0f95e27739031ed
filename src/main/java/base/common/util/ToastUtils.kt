package base.common.util

import android.os.Looper
import android.widget.Toast
import core.base.app.AppInfo

object ToastUtils {
    /**
     * Shows a short Toast. Off the main thread the Toast is posted there.
     */
    fun show(msg: String) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainHandler.post { show(msg) }
            return
        }
        Toast.makeText(AppInfo.getContext(), msg, Toast.LENGTH_SHORT).show()
    }
}
