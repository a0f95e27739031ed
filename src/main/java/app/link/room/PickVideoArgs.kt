/*
 * Writes the three video-picker options into a Bundle, each under its property's name, for the
 * receiving page to read back.
 */
package app.link.room

import android.os.Bundle

/**
 * 选视频页的导航参数
 */
data class PickVideoArgs(
    val friendHomePage: Boolean,
    val minSelectNum: Int,
    val maxSelectVideoNum: Int
) {
    fun toBundle(): Bundle = Bundle().apply {
        putBoolean("friendHomePage", friendHomePage)
        putInt("minSelectNum", minSelectNum)
        putInt("maxSelectVideoNum", maxSelectVideoNum)
    }
}
