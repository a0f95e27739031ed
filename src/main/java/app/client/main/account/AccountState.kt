package app.client.main.account

import base.common.user.UserInfo

/**
 * Account-dependent display flags.
 */
object AccountState {
    /** Anchors do not show a dating aim. */
    fun isAimHidden(): Boolean = UserInfo.isAnchor()
}
