/*
 * A Room entity for table im_tips_msg_info that holds one tip record: a user id, a message type, a
 * price and the last time it was shown. It is Serializable, so it can be passed as a whole. equals
 * and hashCode both use all five fields, including id and the mutable lastShowTime and msgPrice,
 * so an instance used as a hash key must not have those vars changed while it is stored.
 */
package app.im.message

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * With autoGenerate, an id of 0 counts as unset, so Room assigns a fresh key when a row built with
 * the default is inserted.
 */
@Entity(tableName = "im_tips_msg_info")
class ImTipsMsgInfo(@PrimaryKey(autoGenerate = true) val id: Int = 0, val userId: String = "", var lastShowTime: Long = 0, var msgPrice: Long = 0, val msgType: Int = 0) : Serializable {

    override fun toString(): String {
        return "ImTipsMsgInfo(id=$id, userId=$userId, lastShowTime=$lastShowTime, msgPrice=$msgPrice, msgType=$msgType)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is ImTipsMsgInfo)
            return false

        if (id != other.id)
            return false
        if (userId != other.userId)
            return false
        if (lastShowTime != other.lastShowTime)
            return false
        if (msgPrice != other.msgPrice)
            return false
        if (msgType != other.msgType)
            return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order with multiplier 31, the same five fields equals
        // compares, so equal objects always hash alike.
        var result = id
        result = 31 * result + userId.hashCode()
        result = 31 * result + lastShowTime.hashCode()
        result = 31 * result + msgPrice.hashCode()
        result = 31 * result + msgType.hashCode()
        return result
    }
}
