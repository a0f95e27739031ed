package app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One "who I have seen" row: the user whose page was opened, and when.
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
