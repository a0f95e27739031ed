// Stand-in for the Agora RTC SDK 3.x constants (io.agora.rtc), which are not served here.
// This is a stand-in, not the SDK: the values the app and the stand-in engine use.
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;

    public static final int CONNECTION_STATE_DISCONNECTED = 1;
    public static final int CONNECTION_STATE_CONNECTED = 3;
    public static final int CONNECTION_STATE_FAILED = 5;

    public static final int CONNECTION_CHANGED_JOIN_SUCCESS = 1;
    public static final int CONNECTION_CHANGED_LEAVE_CHANNEL = 5;

    /** Error code of joinChannel while already in a channel. */
    public static final int ERR_JOIN_CHANNEL_REJECTED = 17;
}
