/*
 * Dispatches common server notices that arrive as protobuf Any messages, choosing a handler by the
 * type URL and parsing the payload into the matching message class. Results are written to
 * per-user local state: UserInfo, UserInfoData, HuDongInfoData and the per-user conversation
 * database. Most branches then post an EventCenter event so the UI can refresh. Database work is
 * done in suspend calls. The "who have seen me" conversation update runs under the mutex returned
 * by ImMsgReceiversParse.getMutex().
 */
package app.im.message2

import android.text.TextUtils
import app.account.AccountUtils
import app.attrs.data.dao.ConversationDao
import app.launch.LogUploader
import com.google.protobuf.Any as ProtoAny
import com.google.protobuf.ByteString
import com.jj.qx.frontend.backpack.Backpack.ItemCommonCounterType
import com.jj.qx.frontend.messages.`NoticeMessages$DispatchGroupNotice` as DispatchGroupNotice
import com.jj.qx.frontend.messages.`NoticeMessages$ItemCardChangeNotice` as ItemCardChangeNotice
import common.HuDongInfoData
import common.UserInfoData
import base.common.user.UserInfo
import base.common.event.EventCenter
import base.common.util.EventIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.FileLogger
import proto.messages.AccessNotice
import proto.messages.AvatarRecoverNoticeMsg
import proto.messages.ForbiddenNotice
import proto.messages.GreetingLimitNotice
import proto.messages.IntimacyChangeNotice
import tv.fenlenia.jiaoyou.data.db.MessageCoverRoomDatabase

/**
 * 处理通用的通知
 */
object CommonMsg {

    /**
     * Opens the conversation DAO for the current user id. The database is looked up again on every
     * call rather than cached here.
     */
    private fun getCoverDao(): ConversationDao {
        return MessageCoverRoomDatabase.getDatabase(UserInfo.getUserId()).conversationDao()
    }

    /**
     * Copies the greeting limits and notice text into the current user's UserInfoData, writing
     * each of the three fields only when the incoming value differs from the stored one. The
     * incoming values are logged to file first.
     */
    private fun updateGreetingLimit(greetingLimitNotice: GreetingLimitNotice){
        FileLogger.getInstance().log("greetingLimitNotice", "day=" + greetingLimitNotice.limitDay + " hour=" + greetingLimitNotice.limitHour + " notice=" + greetingLimitNotice.noticeText)
        val userInfoData = UserInfoData.getInstance(UserInfo.getUserId())
        if (greetingLimitNotice.limitDay != userInfoData.greetingLimitDay) {
            userInfoData.greetingLimitDay = greetingLimitNotice.limitDay
        }
        if (greetingLimitNotice.limitHour != userInfoData.greetingLimitHour) {
            userInfoData.greetingLimitHour = greetingLimitNotice.limitHour
        }
        if (!TextUtils.equals(greetingLimitNotice.noticeText, userInfoData.greetingNoticeText)) {
            userInfoData.greetingNoticeText = greetingLimitNotice.noticeText
        }
    }

    /**
     * Parses one notice and applies it. A type URL not listed below falls through the when and is
     * ignored, and a null type URL ends the call at once.
     */
    suspend fun handlerMsg(item: ProtoAny) {
        var peerId: Long
        var anyValue: ByteString
        var anyIntimacyChangeNotice: IntimacyChangeNotice
        var anyWhoHaveSeenMe: AccessNotice
        var typeUrl = item.typeUrl ?: return
        when (typeUrl) {
            "type.googleapis.com/com.jj.qx.frontend.messages.AvatarRecoverNoticeMsg" -> {
                anyValue = item.value
                val noticeMsg = AvatarRecoverNoticeMsg.parseFrom(anyValue)
                UserInfo.setAvatar(noticeMsg.avatar)
            }

            "type.googleapis.com/com.jj.qx.frontend.messages.ForbiddenNotice" -> {
                anyValue = item.value
                val forbiddenNotice = ForbiddenNotice.parseFrom(anyValue)
                // The uid is compared as a string with the current user id, so a notice for
                // another account does nothing. A null reason logs out with an empty string.
                if (forbiddenNotice.uid.toString() == UserInfo.getUserId()) {
                    AccountUtils.logout(forbiddenNotice.reason ?: "")
                }
            }

            "type.googleapis.com/com.jj.qx.frontend.messages.UploadLogNotice" -> {
                // The payload of this notice is not read; logs are uploaded for the current user.
                LogUploader.getInstance().upload(UserInfo.getUserId(), 0, false)
            }
            //谁看过我
            "type.googleapis.com/com.jj.qx.frontend.messages.AccessNotice" -> {
                anyValue = item.value
                anyWhoHaveSeenMe = AccessNotice.parseFrom(anyValue)
                whoHaveSeenMeMsg(anyWhoHaveSeenMe)
            }
            //申请修改聊天时长次数通知
            "type.googleapis.com/com.jj.qx.frontend.messages.GreetingLimitNotice" -> {
                anyValue = item.value
                val noticeMsg = GreetingLimitNotice.parseFrom(anyValue)
                updateGreetingLimit( noticeMsg)
            }
            //亲密度变化
            "type.googleapis.com/com.jj.qx.frontend.messages.IntimacyChangeNotice" -> {
                anyValue = item.value
                anyIntimacyChangeNotice = IntimacyChangeNotice.parseFrom(anyValue)
                // The peer is whichever side of the pair is not the current user. With current
                // user 100, uid 100 and anchorId 200 give peer 200, while uid 300 gives peer 300.
                peerId = if (UserInfo.getUserId() == anyIntimacyChangeNotice.uid.toString()) {
                    anyIntimacyChangeNotice.anchorId
                } else {
                    anyIntimacyChangeNotice.uid
                }
                handleIntimacyChange(anyIntimacyChangeNotice, peerId)
                // Posted even when handleIntimacyChange skipped the database write because
                // intimacy updates are disabled. The peer id is passed as a string.
                EventCenter.getInstance().post(EventIds.intimacyChanged(), anyIntimacyChangeNotice, "${peerId}")
            }
            //群通知
            "type.googleapis.com/com.jj.qx.frontend.messages.DispatchGroupNotice" -> {
                anyValue = item.value
                val dispatchGroupNotice = DispatchGroupNotice.parseFrom(anyValue)
                EventCenter.getInstance().post(EventIds.dispatchGroupNotice(), dispatchGroupNotice, null)
            }
            //背包状态变化的通知
            "type.googleapis.com/com.jj.qx.frontend.messages.ItemCardChangeNotice" -> {
                anyValue = item.value
                val itemCardChangeNotice = ItemCardChangeNotice.parseFrom(anyValue)
                // This event is posted before handleItemCardChange adjusts the stored counts.
                EventCenter.getInstance().post(EventIds.itemCardChanged(), itemCardChangeNotice, null)
                handleItemCardChange(itemCardChangeNotice)
            }
        }
    }

