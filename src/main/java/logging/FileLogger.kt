/*
 * Each log call writes to logcat at once and queues a timestamped line for the single writer
 * thread, which appends it to the log file under the app's files directory.
 */
package logging

import android.util.Log
import core.base.app.AppInfo
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * The persistent log: each line is appended, in call order, to [logFile], the file that
 * LogUploader uploads. Lines also go to logcat.
 */
object FileLogger {
    /**
     * One thread keeps the lines in call order and keeps file writes off the caller's thread.
     */
    private val writer = Executors.newSingleThreadExecutor()
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    fun getInstance(): FileLogger = this

    fun log(tag: String, msg: String) {
        Log.i(tag, msg)
        append("I", tag, msg)
    }

    fun e(tag: String, t: Throwable) {
        Log.e(tag, t.toString(), t)
        append("E", tag, Log.getStackTraceString(t))
    }

    fun logFile(): File = File(AppInfo.getContext().filesDir, "logs/app.log")

    private fun append(level: String, tag: String, msg: String) {
        // The time is taken when the call is made, not when the line is written.
        val line = timeFormat.format(Date()) + " " + level + "/" + tag + ": " + msg + "\n"
        writer.execute {
            try {
                val file = logFile()
                // Creates the logs directory on the first write; a failed write drops the line and
                // leaves only a logcat warning.
                file.parentFile?.mkdirs()
                file.appendText(line)
            } catch (e: Exception) {
                Log.w("FileLogger", "cannot write the log file: $e")
            }
        }
    }
}
