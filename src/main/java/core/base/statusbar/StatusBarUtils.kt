package core.base.statusbar

import android.content.Context
import android.os.Build
import android.view.View
import android.view.Window

object StatusBarUtils {
    /**
     * light = true gives dark status-bar icons, for a light background (API 23+).
     */
    fun setLightStatus(window: Window, light: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decor = window.decorView
        @Suppress("DEPRECATION")
        decor.systemUiVisibility = if (light) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /** The status-bar height in px, 0 when the system gives none. */
    fun statusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
