/*
 * Opens the download URL in whichever app handles ACTION_VIEW.
 */
package app.launch.upgrade

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * 升级：打开安装包下载地址
 */
object UpgradeListener : UpgradeDialog.Listener {
    override fun onUpgrade(context: Context, downloadUrl: String) {
        // NEW_TASK lets a context that is not an activity start it.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
