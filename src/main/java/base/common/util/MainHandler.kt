package base.common.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/**
 * A main-looper Handler, plus one background executor for [runAsync].
 */
object MainHandler {
    private val handler = Handler(Looper.getMainLooper())
    private val background = Executors.newCachedThreadPool()

    fun post(r: Runnable) {
        handler.post(r)
    }

    fun postDelayed(r: Runnable, delayMs: Long) {
        handler.postDelayed(r, delayMs)
    }

    fun remove(r: Runnable) {
        handler.removeCallbacks(r)
    }

    /**
     * Runs r at once when called on the main thread, otherwise posts it there.
     */
    fun runOnUiThread(r: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run() else handler.post(r)
    }

    fun runAsync(r: Runnable) {
        background.execute(r)
    }
}
