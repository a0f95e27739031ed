package common

import android.content.Context
import core.base.app.AppInfo

/**
 * Per-user settings the server pushes, kept in the user's preferences file.
 */
class UserInfoData private constructor(userId: String) {
    private val prefs = AppInfo.getContext().getSharedPreferences("user_info_$userId", Context.MODE_PRIVATE)

    /** Greetings allowed per day. */
    var greetingLimitDay: Int
        get() = prefs.getInt("greeting_limit_day", 0)
        set(value) = prefs.edit().putInt("greeting_limit_day", value).apply()

    /** Greetings allowed per hour. */
    var greetingLimitHour: Int
        get() = prefs.getInt("greeting_limit_hour", 0)
        set(value) = prefs.edit().putInt("greeting_limit_hour", value).apply()

    var greetingNoticeText: String?
        get() = prefs.getString("greeting_notice_text", null)
        set(value) = prefs.edit().putString("greeting_notice_text", value).apply()

    companion object {
        @JvmStatic
        fun getInstance(userId: String): UserInfoData = UserInfoData(userId)
    }
}
