package base.common.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells when the whole app goes to the foreground (its first activity starts) or to the
 * background (its last started activity stops). BaseApplication registers it for the activity
 * lifecycle callbacks.
 */
object AppForegroundMonitor : Application.ActivityLifecycleCallbacks {
    interface Listener {
        fun onAppForeground()
        fun onAppBackground()
    }

    private val listeners = CopyOnWriteArrayList<Listener>()
    private var started = 0

    fun getInstance(): AppForegroundMonitor = this

    fun addListener(l: Listener) {
        listeners.addIfAbsent(l)
    }

    fun removeListener(l: Listener) {
        listeners.remove(l)
    }

    fun isForeground(): Boolean = started > 0

    override fun onActivityStarted(activity: Activity) {
        started++
        if (started == 1) listeners.forEach { it.onAppForeground() }
    }

    override fun onActivityStopped(activity: Activity) {
        if (started == 0) return
        started--
        if (started == 0) listeners.forEach { it.onAppBackground() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
