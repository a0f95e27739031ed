/*
 * A subclass of the engine's IRtcEngineEventHandler, so it can be given to the engine as its
 * handler, that passes each overridden callback to the one RtcEventCallback supplied at
 * construction. Most overrides forward their arguments as received. Several call the base
 * implementation first. Two reshape their data: onRtcStats turns the stats object into a
 * field-name map through toFieldMap, and onLeaveChannel drops its stats. Engine callbacks not
 * overridden here stay with the base class and never reach the RtcEventCallback.
 */
package app.rtc.event

import io.agora.rtc.IRtcEngineEventHandler

import java.util.HashMap

class RtcEventForwarder(private val eventHandler: RtcEventCallback) : IRtcEngineEventHandler() {

    companion object

    // Reads every declared field of the object into a name -> string value map
    fun toFieldMap(obj: Any): Map<String, String> {
        // Only fields declared on the object's own class are read, not those inherited from
        // superclasses.
        val map = HashMap<String, String>()
        obj.javaClass.declaredFields.forEach {
            try {
                // Making the field accessible lets private fields be read; without it, get would
                // throw IllegalAccessException for them.
                it.isAccessible = true

                map[it.name] = it.get(obj).toString()
            } catch (e: Throwable) {
                // A field that cannot be read is skipped and its trace printed, so that key is
                // simply absent and the remaining fields are still collected.
                e.printStackTrace()
            }
        }
        return map
    }

    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        eventHandler.onJoinChannelSuccess(channel, uid, elapsed)
    }

    /**
     * stats may be null and is forwarded unchanged, so receivers must handle null.
     */
    override fun onRemoteVideoStats(stats: RemoteVideoStats?) {
        eventHandler.onRemoteVideoStats(stats)
    }

    override fun onWarning(warn: Int) {
        eventHandler.onWarning(warn)
    }

    override fun onRemoteAudioStats(stats: RemoteAudioStats?) {
        eventHandler.onRemoteAudioStats(stats)
    }

    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        eventHandler.onRemoteVideoStateChanged(uid, state, reason, elapsed)
    }

    override fun onConnectionLost() {
        eventHandler.onConnectionLost()
    }

    override fun onVideoSubscribeStateChanged(channel: String?, uid: Int, oldState: Int, newState: Int, elapsed: Int) {
        eventHandler.onVideoSubscribeStateChanged(channel, uid, oldState, newState, elapsed)
    }

    override fun onRequestToken() {
        eventHandler.onRequestToken()
    }

    /**
     * Here and in the other overrides that call super, the base implementation runs before
     * forwarding, so its effects come before the receiver sees the event.
     */
    override fun onConnectionStateChanged(state: Int, reason: Int) {
        super.onConnectionStateChanged(state, reason)
        eventHandler.onConnectionStateChanged(state, reason)
    }

    override fun onFirstLocalVideoFramePublished(elapsed: Int) {
        eventHandler.onFirstLocalVideoFramePublished(elapsed)
    }

    override fun onRtmpStreamingEvent(url: String?, error: Int) {
        eventHandler.onRtmpStreamingEvent(url, error)
    }

    override fun onLocalAudioStateChanged(state: Int, error: Int) {
        eventHandler.onLocalAudioStateChanged(state, error)
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        eventHandler.onUserJoined(uid, elapsed)
    }

    override fun onError(error: Int) {
        eventHandler.onError(error)
    }

    /**
     * The byte array is handed on as received, without copying.
     */
    override fun onStreamMessage(uid: Int, streamId: Int, data: ByteArray?) {
        eventHandler.onStreamMessage(uid, streamId, data)
    }

    override fun onAudioPublishStateChanged(channel: String, oldState: Int, newState: Int, elapsed: Int) {
        eventHandler.onAudioPublishStateChanged(channel, oldState, newState, elapsed)
    }

    override fun onNetworkTypeChanged(type: Int) {
        super.onNetworkTypeChanged(type)
        eventHandler.onNetworkTypeChanged(type)
    }

    override fun onAudioSubscribeStateChanged(channel: String?, uid: Int, oldState: Int, newState: Int, elapsed: Int) {
        eventHandler.onAudioSubscribeStateChanged(channel, uid, oldState, newState, elapsed)
    }

    override fun onVideoSizeChanged(width: Int, height: Int, rotation: Int, elapsed: Int) {
        super.onVideoSizeChanged(width, height, rotation, elapsed)
        eventHandler.onVideoSizeChanged(width, height, rotation, elapsed)
    }

    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        eventHandler.onRemoteAudioStateChanged(uid, state, reason, elapsed)
    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        super.onNetworkQuality(uid, txQuality, rxQuality)
        eventHandler.onNetworkQuality(uid, txQuality, rxQuality)
    }

    override fun onFirstLocalAudioFramePublished(elapsed: Int) {
        eventHandler.onFirstLocalAudioFramePublished(elapsed)
    }

    override fun onLocalVideoStats(stats: LocalVideoStats?) {
        eventHandler.onLocalVideoStats(stats)
    }

    /**
     * The stats object is flattened into field name to value text before forwarding. For example,
     * a field users holding 2 becomes the entry "users" -> "2".
     */
    override fun onRtcStats(stats: RtcStats) {
        super.onRtcStats(stats)
        eventHandler.onRtcStats(toFieldMap(stats))
    }

    /**
     * The stats reported on leaving go only to the base class; the receiver learns that the
     * channel was left but gets no numbers.
     */
    override fun onLeaveChannel(stats: RtcStats?) {
        super.onLeaveChannel(stats)
        eventHandler.onLeaveChannel()
    }

    override fun onLocalVideoStateChanged(state: Int, error: Int) {
        eventHandler.onLocalVideoStateChanged(state, error)
    }

    override fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) {
        eventHandler.onFirstLocalVideoFrame(width, height, elapsed)
    }

    override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
        eventHandler.onFirstRemoteVideoFrame(uid, width, height, elapsed)
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        eventHandler.onUserOffline(uid, reason)
    }

    override fun onVideoPublishStateChanged(channel: String?, oldState: Int, newState: Int, elapsed: Int) {
        eventHandler.onVideoPublishStateChanged(channel, oldState, newState, elapsed)
    }

    override fun onTokenPrivilegeWillExpire(token: String?) {
        // The token is forwarded as is, null included; if the receiver is RtcEventDispatcher, it
        // substitutes an empty string for null.
        eventHandler.onTokenPrivilegeWillExpire(token)
    }
}
