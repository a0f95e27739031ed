/*
 * Declares the storage contract for ImMsg chat messages keyed by user and item, with suspending
 * persistence calls and two non-suspending calls, cacheMsgs and evictMsgIds. Each userId parameter
 * defaults to getUserId(), which is evaluated on every call, so callers usually pass only the item
 * and act as the current user.
 */
package app.im.message

import base.common.user.UserInfo.getUserId
import androidx.sqlite.db.SupportSQLiteQuery

interface MsgStore {
    suspend fun saveMsg(imMsg: ImMsg)

    suspend fun markMsgReadItem(userId: String = getUserId(), itemId: String, eventKey: String, read: Boolean = true)

    suspend fun findItemMsg(userId: String = getUserId(), itemId: String, eventKey: String): ImMsg?

    suspend fun deleteItemMsgKeyTranceId(userId: String = getUserId(), itemId: String, tranceId: String)

    suspend fun loadMsgList(userId: String = getUserId(), itemId: String, type: Int, time: Int): List<ImMsg>

    suspend fun saveMsgList(list: List<ImMsg>)

    suspend fun saveMsgArray(vararg imMsg: ImMsg)

    /**
     * When a caller omits them, read, readState and skipType take the defaults true, 2 and 6.
     */
    suspend fun markMsgRead(userId: String = getUserId(), itemId: String, read: Boolean = true, readState: Int = 2, skipType: Int = 6)

    suspend fun delete(userId: String = getUserId(), itemId: String)

    /**
     * The result is typed Any, so callers must cast it to whatever their query produces.
     */
    suspend fun rawQuery(query: SupportSQLiteQuery): Any

    fun cacheMsgs(vararg imMsgs: ImMsg)

    fun evictMsgIds(eventKeys: List<String>)
}
