package core.base.ui.permission.helper

import android.content.Context
import core.base.app.AppInfo

/**
 * The user's privacy-policy consent, one persisted flag.
 */
class PrivacyStore private constructor() {
    /** True until the user has agreed. */
    fun needShowPrivacy(): Boolean = !isPrivacyAgreed()

    /** Records the agreement given in the shown dialog. */
    fun markShown() = setPrivacyAgreed(true)

    companion object {
        private const val AGREED = "privacy_agreed"

        private fun prefs() = AppInfo.getContext().getSharedPreferences("privacy", Context.MODE_PRIVATE)

        fun create(): PrivacyStore = PrivacyStore()

        fun setPrivacyAgreed(agreed: Boolean) {
            prefs().edit().putBoolean(AGREED, agreed).apply()
        }

        fun isPrivacyAgreed(): Boolean = prefs().getBoolean(AGREED, false)
    }
}
