/*
 * Carries the pick-file item and the selection limits to the picture picker as a Bundle, with each
 * value stored under its property's name.
 */
package app.link.room

import android.os.Bundle
import com.peiliao.photoandrvideo.PickFileItem

/**
 * 选图拍照页的导航参数
 */
data class PicCaptureArgs(
    val info: PickFileItem,
    val maxNumber: Int,
    val canTakes: Boolean,
    val openRoomSelect: Boolean
) {
    fun toBundle(): Bundle = Bundle().apply {
        putSerializable("info", info)
        putInt("maxNumber", maxNumber)
        putBoolean("canTakes", canTakes)
        putBoolean("openRoomSelect", openRoomSelect)
    }
}
