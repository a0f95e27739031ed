package base.activity.stack

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's live activities, bottom to top. Fed by the activity lifecycle callbacks that
 * BaseApplication registers, and by BaseActivity itself.
 */
object ActivityStack : Application.ActivityLifecycleCallbacks {
    private val activities = CopyOnWriteArrayList<Activity>()

    fun getInstance(): ActivityStack = this

    fun add(activity: Activity) {
        activities.addIfAbsent(activity)
    }

    fun remove(activity: Activity) {
        activities.remove(activity)
    }

    /** The activities, bottom to top: the last one is the top. */
    fun getActivities(): List<Activity> = ArrayList(activities)

    fun currentActivity(): Activity? = activities.lastOrNull()

    val topActivity: Activity?
        get() = currentActivity()

    fun currentContext(): Context? = currentActivity()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = add(activity)

    override fun onActivityDestroyed(activity: Activity) = remove(activity)

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
