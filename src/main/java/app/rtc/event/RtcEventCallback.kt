/*
 * Lists the real-time engine events the app consumes, one method per event, so code can handle
 * them without subclassing the engine's IRtcEngineEventHandler. RtcEventForwarder receives engine
 * callbacks and calls a single implementation of this interface. RtcEventDispatcher implements it
 * by passing each event to its registered listeners. Most signatures match the engine handler's,
 * but onRtcStats takes a name-to-text map and onLeaveChannel takes no stats.
 */
package app.rtc.event

import io.agora.rtc.IRtcEngineEventHandler

interface RtcEventCallback {
    fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int)
    fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats?)
    fun onWarning(warn: Int)
    fun onRemoteAudioStats(stats: IRtcEngineEventHandler.RemoteAudioStats?)
    fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int)
    fun onConnectionLost()
    fun onVideoSubscribeStateChanged(channel: String?, uid: Int, oldState: Int, newState: Int, elapsed: Int)
    fun onRequestToken()
    fun onConnectionStateChanged(state: Int, reason: Int)
    fun onFirstLocalVideoFramePublished(elapsed: Int)
    fun onRtmpStreamingEvent(url: String?, error: Int)
    fun onLocalAudioStateChanged(state: Int, error: Int)
    fun onUserJoined(uid: Int, elapsed: Int)
    fun onError(error: Int)
    fun onStreamMessage(uid: Int, streamId: Int, data: ByteArray?)
    /**
     * channel is a non-null String here, unlike the nullable channel in the other publish and
     * subscribe callbacks.
     */
    fun onAudioPublishStateChanged(channel: String, oldState: Int, newState: Int, elapsed: Int)
    fun onNetworkTypeChanged(type: Int)
    fun onAudioSubscribeStateChanged(channel: String?, uid: Int, oldState: Int, newState: Int, elapsed: Int)
    fun onVideoSizeChanged(width: Int, height: Int, rotation: Int, elapsed: Int)
    fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int)
    fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int)
    fun onFirstLocalAudioFramePublished(elapsed: Int)
    fun onLocalVideoStats(stats: IRtcEngineEventHandler.LocalVideoStats?)
    /**
     * Receives the engine's RtcStats already flattened by RtcEventForwarder.toFieldMap into field
     * name to value text, rather than the stats object.
     */
    fun onRtcStats(stats: Map<String, String>)
    fun onLeaveChannel()
    fun onLocalVideoStateChanged(state: Int, error: Int)
    fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int)
    fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int)
    fun onUserOffline(uid: Int, reason: Int)
    fun onVideoPublishStateChanged(
        channel: String?,
        oldState: Int,
        newState: Int,
        elapsed: Int
    )

    /**
     * The token may be null here; RtcEventDispatcher turns null into an empty string before its
     * listeners see it.
     */
    fun onTokenPrivilegeWillExpire(token: String?)
}
