package app.im.message

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * When the paid-message tip was last shown for a peer (ImTipsMsgInfo.userId is the peer), per tip
 * kind for the user rule.
 */
@Dao
interface ImTipsDao {
    @Query("SELECT * FROM im_tips_msg_info WHERE userId = :userId ORDER BY lastShowTime DESC LIMIT 1")
    suspend fun findByUserId(userId: String): ImTipsMsgInfo?

    @Query("SELECT * FROM im_tips_msg_info WHERE userId = :userId AND msgType = :msgType LIMIT 1")
    suspend fun findTipsInfo(userId: String, msgType: Int): ImTipsMsgInfo?

    /** A new record (id 0) gets its id assigned; a stored one is replaced. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveTips(info: ImTipsMsgInfo)
}
