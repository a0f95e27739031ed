/*
 * Packs the PickFileItem into a Bundle under the key "info" for the photo page.
 */
package app.link.room

import android.os.Bundle
import com.peiliao.photoandrvideo.PickFileItem

/**
 * 拍照页的导航参数
 */
data class PhotoCaptureArgs(val info: PickFileItem) {
    fun toBundle(): Bundle = Bundle().apply {
        putSerializable("info", info)
    }
}
