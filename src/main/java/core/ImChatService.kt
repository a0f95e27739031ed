package core

import app.main.anchor.viewmodel.MatchingViewModel
import base.common.util.LogUtils
import com.peiliao.imchat.CloseMatchingFromType

object ImChatService {
    /**
     * Closes the anchor's quick-match waiting window, giving the reason it was closed for.
     */
    fun checkMatchingStatus(from: CloseMatchingFromType, reason: String) {
        LogUtils.d("ImChatService", "checkMatchingStatus from = $from reason = $reason")
        MatchingViewModel.closeAll(from)
    }
}
