package app.common

import android.content.Context
import core.base.app.AppInfo

/**
 * Chat switches of the app configuration (preferences file "chat_switch").
 */
object ChatSwitch {
    /** True when new conversations are only announced, not stored in the message list. */
    fun isSkipConversationTab(): Boolean {
        return AppInfo.getContext().getSharedPreferences("chat_switch", Context.MODE_PRIVATE)
            .getBoolean("skip_conversation_tab", false)
    }
}
