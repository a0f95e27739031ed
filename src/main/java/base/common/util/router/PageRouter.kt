/*
 * A fluent builder: build stores the path, the setters record options and return the same instance
 * for chaining, and navigate turns the options into Intent flags and starts the route.
 */
package base.common.util.router

import android.content.Intent
import base.activity.stack.ActivityStack
import com.alibaba.android.arouter.launcher.ARouter
import core.base.app.AppInfo

/**
 * Opens the page registered for a route path (through ARouter), optionally single-top and
 * without the transition animation.
 */
class PageRouter private constructor(private val path: String) {
    private var singleTop = false
    private var animate = true

    fun setSingleTop(singleTop: Boolean): PageRouter {
        this.singleTop = singleTop
        return this
    }

    fun setAnimate(animate: Boolean): PageRouter {
        this.animate = animate
        return this
    }

    fun navigate() {
        val activity = ActivityStack.getInstance().currentActivity()
        var flags = 0
        if (singleTop) flags = flags or Intent.FLAG_ACTIVITY_SINGLE_TOP
        if (!animate) flags = flags or Intent.FLAG_ACTIVITY_NO_ANIMATION
        // With no live activity the route starts from the application context, which Android
        // allows only with FLAG_ACTIVITY_NEW_TASK.
        if (activity == null) flags = flags or Intent.FLAG_ACTIVITY_NEW_TASK
        ARouter.getInstance().build(path).withFlags(flags).navigation(activity ?: AppInfo.getContext())
    }

    companion object {
        fun build(path: String): PageRouter = PageRouter(path)

        /**
         * Navigates with the defaults: not single-top, and animated.
         */
        fun open(path: String) = build(path).navigate()
    }
}
