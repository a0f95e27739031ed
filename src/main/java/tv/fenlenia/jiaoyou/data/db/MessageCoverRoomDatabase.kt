package tv.fenlenia.jiaoyou.data.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.attrs.data.dao.ConversationDao
import app.attrs.data.entity.Conversation
import core.base.app.AppInfo

/**
 * Per-user database of the message list (conversations).
 */
@Database(entities = [Conversation::class], version = 1, exportSchema = false)
abstract class MessageCoverRoomDatabase : RoomDatabase() {
    abstract fun conversationDao(): ConversationDao

    companion object {
        private val databases = HashMap<String, MessageCoverRoomDatabase>()

        /** One database file per user id, opened on first use and kept open. */
        @JvmStatic
        fun getDatabase(userId: String): MessageCoverRoomDatabase = synchronized(databases) {
            databases.getOrPut(userId) {
                Room.databaseBuilder(AppInfo.getContext(), MessageCoverRoomDatabase::class.java, "message_cover_$userId.db").build()
            }
        }
    }
}
