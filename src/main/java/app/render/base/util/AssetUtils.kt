package app.render.base.util

import android.content.Context
import core.base.app.AppInfo
import java.io.File
import java.io.FileOutputStream

object AssetUtils {
    /**
     * The cache folder the tone assets are copied to; created if missing.
     */
    fun audioCacheDir(): File = File(AppInfo.getContext().cacheDir, "audio").apply { mkdirs() }

    /**
     * Copies assets/<assetName> to destPath, replacing what is there.
     */
    fun copyAsset(context: Context, assetName: String, destPath: String) {
        context.assets.open(assetName).use { input ->
            FileOutputStream(destPath).use { input.copyTo(it) }
        }
    }
}
