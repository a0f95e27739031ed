package app.attrs.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the message list: a chat peer (id = peer id), the pinned official assistant
 * ("9999999999") or the who-has-seen-me row ("8888888888"). type is the msgType of the last
 * message.
 */
@Entity(tableName = "conversation")
data class Conversation(
    @PrimaryKey var id: String = "",
    var type: Int = 0,
    var name: String = "",
    var avatar: String = "",
    var lastText: String = "",
    var lastTime: Long = 0,
    var unreadCount: Int = 0,
    var intimacy: Double = 0.0,
    var outGoing: Boolean = false
)
