package lib.image.core

import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.ImageView
import base.common.util.LogUtils
import base.common.util.MainHandler
import java.net.URL

/**
 * Loads an image URL into a view: file, content and resource URIs directly, http(s) on a
 * background thread. The tag names the caller in the log.
 */
class ImageLoader private constructor() {
    fun load(view: ImageView?, url: String?, tag: String) {
        view ?: return
        if (url.isNullOrEmpty()) {
            view.setImageDrawable(null)
        } else if (!url.startsWith("http")) {
            view.setImageURI(Uri.parse(url))
        } else {
            MainHandler.runAsync {
                try {
                    val bitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
                    view.post { view.setImageBitmap(bitmap) }
                } catch (e: Exception) {
                    LogUtils.e("ImageLoader", "$tag: cannot load $url: $e")
                }
            }
        }
    }

    companion object {
        private val instance = ImageLoader()

        @JvmStatic
        fun getInstance(): ImageLoader = instance
    }
}
