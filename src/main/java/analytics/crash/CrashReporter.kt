package analytics.crash

import android.util.Log
import logging.FileLogger

/**
 * Records caught exceptions in logcat and in the persistent log. report never throws.
 */
object CrashReporter {
    val instance: CrashReporter
        get() = this

    fun report(t: Throwable) {
        try {
            Log.e("CrashReporter", "caught", t)
            FileLogger.getInstance().e("CrashReporter", t)
        } catch (ignored: Throwable) {
        }
    }
}
