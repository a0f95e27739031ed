package app.common

import android.content.Context
import core.base.app.AppInfo

/**
 * The texts of the paid-message tips, as configured for the app (preferences file
 * "tips_config"). No text means that kind of tip is not shown.
 */
object TipsConfig {
    private fun text(key: String): String? {
        return AppInfo.getContext().getSharedPreferences("tips_config", Context.MODE_PRIVATE).getString(key, null)
    }

    /** The anchor's tip on a received paid message. */
    fun authorTipsText(): String? = text("author_tips")

    /** The user's tip on a sent priced message. */
    fun normalTipsText(): String? = text("normal_tips")

    /** The user's tip on a sent type-6 message. */
    fun userTipsText(): String? = text("user_tips")
}
