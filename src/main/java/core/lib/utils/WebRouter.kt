package core.lib.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import core.base.app.AppInfo

/**
 * Opens a web page for a URL. The user id and version code, when set, are added to the URL as
 * the uid and version query parameters; the share and title-bar options go with the Intent as
 * the "share" and "title_bar" extras.
 */
class WebRouter private constructor(private val url: String) {
    private var share = false
    private var titleBar = false
    private var userId: String? = null
    private var versionCode: String? = null

    fun showShare(show: Boolean): WebRouter = apply { share = show }

    fun showTitleBar(show: Boolean): WebRouter = apply { titleBar = show }

    fun setUserId(id: String): WebRouter = apply { userId = id }

    fun setVersionCode(code: String): WebRouter = apply { versionCode = code }

    /** Opens from the application context, in a new task. */
    fun open() {
        AppInfo.getContext().startActivity(intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun openWith(context: Context) {
        context.startActivity(intent())
    }

    private fun intent(): Intent {
        val uri = Uri.parse(url).buildUpon()
        userId?.let { uri.appendQueryParameter("uid", it) }
        versionCode?.let { uri.appendQueryParameter("version", it) }
        return Intent(Intent.ACTION_VIEW, uri.build())
            .putExtra("share", share)
            .putExtra("title_bar", titleBar)
    }

    companion object {
        fun create(url: String): WebRouter = WebRouter(url)
    }
}
