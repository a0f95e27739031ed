package app.link.member

import android.content.Context
import base.common.util.ToastUtils
import core.base.app.AppInfo

/**
 * Membership of the current user, as the last purchase check stored it. Without a stored
 * membership the member features stay closed and the user is told so.
 */
object MembershipChecker {
    private const val PREFS = "membership"
    private const val KEY_MEMBER = "is_member"

    private fun prefs() = AppInfo.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun checkMembership(): Boolean {
        if (prefs().getBoolean(KEY_MEMBER, false)) return true
        ToastUtils.show("开通会员后可使用")
        return false
    }

    fun clearMembership() {
        prefs().edit().remove(KEY_MEMBER).apply()
    }
}
