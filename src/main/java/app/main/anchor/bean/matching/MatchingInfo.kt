package app.main.anchor.bean.matching

/**
 * The anchor's speed-matching session: open or not, automatic or manual, the server's session id,
 * video or voice, and the matches left today.
 */
data class MatchingInfo(
    val isOpen: Boolean = false,
    val autoMatchingSwitch: Boolean = false,
    val startId: Long = 0L,
    val isVideo: Boolean = true,
    val dayLeftTimes: Int = 0
)
