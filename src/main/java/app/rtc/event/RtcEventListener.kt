/*
 * Declares the engine callbacks a component can receive from RtcEventDispatcher. Each has an empty
 * default body, so an implementer overrides only the events it handles. Stats callbacks take the
 * Agora SDK's IRtcEngineEventHandler stats types, while onRtcStats receives its figures as a
 * string map. Most channel, stats and data parameters are nullable, so an override must handle
 * null before using them.
 */
package app.rtc.event

import io.agora.rtc.IRtcEngineEventHandler

/**
 * What app components implement to receive engine events from RtcEventDispatcher. Every event
 * does nothing unless overridden. The token of onTokenPrivilegeWillExpire is never null here.
 */
interface RtcEventListener {
    fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {}
    fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats?) {}
    fun onWarning(warn: Int) {}
    fun onRemoteAudioStats(stats: IRtcEngineEventHandler.RemoteAudioStats?) {}
    fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {}
    fun onConnectionLost() {}
    fun onVideoSubscribeStateChanged(channel: String?, uid: Int, oldState: Int, newState: Int, elapsed: Int) {}
    fun onRequestToken() {}
    fun onConnectionStateChanged(state: Int, reason: Int) {}
    fun onFirstLocalVideoFramePublished(elapsed: Int) {}
    fun onRtmpStreamingEvent(url: String?, error: Int) {}
    fun onLocalAudioStateChanged(state: Int, error: Int) {}
    fun onUserJoined(uid: Int, elapsed: Int) {}
    fun onError(error: Int) {}
    /**
     * data may be null, so an override must check it before reading the message bytes.
     */
    fun onStreamMessage(uid: Int, streamId: Int, data: ByteArray?) {}
    /**
     * Unlike the other channel parameters, channel here is a non-null String, so a Kotlin override
     * may use it directly.
     */
    fun onAudioPublishStateChanged(channel: String, oldState: Int, newState: Int, elapsed: Int) {}
    fun onNetworkTypeChanged(type: Int) {}
    fun onAudioSubscribeStateChanged(channel: String?, uid: Int, oldState: Int, newState: Int, elapsed: Int) {}
    fun onVideoSizeChanged(width: Int, height: Int, rotation: Int, elapsed: Int) {}
    fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {}
    fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {}
    fun onFirstLocalAudioFramePublished(elapsed: Int) {}
    fun onLocalVideoStats(stats: IRtcEngineEventHandler.LocalVideoStats?) {}
    /**
     * Statistics arrive as string keys and values rather than as an SDK stats object.
     */
    fun onRtcStats(stats: Map<String, String>) {}
    fun onLeaveChannel() {}
    fun onLocalVideoStateChanged(state: Int, error: Int) {}
    fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) {}
    fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {}
    fun onUserOffline(uid: Int, reason: Int) {}
    fun onVideoPublishStateChanged(channel: String?, oldState: Int, newState: Int, elapsed: Int) {}
    fun onTokenPrivilegeWillExpire(token: String) {}
}
