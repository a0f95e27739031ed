package app.rtc.event

import android.content.Context
import android.graphics.SurfaceTexture
import io.agora.rtc.Constants
import io.agora.rtc.RtcEngine

/**
 * The app's calls on the Agora engine. The engine is one per process, shared by every wrapper; a
 * wrapper used before any initialize gets it through RtcEventDispatcher.engine, so its events
 * reach the dispatcher's listeners.
 */
class RtcEngineWrapper {

    private val engine: RtcEngine
        get() = shared ?: RtcEventDispatcher.engine.let { shared!! }

    /** Creates the engine; its events go through an RtcEventForwarder to callback. */
    fun initialize(context: Context, appId: String, callback: RtcEventCallback) {
        shared = RtcEngine.create(context, appId, RtcEventForwarder(callback))
    }

    /** Live-broadcast profile for a video call of width x height. */
    fun setChannelProfile(width: Int, height: Int) {
        engine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
    }

    /** Answers the engine's result code (0 success). */
    fun joinChannel(channel: String, token: String, uid: Int): Int {
        return engine.joinChannel(token, channel, null, uid)
    }

    fun leaveChannel() {
        engine.leaveChannel()
    }

    /** The texture the outgoing video is drawn into. */
    fun createSurfaceTexture(width: Int, height: Int): SurfaceTexture {
        return SurfaceTexture(0).apply { setDefaultBufferSize(width, height) }
    }

    /** Starts the local preview and publishes the stream to url. */
    fun startPreview(url: String, transcodingEnabled: Boolean) {
        engine.startPreview()
        engine.addPublishStreamUrl(url, transcodingEnabled)
    }

    fun setDefaultAudioRouteSpeakerphone(speakerphone: Boolean) {
        engine.setDefaultAudioRoutetoSpeakerphone(speakerphone)
    }

    fun setSpeakerphoneOn(on: Boolean) {
        engine.setEnableSpeakerphone(on)
    }

    fun updateToken(token: String) {
        engine.renewToken(token)
    }

    companion object {
        @Volatile
        private var shared: RtcEngine? = null
    }
}