    /**
     * Keeps local counts in step with a backpack change. A use takes one from itemCardCount and,
     * for a free-message card, one from freeMessageCount, both floored at zero, so a count of 0
     * stays 0. A send sets freeMessageCount straight from nums, clamped so a negative value
     * becomes 0; for example, nums 5 gives 5. Each free-message change is posted with the new
     * count, and other operation types change nothing.
     */
    private fun handleItemCardChange(itemCardChangeNotice: ItemCardChangeNotice) {
        val hdi = HuDongInfoData.getInstance(UserInfo.getUserId())
        if (itemCardChangeNotice.itemCardOpeType == ItemCardChangeNotice.ItemCardOpeType.ITEM_CARD_OPE_TYPE_USE) {
            hdi.itemCardCount = Math.max(0, hdi.itemCardCount - 1)//发现背包变化 本地自减一
            if (itemCardChangeNotice.itemCard.itemCommonCounter.itemCommonCounterType == ItemCommonCounterType.ITEM_COMMON_COUNTER_TYPE_MESSAGE_FREE) {
                val freeNum = Math.max(0, hdi.freeMessageCount - 1)
                hdi.freeMessageCount = freeNum
                EventCenter.getInstance().post(EventIds.freeMessageCountChanged(), freeNum, null)
            }
        } else if (itemCardChangeNotice.itemCardOpeType == ItemCardChangeNotice.ItemCardOpeType.ITEM_CARD_OPE_TYPE_SEND) {
            if (itemCardChangeNotice.itemCard.itemCommonCounter.itemCommonCounterType == ItemCommonCounterType.ITEM_COMMON_COUNTER_TYPE_MESSAGE_FREE) {
                val freeNum = Math.max(0, itemCardChangeNotice.nums.toInt())
                hdi.freeMessageCount = freeNum
                EventCenter.getInstance().post(EventIds.freeMessageCountChanged(), hdi.freeMessageCount, null)
            }
        }
    }

    /**
     * Writes the new intimacy onto the conversation keyed by the peer id as a string, unless
     * UserInfo reports that intimacy updates are disabled.
     */
    private suspend fun handleIntimacyChange(notice: IntimacyChangeNotice, id: Long) {
        if (UserInfo.isIntimacyUpdateDisabled()) return
        getCoverDao().updateIntimacy(notice.intimacy, id.toString())
    }

    /**
     * Merges an access notice into the fixed-id conversation, or creates that conversation if it
     * is absent, then posts the change event on the main dispatcher.
     */
    private suspend fun whoHaveSeenMeMsg(accessNotice: AccessNotice) {
        val lock = ImMsgReceiversParse.getMutex()
        // Holding the shared mutex makes the find-then-insert pair exclusive among its holders, so
        // two notices handled together cannot both find no row and both insert.
        lock.lock()//避免多次同时请求 插入
        try {
            // “谁看过我”会话的固定 id
            var wHSMCoverEntity = getCoverDao().findConversation(CoverConverter.WHO_HAVE_SEEN_ME_ID)
            if (wHSMCoverEntity != null) {
                wHSMCoverEntity = CoverConverter.mergeAccessNotice(wHSMCoverEntity, accessNotice)
                getCoverDao().updateConversation(wHSMCoverEntity)
            } else {
                wHSMCoverEntity = CoverConverter.fromAccessNotice(accessNotice)
                getCoverDao().insertConversations(wHSMCoverEntity)
            }
            withContext(Dispatchers.Main) {
                EventCenter.getInstance().post(EventIds.whoHaveSeenMeChanged(), null, null)
            }//通知ui更新“谁看过我”数量
        } finally {
            // Released in finally so that a DAO failure does not leave the shared mutex held.
            lock.unlock()
        }
    }
}
