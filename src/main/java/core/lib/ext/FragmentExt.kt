package core.lib.ext

import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment

private const val NAVIGATE_INTERVAL_MS = 500L
private var lastNavigateAt = -NAVIGATE_INTERVAL_MS

/**
 * False while the fragment is not added and resumed, or within 500 ms of the last navigation, so
 * a double tap opens a page once.
 */
fun Fragment.canNavigate(): Boolean {
    if (!isAdded || !isResumed) return false
    val now = SystemClock.elapsedRealtime()
    if (now - lastNavigateAt < NAVIGATE_INTERVAL_MS) return false
    lastNavigateAt = now
    return true
}

/**
 * Moves the view's content below the status bar by adding its height to the top padding.
 */
fun Fragment.fitStatusBar(view: View) {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
    view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
}
