package app.client.report

import android.content.Context
import base.common.util.LogUtils

/**
 * The analytics facade: events are logged with the logged-in user (onLogin) and the tracker's
 * own user id (setUserId, given the account id).
 */
object ReportAgent {
    private const val TAG = "ReportAgent"

    @Volatile
    private var userId: String = ""

    @Volatile
    private var trackerUserId: String = ""

    fun setUserId(id: String) {
        trackerUserId = id
    }

    fun onLogin(userId: String, type: String) {
        this.userId = userId
        LogUtils.i(TAG, "login user=$userId type=$type")
    }

    fun onLogout() {
        LogUtils.i(TAG, "logout user=$userId")
        userId = ""
        trackerUserId = ""
    }

    fun onEvent(id: String, vararg params: Pair<String, String>) {
        LogUtils.i(TAG, "event $id user=$userId tracker=$trackerUserId " +
                params.joinToString { it.first + "=" + it.second })
    }

    fun track(context: Context?, event: String) {
        onEvent(event)
    }
}
