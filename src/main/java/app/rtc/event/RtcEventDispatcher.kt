/*
 * A single process-wide hub that creates the engine wrapper on first use and relays every
 * RtcEventCallback event to the app's registered listeners. The engine getter builds the wrapper
 * with this object as its event handler, so engine events come back into the overrides below, and
 * each override hands its arguments unchanged to every listener in turn. Listeners join through
 * addListener and leave through removeListener from any thread, even from inside a callback. Only
 * onTokenPrivilegeWillExpire alters an argument, turning a null token into an empty string.
 */
package app.rtc.event

import core.base.app.AppInfo.getContext

import io.agora.rtc.IRtcEngineEventHandler
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Rtc event hub,
 * 项目内的事件监听需要实现 [RtcEventListener]，通过 [RtcEventDispatcher] 下的方法来进行统一注册/管理。
 */
object RtcEventDispatcher : RtcEventCallback {
    /**
     * Delivery follows registration order: every event reaches listeners in the order they were
     * added. Each delivery goes over a snapshot, so a listener may be added or removed meanwhile.
     */
    private val listeners: CopyOnWriteArrayList<RtcEventListener> = CopyOnWriteArrayList()
    /**
     * Volatile makes a wrapper written inside the synchronized block visible to threads that read
     * it in the getter without taking the lock.
     */
    @Volatile
    private var engineInstance: RtcEngineWrapper? = null

    /**
     * Double-checked lazy creation. The unlocked read serves the common case cheaply, and the
     * second read under the lock stops two threads that both saw null from each building an
     * engine. The first creator passes this object as the handler, so events land in the overrides
     * here.
     */
    val engine: RtcEngineWrapper
        get() {
            return engineInstance ?: synchronized(this) {
                engineInstance ?: initEngine(this)
            }
        }

    /**
     * This overwrites engineInstance unconditionally. Calling it after an engine already exists
     * creates another one, and the getter returns the newer instance from then on. The engine is
     * published only once initialised, so the getter's unlocked read never sees it half built.
     */
    fun initEngine(rtcEventHandler: RtcEventCallback): RtcEngineWrapper {
        val engine = RtcEngineWrapper()
        // Every engine built here uses the current app context and the same literal app id; only
        // the handler argument decides who receives the engine's events.
        engine.initialize(getContext(), "YOUR_AGORA_APP_ID", rtcEventHandler)
        engineInstance = engine
        return engine
    }

    /**
     * Returns true only if the listener was registered; an unknown listener is ignored. A removal
     * during a delivery does not stop the event already being delivered from reaching that
     * listener.
     */
    fun removeListener(listener: RtcEventListener) = listeners.remove(listener)

    /**
     * Duplicates are detected with equals, so a listener added twice still gets each event once,
     * and re-adding does not move it in the delivery order.
     */
    fun addListener(listener: RtcEventListener) {
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    /**
     * Listeners are called synchronously on whatever thread delivered the event; if one throws,
     * the exception leaves forEach and the listeners after it miss that event.
     */
    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        listeners.forEach {
            it.onJoinChannelSuccess(channel, uid, elapsed)
        }
    }

