package core.base.app

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/**
 * The application context and the app's build facts.
 */
object AppInfo {
    /** The app's id at the server (BlackListUpdateRequest.app_id). */
    const val appId: Int = 1

    private const val CHANNEL_META_KEY = "CHANNEL"
    private const val DEFAULT_CHANNEL = "official"

    @Volatile
    private var context: Context? = null

    /**
     * Set by BaseApplication.onCreate. Before that, the running Application is looked up.
     */
    fun setContext(app: Context) {
        context = app.applicationContext
    }

    @SuppressLint("PrivateApi")
    fun getContext(): Context {
        context?.let { return it }
        val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
            ?: throw IllegalStateException("no application yet")
        context = app
        return app
    }

    val isDebug: Boolean
        get() = (getContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    private fun packageInfo(): PackageInfo {
        val ctx = getContext()
        return ctx.packageManager.getPackageInfo(ctx.packageName, 0)
    }

    fun getVersionName(): String = packageInfo().versionName ?: ""

    @Suppress("DEPRECATION")
    val versionCode: Int
        get() = packageInfo().versionCode

    /**
     * The distribution channel: the CHANNEL meta-data of the manifest, "official" without it.
     */
    fun getChannel(): String {
        val ctx = getContext()
        val info = ctx.packageManager.getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get(CHANNEL_META_KEY)?.toString() ?: DEFAULT_CHANNEL
    }
}
