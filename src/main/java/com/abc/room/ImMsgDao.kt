package com.abc.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import app.im.message.ImMsg
import app.im.message.MsgStore
import java.util.concurrent.ConcurrentHashMap

/**
 * The MsgStore of ImMessageRoomDatabase. itemId is the peer (ImMsg.oppositeId) and eventKey the
 * message key (ImMsg.tranceId). Read state: 0 unread, 1 read. Messages handed to cacheMsgs are
 * kept in memory until evictMsgIds, and findItemMsg answers from them first.
 */
@Dao
abstract class ImMsgDao : MsgStore {
    private val cache = ConcurrentHashMap<String, ImMsg>()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(list: List<ImMsg>)

    @Query("SELECT * FROM im_msg WHERE userId = :userId AND oppositeId = :itemId AND tranceId = :eventKey")
    abstract suspend fun find(userId: String, itemId: String, eventKey: String): ImMsg?

    @Query("UPDATE im_msg SET readState = :readState WHERE userId = :userId AND oppositeId = :itemId AND tranceId = :eventKey")
    abstract suspend fun updateReadState(userId: String, itemId: String, eventKey: String, readState: Int)

    @Query("UPDATE im_msg SET readState = :readState WHERE userId = :userId AND oppositeId = :itemId AND msgType != :skipType")
    abstract suspend fun updateReadStates(userId: String, itemId: String, readState: Int, skipType: Int)

    @Query("DELETE FROM im_msg WHERE userId = :userId AND oppositeId = :itemId AND tranceId = :tranceId")
    abstract suspend fun deleteOne(userId: String, itemId: String, tranceId: String)

    @Query("DELETE FROM im_msg WHERE userId = :userId AND oppositeId = :itemId")
    abstract suspend fun deleteAll(userId: String, itemId: String)

    @Query(
        "SELECT * FROM im_msg WHERE userId = :userId AND oppositeId = :itemId AND (:type < 0 OR msgType = :type)" +
            " AND (:before = 0 OR dataTime < :before) ORDER BY dataTime DESC LIMIT :limit"
    )
    abstract suspend fun page(userId: String, itemId: String, type: Int, before: Long, limit: Int): List<ImMsg>

    @RawQuery(observedEntities = [ImMsg::class])
    abstract suspend fun raw(query: SupportSQLiteQuery): List<ImMsg>

    override suspend fun saveMsg(imMsg: ImMsg) = saveMsgList(listOf(imMsg))

    override suspend fun saveMsgArray(vararg imMsg: ImMsg) = saveMsgList(imMsg.toList())

    override suspend fun saveMsgList(list: List<ImMsg>) {
        insert(list)
        list.forEach { cache.replace(it.tranceId, it) }
    }

    override suspend fun markMsgReadItem(userId: String, itemId: String, eventKey: String, read: Boolean) {
        val readState = if (read) 1 else 0
        updateReadState(userId, itemId, eventKey, readState)
        cache[eventKey]?.readState = readState
    }

    override suspend fun findItemMsg(userId: String, itemId: String, eventKey: String): ImMsg? {
        return cache[eventKey]?.takeIf { it.userId == userId && it.oppositeId == itemId } ?: find(userId, itemId, eventKey)
    }

    override suspend fun deleteItemMsgKeyTranceId(userId: String, itemId: String, tranceId: String) {
        deleteOne(userId, itemId, tranceId)
        cache.remove(tranceId)
    }

    /**
     * One page of the conversation, oldest first: the newest PAGE_SIZE messages sent before time
     * (epoch seconds, 0 for now), of msgType type (a negative type for every kind).
     */
    override suspend fun loadMsgList(userId: String, itemId: String, type: Int, time: Int): List<ImMsg> {
        return page(userId, itemId, type, time * 1000L, PAGE_SIZE).reversed()
    }

    /**
     * Marks the conversation read (read) with readState, or unread; messages of msgType
     * skipType keep theirs, as they are marked one by one with markMsgReadItem.
     */
    override suspend fun markMsgRead(userId: String, itemId: String, read: Boolean, readState: Int, skipType: Int) {
        updateReadStates(userId, itemId, if (read) readState else 0, skipType)
    }

    override suspend fun delete(userId: String, itemId: String) {
        deleteAll(userId, itemId)
        cache.values.removeIf { it.userId == userId && it.oppositeId == itemId }
    }

    override suspend fun rawQuery(query: SupportSQLiteQuery): Any = raw(query)

    override fun cacheMsgs(vararg imMsgs: ImMsg) {
        imMsgs.forEach { cache[it.tranceId] = it }
    }

    override fun evictMsgIds(eventKeys: List<String>) {
        eventKeys.forEach { cache.remove(it) }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
