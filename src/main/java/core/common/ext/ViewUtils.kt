package core.common.ext

import android.os.SystemClock
import android.view.View
import core.base.statusbar.StatusBarUtils

/**
 * Click debouncing on one app-wide clock, and view helpers.
 */
object ViewUtils {
    private const val MIN_CLICK_INTERVAL_MS = 500L
    private var lastClickAt = 0L

    /** False for a tap within 500 ms of the last accepted one. */
    fun isValidClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickAt != 0L && now - lastClickAt < MIN_CLICK_INTERVAL_MS) return false
        lastClickAt = now
        return true
    }

    fun setClickListener(view: View, action: () -> Unit) {
        view.setOnClickListener { if (isValidClick()) action() }
    }

    /** Gives the spacer view the status bar's height. */
    fun adjustTopSpace(view: View) {
        val params = view.layoutParams ?: return
        params.height = StatusBarUtils.statusBarHeight(view.context)
        view.layoutParams = params
    }
}
