package app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A user whose page I have seen; a later visit replaces the row with the new time.
 */
@Entity(tableName = "browse_record")
data class BrowseRecord(
    @PrimaryKey val uid: Long,
    val avatar: String,
    val nickname: String,
    val age: Int,
    val gender: Int,
    val lastBrowseAt: Long
)