    override fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats?) {
        listeners.forEach {
            it.onRemoteVideoStats(stats)
        }
    }

    override fun onWarning(warn: Int) {
        listeners.forEach {
            it.onWarning(warn)
        }
    }

    override fun onRemoteAudioStats(stats: IRtcEngineEventHandler.RemoteAudioStats?) {
        listeners.forEach {
            it.onRemoteAudioStats(stats)
        }
    }

    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        listeners.forEach {
            it.onRemoteVideoStateChanged(uid, state, reason, elapsed)
        }
    }

    override fun onConnectionLost() {
        listeners.forEach {
            it.onConnectionLost()
        }
    }

    override fun onVideoSubscribeStateChanged(channel: String?, uid: Int, oldState: Int, newState: Int, elapsed: Int) {
        listeners.forEach {
            it.onVideoSubscribeStateChanged(channel, uid, oldState, newState, elapsed)
        }
    }

    override fun onRequestToken() {
        listeners.forEach {
            it.onRequestToken()
        }
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        listeners.forEach {
            it.onConnectionStateChanged(state, reason)
        }
    }

    override fun onFirstLocalVideoFramePublished(elapsed: Int) {
        listeners.forEach {
            it.onFirstLocalVideoFramePublished(elapsed)
        }
    }

    override fun onRtmpStreamingEvent(url: String?, error: Int) {
        listeners.forEach {
            it.onRtmpStreamingEvent(url, error)
        }
    }

    override fun onLocalAudioStateChanged(state: Int, error: Int) {
        listeners.forEach {
            it.onLocalAudioStateChanged(state, error)
        }
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        listeners.forEach {
            it.onUserJoined(uid, elapsed)
        }
    }

    override fun onError(error: Int) {
        listeners.forEach {
            it.onError(error)
        }
    }

    /**
     * The same data array goes to every listener without copying, so a listener that changes its
     * bytes changes what later listeners read.
     */
    override fun onStreamMessage(uid: Int, streamId: Int, data: ByteArray?) {
        listeners.forEach {
            it.onStreamMessage(uid, streamId, data)
        }
    }

    override fun onAudioPublishStateChanged(channel: String, oldState: Int, newState: Int, elapsed: Int) {
        listeners.forEach {
            it.onAudioPublishStateChanged(channel, oldState, newState, elapsed)
        }
    }

    override fun onNetworkTypeChanged(type: Int) {
        listeners.forEach {
            it.onNetworkTypeChanged(type)
        }
    }

    override fun onAudioSubscribeStateChanged(channel: String?, uid: Int, oldState: Int, newState: Int, elapsed: Int) {
        listeners.forEach {
            it.onAudioSubscribeStateChanged(channel, uid, oldState, newState, elapsed)
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int, rotation: Int, elapsed: Int) {
        listeners.forEach {
            it.onVideoSizeChanged(width, height, rotation, elapsed)
        }
    }

    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        listeners.forEach {
            it.onRemoteAudioStateChanged(uid, state, reason, elapsed)
        }
    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        listeners.forEach {
            it.onNetworkQuality(uid, txQuality, rxQuality)
        }
    }

    override fun onFirstLocalAudioFramePublished(elapsed: Int) {
        listeners.forEach {
            it.onFirstLocalAudioFramePublished(elapsed)
        }
    }

    override fun onLocalVideoStats(stats: IRtcEngineEventHandler.LocalVideoStats?) {
        listeners.forEach {
            it.onLocalVideoStats(stats)
        }
    }

    /**
     * One map instance is shared by all listeners for this event.
     */
    override fun onRtcStats(stats: Map<String, String>) {
        listeners.forEach {
            it.onRtcStats(stats)
        }
    }

    /**
     * Listeners learn only that the channel was left; no statistics come with this event.
     */
    override fun onLeaveChannel() {
        listeners.forEach {
            it.onLeaveChannel()
        }
    }

    override fun onLocalVideoStateChanged(state: Int, error: Int) {
        listeners.forEach {
            it.onLocalVideoStateChanged(state, error)
        }
    }

    override fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) {
        listeners.forEach {
            it.onFirstLocalVideoFrame(width, height, elapsed)
        }
    }

    override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
        listeners.forEach {
            it.onFirstRemoteVideoFrame(uid, width, height, elapsed)
        }
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        listeners.forEach {
            it.onUserOffline(uid, reason)
        }
    }

    override fun onVideoPublishStateChanged(
        channel: String?,
        oldState: Int,
        newState: Int,
        elapsed: Int
    ) {
        listeners.forEach {
            it.onVideoPublishStateChanged(channel, oldState, newState, elapsed)
        }
    }

    override fun onTokenPrivilegeWillExpire(token: String?) {
        // Null becomes an empty string, so listeners always receive a non-null token even when the
        // engine supplies none.
        listeners.forEach {
            it.onTokenPrivilegeWillExpire(token ?: "")
        }
    }
}
