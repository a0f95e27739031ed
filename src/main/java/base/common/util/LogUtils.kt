/*
 * Thin wrappers over android.util.Log, one per level, that pass tag and message through unchanged;
 * the three-argument e also logs the throwable's stack trace.
 */
package base.common.util

import android.util.Log

/**
 * The app's logcat logger.
 */
object LogUtils {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun w(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    fun e(tag: String, msg: String, t: Throwable) {
        Log.e(tag, msg, t)
    }
}
