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

    /** Without force, an empty or missing log packs nothing. */
    @Synchronized
    fun upload(userId: String, type: Int, force: Boolean) {
        val log = FileLogger.getInstance().logFile()
        if (!force && log.length() == 0L) return
        val outbox = File(AppInfo.getContext().filesDir, "log_upload").apply { mkdirs() }
        val zip = File(outbox, "log_${userId}_${type}_${System.currentTimeMillis()}.zip")
        // Written aside and renamed when complete, so the outbox never holds a partial archive.
        val part = File(outbox, zip.name + ".part")
        ZipOutputStream(part.outputStream()).use { out ->
            out.putNextEntry(ZipEntry(log.name))
            if (log.exists()) log.inputStream().use { it.copyTo(out) }
            out.closeEntry()
        }
        part.renameTo(zip)
        FileLogger.getInstance().log("LogUploader", "packed ${log.length()} bytes for $userId into ${zip.name}")
    }

    companion object {
        private val instance = LogUploader()

        @JvmStatic
        fun getInstance(): LogUploader = instance
    }
}
