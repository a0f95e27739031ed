package common.avatar

import android.net.Uri

/**
 * The image shown for a user without an avatar.
 */
object DefaultAvatar {
    fun get(): Uri = Uri.parse("res:///" + android.R.drawable.sym_def_app_icon)
}
