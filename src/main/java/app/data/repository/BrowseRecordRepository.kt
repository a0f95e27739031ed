/*
 * Keeps browse records in a Room database named per user, browse_record_<userId>.db. Every
 * operation gets its DAO through dao(). dao() closes the open database and opens the current
 * user's when the logged-in user has changed since the last call, so one user's records never land
 * in another's file. Records are read newest first in pages and deleted by time;
 * getRetentionMillis exposes the 15-day span.
 */
package app.data.repository

import androidx.room.Dao
import androidx.room.Database
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.model.BrowseRecord
import base.common.user.UserInfo
import core.base.app.AppInfo

/**
 * The current user's browse history, newest first, in a per-user Room database.
 */
object BrowseRecordRepository {
    /** Records older than this are expired: 15 days. */
    private const val RETENTION_MS = 15L * 24 * 60 * 60 * 1000

    val instance: BrowseRecordRepository
        get() = this

    private var db: BrowseRecordDatabase? = null
    private var dbUser: String? = null

    /**
     * Synchronized so that concurrent callers cannot open two databases at once. Example: user A's
     * database is open and B logs in; the next call closes A's file and opens browse_record_B.db.
     */
    @Synchronized
    private fun dao(): BrowseRecordDao {
        val user = UserInfo.getUserId()
        val current = db
        if (current != null && user == dbUser) return current.browseRecordDao()
        current?.close()
        val opened = Room.databaseBuilder(AppInfo.getContext(), BrowseRecordDatabase::class.java, "browse_record_$user.db")
            .build()
        db = opened
        dbUser = user
        return opened.browseRecordDao()
    }

    /** Stores the record; browsing the same user again moves it to the top. */
    suspend fun insert(record: BrowseRecord) = dao().insert(record)

    /**
     * offset counts skipped rows from the newest: offset 20 with limit 20 returns the 21st to 40th
     * most recent records.
     */
    suspend fun loadRecords(offset: Int, limit: Int): List<BrowseRecord> = dao().load(offset, limit)

    fun getRetentionMillis(): Long = RETENTION_MS

    suspend fun deleteRecordsBefore(timeMillis: Long) = dao().deleteBefore(timeMillis)
}

@Dao
interface BrowseRecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(record: BrowseRecord)

    @Query("SELECT * FROM browse_record ORDER BY lastBrowseAt DESC LIMIT :limit OFFSET :offset")
    suspend fun load(offset: Int, limit: Int): List<BrowseRecord>

    /**
     * Only strictly older rows are removed; a record at exactly timeMillis stays.
     */
    @Query("DELETE FROM browse_record WHERE lastBrowseAt < :timeMillis")
    suspend fun deleteBefore(timeMillis: Long)
}

@Database(entities = [BrowseRecord::class], version = 1, exportSchema = false)
abstract class BrowseRecordDatabase : RoomDatabase() {
    abstract fun browseRecordDao(): BrowseRecordDao
}
