package app.launch

import core.base.app.AppInfo
import logging.FileLogger
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Uploads the local log files (logging.FileLogger) when the server asks for them. The server has no
 * log-upload call, so the log is packed into a zip in the upload outbox (files/log_upload), named by
 * user, log type and time, where it waits to be sent.
 */
class LogUploader private constructor() {

    /** Returns the packed file; without force, an empty or missing log packs nothing and returns null. */
    @Synchronized
    fun upload(userId: String, type: Int, force: Boolean): File? {
        val log = FileLogger.getInstance().logFile()
        if (!force && log.length() == 0L) return null
        val outbox = File(AppInfo.getContext().filesDir, "log_upload").apply { mkdirs() }
        val zip = File(outbox, "log_${userId}_${type}_${System.currentTimeMillis()}.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            out.putNextEntry(ZipEntry(log.name))
            if (log.exists()) log.inputStream().use { it.copyTo(out) }
            out.closeEntry()
        }
        FileLogger.getInstance().log("LogUploader", "packed ${log.length()} bytes for $userId into ${zip.name}")
        return zip
    }

    companion object {
        private val instance = LogUploader()

        @JvmStatic
        fun getInstance(): LogUploader = instance
    }
}
