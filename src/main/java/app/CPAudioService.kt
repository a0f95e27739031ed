package app

import android.content.Context
import android.media.AudioManager
import core.base.app.AppInfo

/**
 * Gives the phone's audio back after a call: normal mode, speaker off.
 */
object CPAudioService {
    fun restore() {
        val audioManager = AppInfo.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.mode = AudioManager.MODE_NORMAL
        audioManager.isSpeakerphoneOn = false
    }
}
