/*
 * Keeps the process in the foreground while a session runs. start asks the system to launch
 * WatchdogService as a foreground service. The service's onStartCommand posts a low-importance
 * notification and promotes itself with startForeground. stop ends the service with stopService.
 * Both calls use the application context from AppInfo.
 */
package app.account

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import core.base.app.AppInfo

/**
 * 前台保活服务（主播）：会话期间以前台服务保持进程存活
 */
object ForegroundWatchdog {
    private const val CHANNEL_ID = "watchdog"

    fun start() {
        val context = AppInfo.getContext()
        ContextCompat.startForegroundService(context, Intent(context, WatchdogService::class.java))
    }

    fun stop() {
        val context = AppInfo.getContext()
        context.stopService(Intent(context, WatchdogService::class.java))
    }

    class WatchdogService : Service() {
        override fun onBind(intent: Intent?): IBinder? = null

        override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
            // Notification channels exist only from Android O; creating a channel that already
            // exists again is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getSystemService(NotificationManager::class.java).createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, "在线", NotificationManager.IMPORTANCE_LOW)
                )
            }
            val notification = NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle("在线中")
                .build()
            // Must follow startForegroundService promptly on Android O and later; 1 is the id of
            // the notification shown while the service runs.
            startForeground(1, notification)
            // START_STICKY asks the system to recreate the service after it kills the process.
            return START_STICKY
        }
    }
}
