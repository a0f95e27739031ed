/*
 * Wraps the picked file and serializes it into a Bundle under the key info.
 */
package app.link.room

import android.os.Bundle
import com.peiliao.photoandrvideo.PickFileItem

/**
 * 录视频页的导航参数
 */
data class VideoCaptureArgs(val info: PickFileItem) {
    fun toBundle(): Bundle = Bundle().apply {
        putSerializable("info", info)
    }
}
