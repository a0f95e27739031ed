package app.im.message

import androidx.room.Entity

/**
 * One row of the per-user message table (ImMessageRoomDatabase). userId is the owner account,
 * tranceId the message key (the IM message id, or a generated one for a local tip row) and
 * oppositeId the peer, i.e. the conversation the row belongs to. viewType keeps the row kind given
 * to ImMsgFactory.create (14 price tip, 15 system-gift tip, 0 a chat message) when msgType changes.
 */
@Entity(tableName = "im_msg", primaryKeys = ["userId", "tranceId"])
data class ImMsg(
    var userId: String = "",
    var tranceId: String = "",
    var outGoing: Boolean = false,
    var oppositeId: String = "",
    var oppositeName: String = "",
    var oppositeAvatar: String = "",
    var content: String = "",
    var msgType: Int = 0,
    var viewType: Int = 0,
    var dataTime: Long = 0,
    var linkStatus: Int = 0,
    var linkParam: String = "",
    var intimacy: Double = 0.0,
    var price: Long = 0,
    var fee: Long = 0,
    var isSystemGift: Boolean = false,
    var readState: Int = 0
)
