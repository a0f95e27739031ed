// Stand-in for the Agora RTC SDK 3.x event handler (io.agora.rtc), which is not served here.
// This is a stand-in, not the SDK: the callbacks the app overrides, all empty, and the stats
// classes with the fields the app reads (RtcStats also with what the stand-in engine reports).
package io.agora.rtc;

/**
 * Declares the engine's callbacks with empty bodies for the app to override, as the SDK's abstract
 * handler does, so an unoverridden event is simply ignored; the stats classes here carry only a
 * few of the fields the SDK's stats classes have, so code reading any other field will not compile
 * against this stub.
 */
public abstract class IRtcEngineEventHandler {

    public static class RemoteVideoStats {
        public int uid;
    }

    public static class RemoteAudioStats {
        public int uid;
    }

    public static class LocalVideoStats {
        public int sentBitrate;
        public int qualityAdaptIndication;
    }

    public static class RtcStats {
        /** Seconds since the channel was joined. */
        public int totalDuration;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onRtcStats(RtcStats stats) {
    }

    public void onWarning(int warn) {
    }

    public void onError(int err) {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onConnectionLost() {
    }

    public void onNetworkTypeChanged(int type) {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onRequestToken() {
    }

    public void onTokenPrivilegeWillExpire(String token) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onRemoteVideoStats(RemoteVideoStats stats) {
    }

    public void onRemoteAudioStats(RemoteAudioStats stats) {
    }

    public void onLocalVideoStats(LocalVideoStats stats) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onLocalVideoStateChanged(int localVideoState, int error) {
    }

    public void onLocalAudioStateChanged(int state, int error) {
    }

    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    }

    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
    }

    public void onFirstLocalVideoFramePublished(int elapsed) {
    }

    public void onFirstLocalAudioFramePublished(int elapsed) {
    }

    public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
    }

    public void onVideoPublishStateChanged(String channel, int oldState, int newState, int elapseSinceLastState) {
    }

    public void onAudioPublishStateChanged(String channel, int oldState, int newState, int elapseSinceLastState) {
    }

    public void onVideoSubscribeStateChanged(String channel, int uid, int oldState, int newState, int elapseSinceLastState) {
    }

    public void onAudioSubscribeStateChanged(String channel, int uid, int oldState, int newState, int elapseSinceLastState) {
    }

    public void onStreamMessage(int uid, int streamId, byte[] data) {
    }

    public void onRtmpStreamingEvent(String url, int event) {
    }
}
