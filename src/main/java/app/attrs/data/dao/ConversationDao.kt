/*
 * Room access to the conversation table: find a row by id, update a row, insert or replace rows,
 * and set only the intimacy of one row.
 */
package app.attrs.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.attrs.data.entity.Conversation

/**
 * The message-list (conversation) table of the per-user MessageCoverRoomDatabase.
 */
@Dao
interface ConversationDao {
    @Query("SELECT * FROM conversation WHERE id = :id")
    suspend fun findConversation(id: String): Conversation?

    @Update
    suspend fun updateConversation(conversation: Conversation)

    /**
     * REPLACE overwrites the whole stored row that has the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertConversations(vararg conversations: Conversation)

    /**
     * Changes only intimacy; when no row has this id, nothing is written and no row is created.
     */
    @Query("UPDATE conversation SET intimacy = :intimacy WHERE id = :id")
    suspend fun updateIntimacy(intimacy: Double, id: String)
}
