package app.attrs.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the message list: a conversation with a peer, or a fixed row such as the official
 * assistant ("9999999999") or who-has-seen-me ("8888888888").
 */
@Entity(tableName = "conversation")
data class Conversation(
    @PrimaryKey var id: String,
    var type: Int = 0,
    var name: String = "",
    var avatar: String = "",
    var content: String = "",
    var lastTime: Long = 0L,
    var unreadCount: Int = 0,
    var intimacy: Double = 0.0
)
