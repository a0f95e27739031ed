/*
 * Keeps per-user interaction counters in a preferences file named by the user id; each property
 * reads or writes that file on every access, and an unset counter reads as 0.
 */
package common

import android.content.Context
import core.base.app.AppInfo

/**
 * Per-user interaction counters (backpack item cards, free messages), kept in the user's
 * preferences file.
 */
class HuDongInfoData private constructor(userId: String) {
    private val prefs = AppInfo.getContext().getSharedPreferences("hu_dong_info_$userId", Context.MODE_PRIVATE)

    var itemCardCount: Int
        get() = prefs.getInt("item_card_count", 0)
        set(value) = prefs.edit().putInt("item_card_count", value).apply()

    var freeMessageCount: Int
        get() = prefs.getInt("free_message_count", 0)
        set(value) = prefs.edit().putInt("free_message_count", value).apply()

    /**
     * Each call makes a new object, yet instances for one id share their values through the file.
     */
    companion object {
        @JvmStatic
        fun getInstance(userId: String): HuDongInfoData = HuDongInfoData(userId)
    }
}
