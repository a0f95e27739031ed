/*
 * Runs a countdown on the main looper; start cancels any running one, then posts one tick per
 * interval until onFinish.
 */
package core.base.ui.countdown

import android.os.Handler
import android.os.Looper

/**
 * 主线程倒计时：每个间隔回调剩余次数，次数用完回调 onFinish
 */
class CountDownHelper(private val listener: Listener) {

    interface Listener {
        fun onTick(times: Int)
        fun onFinish()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var remaining = 0
    private var intervalMs = 0L

    private val tick = object : Runnable {
        override fun run() {
            // Decrements before checking, so start(3, ms) gives onTick(2), onTick(1), then
            // onFinish; a count of 1 or less finishes on the first tick.
            remaining--
            if (remaining > 0) {
                listener.onTick(remaining)
                handler.postDelayed(this, intervalMs)
            } else {
                listener.onFinish()
            }
        }
    }

    fun start(count: Int, intervalMs: Long) {
        cancel()
        remaining = count
        this.intervalMs = intervalMs
        handler.postDelayed(tick, intervalMs)
    }

    fun cancel() {
        handler.removeCallbacks(tick)
    }
}
