/*
 * Holds one MediaPlayer for call tones behind a synchronized, lazily created instance.
 * setDataSource resets the player and prepares the file synchronously, recording success in
 * prepared. start plays only after a successful prepare. stopPlaying resets the player and clears
 * the flag.
 */
package app.common

import android.media.MediaPlayer
import base.common.util.LogUtils

/**
 * The one player of the call tones (ring, answer), playing local files.
 */
class AudioPlayer private constructor() {
    private val player = MediaPlayer()
    private var prepared = false

    fun setDataSource(path: String) {
        player.reset()
        prepared = false
        try {
            player.setDataSource(path)
            player.prepare()
            prepared = true
        } catch (e: Exception) {
            LogUtils.e(TAG, "setDataSource $path fail $e")
        }
    }

    fun setLooping(loop: Boolean) {
        player.isLooping = loop
    }

    fun start() {
        if (prepared) player.start()
    }

    companion object {
        private const val TAG = "AudioPlayer"
        private var instance: AudioPlayer? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): AudioPlayer? {
            // Created on the first call; this path returns an instance every time, despite the
            // nullable type.
            return instance ?: AudioPlayer().also { instance = it }
        }

        /**
         * Stops whatever the player plays; nothing happens when nothing was played.
         */
        @JvmStatic
        @Synchronized
        fun stopPlaying() {
            instance?.let {
                it.player.reset()
                it.prepared = false
            }
        }
    }
}
