/*
 * Room access that stores one official-assistant message, replacing any stored row with the same
 * msgId.
 */
package app.attrs.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import app.attrs.data.entity.OfficialEntity

@Dao
interface OfficialDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOfficial(entity: OfficialEntity)
}
