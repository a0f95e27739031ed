// Stand-in for the Agora RTC SDK 3.x engine (io.agora.rtc.RtcEngine), which is not served here.
// This is a stand-in, not the SDK: a media engine is not rebuilt. There is no media server,
// camera, microphone or renderer; joining and leaving a channel call the event handler back as
// the engine does (on the main thread here), and the audio/video calls only answer 0 (success).
// No remote user joins by itself, since nothing else is in the channel: remoteUserJoined and
// remoteUserOffline (not SDK methods) play the other side's part.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class RtcEngine {
    private static final CopyOnWriteArrayList<RtcEngine> engines = new CopyOnWriteArrayList<>();
    private final IRtcEngineEventHandler handler;
    private String channel;
    private long joinedAt;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        RtcEngine engine = new RtcEngine(handler);
        engines.add(engine);
        return engine;
    }

    /**
     * Not an SDK method: another user with uid joins channelName. Every engine in that channel
     * gets onUserJoined, as the engine reports a remote user's join.
     */
    public static void remoteUserJoined(String channelName, int uid) {
        for (RtcEngine engine : engines) {
            if (channelName.equals(engine.channel)) {
                post(() -> engine.handler.onUserJoined(uid, (int) (SystemClock.elapsedRealtime() - engine.joinedAt)));
            }
        }
    }

    /**
     * Not an SDK method: the user with uid leaves channelName (reason 0: quit, 1: dropped).
     * Every engine in that channel gets onUserOffline.
     */
    public static void remoteUserOffline(String channelName, int uid, int reason) {
        for (RtcEngine engine : engines) {
            if (channelName.equals(engine.channel)) {
                post(() -> engine.handler.onUserOffline(uid, reason));
            }
        }
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    /** uid 0 lets the engine pick one. Answers 0, or -17 while already in a channel. */
    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        if (channel != null) {
            return -Constants.ERR_JOIN_CHANNEL_REJECTED;
        }
        channel = channelName;
        joinedAt = SystemClock.elapsedRealtime();
        int localUid = uid != 0 ? uid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        post(() -> {
            handler.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, Constants.CONNECTION_CHANGED_JOIN_SUCCESS);
            handler.onJoinChannelSuccess(channelName, localUid, (int) (SystemClock.elapsedRealtime() - joinedAt));
        });
        return 0;
    }

    public synchronized int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        channel = null;
        post(() -> {
            handler.onLeaveChannel(stats);
            handler.onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED, Constants.CONNECTION_CHANGED_LEAVE_CHANNEL);
        });
        return 0;
    }

    public int renewToken(String token) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        return 0;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
