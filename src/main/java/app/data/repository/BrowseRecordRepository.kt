package app.data.repository

import androidx.room.Room
import app.data.db.BrowseRecordDao
import app.data.db.BrowseRecordDatabase
import app.data.model.BrowseRecord
import base.common.user.UserInfo
import core.base.app.AppInfo

/**
 * The pages I have seen, newest first, kept in one database per logged-in user.
 */
object BrowseRecordRepository {
    val instance get() = this

    private const val RETENTION_MILLIS = 15 * 24 * 60 * 60 * 1000L
    private val databases = HashMap<String, BrowseRecordDatabase>()

    @Synchronized
    private fun dao(): BrowseRecordDao {
        val userId = UserInfo.getUserId()
        return databases.getOrPut(userId) {
            Room.databaseBuilder(AppInfo.getContext(), BrowseRecordDatabase::class.java, "browse_record_$userId.db")
                .build()
        }.browseRecordDao()
    }

    suspend fun insert(record: BrowseRecord) = dao().insert(record)

    suspend fun loadRecords(offset: Int, limit: Int): List<BrowseRecord> = dao().load(offset, limit)

    fun getRetentionMillis(): Long = RETENTION_MILLIS

    suspend fun deleteRecordsBefore(timeMillis: Long) = dao().deleteBefore(timeMillis)
}
