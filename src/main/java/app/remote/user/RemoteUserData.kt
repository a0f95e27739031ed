/*
 * Holds the state of one call in a single mutable record: identifiers for both ends and the room,
 * billing figures such as price, balance and minimum balance, media flags for video, speaker and
 * mute, the other user's profile, and timing counters. Every property is a var with a default, so
 * an instance can be created empty and filled in step by step. It is Serializable, so Java
 * serialization can write it out whole, and that requires every property value, including
 * linkSource, to be serializable too.
 */
package app.remote.user

import com.abc.LinkSource
import java.io.Serializable

/**
 * 呼叫用户信息
 */
data class RemoteUserData(
    var prepareId: Long = 0,    //我方视频id
    var linkType: Int = 0,
    var oppositeId: Long = 0,   //对方id
    var needCheckBalance: Boolean = true,
    var minBalance: Long = 0,   // 接收方维持通话的最低金币
    var price: Long = 0,
    var balanceGold: Long = 0,  //余额金币
    var isVideo: Boolean = true,   //视频通话、语音通话
    var handFreeStatus: Boolean = true,   //免提
    var muteAudio: Boolean = true,
    var oppositeAge: Int = 0,   //对方年纪
    var oppositeGender: Int = 0, //对方性别
    var oppositeName: String = "",  //对方昵称
    var oppositeAvatar: String = "", //对方头像URL
    var intimacy: Long = 0L,  // 亲密度
    var linkId: Long = 0,  //视频房间ID，和oppositeId不同
    var isFace: Boolean = true,      //是否是面聊
    var linkTime: Long = 0,      //流逝的时间
    var totalAmount: Long = 0,
    var totalAnchorIncome: Long = 0,
    var publishStreamUrl: String? = null,   //对方推流的地址
    var localTimeOut: Long = 0, //本地时间记录
    var hasVideoExperienceCard: Boolean = false,
    var linkSource: LinkSource = LinkSource.TYPE_DEFAULT_DIAL,
    var topRiskTime: Long = 0L,
    var femaleTopRiskNotice: String = ""
) : Serializable {

    // topRiskTime 和 femaleTopRiskNotice 不参与输出
    override fun toString(): String {
        // The two properties left out here still count in equals, hashCode and copy. Text
        // properties are wrapped in single quotes, so a null publishStreamUrl prints as 'null' and
        // an empty oppositeName as ''.
        return "RemoteUserData(prepareId=$prepareId, linkType=$linkType, oppositeId=$oppositeId, " +
                "needCheckBalance=$needCheckBalance, minBalance=$minBalance, price=$price, " +
                "balanceGold=$balanceGold, isVideo=$isVideo, handFreeStatus=$handFreeStatus, " +
                "muteAudio=$muteAudio, oppositeAge=$oppositeAge, oppositeGender=$oppositeGender, " +
                "oppositeName='$oppositeName', oppositeAvatar='$oppositeAvatar', intimacy=$intimacy, " +
                "linkId=$linkId, isFace=$isFace, linkTime=$linkTime, totalAmount=$totalAmount, " +
                "totalAnchorIncome=$totalAnchorIncome, publishStreamUrl='$publishStreamUrl', " +
                "localTimeOut=$localTimeOut, hasVideoExperienceCard=$hasVideoExperienceCard, " +
                "linkSource=$linkSource)"
    }
}
