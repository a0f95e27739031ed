package app.attrs.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One message of the official assistant, keyed by its IM message id. */
@Entity(tableName = "official")
data class OfficialEntity(
    @PrimaryKey var msgId: String = "",
    var title: String = "",
    var content: String = "",
    var imageUrl: String = "",
    var jumpUrl: String = "",
    var sendTime: Long = 0
)
