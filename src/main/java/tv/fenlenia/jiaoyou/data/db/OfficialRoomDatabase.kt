package tv.fenlenia.jiaoyou.data.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.attrs.data.dao.OfficialDao
import app.attrs.data.entity.OfficialEntity
import core.base.app.AppInfo

/**
 * Per-user database of the official assistant's messages.
 */
@Database(entities = [OfficialEntity::class], version = 1, exportSchema = false)
abstract class OfficialRoomDatabase : RoomDatabase() {
    abstract fun officialDao(): OfficialDao

    companion object {
        private val databases = HashMap<String, OfficialRoomDatabase>()

        /** One database file per user id, opened on first use and kept open. */
        @JvmStatic
        fun getDatabase(userId: String): OfficialRoomDatabase = synchronized(databases) {
            databases.getOrPut(userId) {
                Room.databaseBuilder(AppInfo.getContext(), OfficialRoomDatabase::class.java, "official_$userId.db").build()
            }
        }
    }
}
