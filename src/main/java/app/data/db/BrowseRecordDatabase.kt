package app.data.db

import androidx.room.Dao
import androidx.room.Database
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import app.data.model.BrowseRecord

@Dao
interface BrowseRecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(record: BrowseRecord)

    @Query("SELECT * FROM browse_record ORDER BY lastBrowseAt DESC LIMIT :limit OFFSET :offset")
    suspend fun load(offset: Int, limit: Int): List<BrowseRecord>

    @Query("DELETE FROM browse_record WHERE lastBrowseAt < :timeMillis")
    suspend fun deleteBefore(timeMillis: Long)
}

@Database(entities = [BrowseRecord::class], version = 1, exportSchema = false)
abstract class BrowseRecordDatabase : RoomDatabase() {
    abstract fun browseRecordDao(): BrowseRecordDao
}
