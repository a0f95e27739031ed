/*
 * Runs a one-at-a-time display queue on the main handler. offer, attachViews and resume each call
 * showNext, which binds the head message to every attached view, shows them and posts finishTask.
 * After showMillis, finish hides the views and calls showNext again. The showing flag blocks a
 * second start while a message is up, and pause holds only the next message, not the current one.
 */
package app.link.scheduler

import android.view.View
import app.data.entity.MsgConverter
import base.common.util.MainHandler

/**
 * Shows queued messages one at a time on the attached views, each for showMillis. The views are
 * hidden between messages. While paused, the next message waits until resume.
 */
open class MessageScheduler<T : MsgConverter>(private val showMillis: Long) {
    private val queue = ArrayDeque<T>()
    private val views = ArrayList<View>()
    private var showing = false
    private var paused = false
    private val finishTask = Runnable { finish() }

    fun offer(msg: T) {
        queue.addLast(msg)
        showNext()
    }

    fun attachViews(vararg views: View) {
        this.views.clear()
        this.views.addAll(views)
        views.forEach { it.visibility = View.GONE }
        showNext()
    }

    fun detach() {
        // Without this, a finish posted before detach would still run and cut short a message
        // shown after a new attach.
        MainHandler.remove(finishTask)
        queue.clear()
        views.clear()
        showing = false
    }

    fun pause() {
        paused = true
    }

    fun resume() {
        paused = false
        showNext()
    }

    private fun showNext() {
        if (showing || paused || views.isEmpty()) return
        val msg = queue.removeFirstOrNull() ?: return
        showing = true
        for (view in views) {
            msg.bind(view)
            view.visibility = View.VISIBLE
        }
        MainHandler.postDelayed(finishTask, showMillis)
    }

    private fun finish() {
        showing = false
        views.forEach { it.visibility = View.GONE }
        showNext()
    }
}
