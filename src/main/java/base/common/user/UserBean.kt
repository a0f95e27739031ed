package base.common.user

/**
 * The logged-in user as the login response gives it (see toUserBean), saved by saveLogin.
 */
data class UserBean(
    val uid: Long,
    val accountId: Long,
    val token: String,
    val timSignature: String,
    val teenagerMode: Boolean,
    val baseInfo: BaseInfoBean
)

/** The user's base info (UserBaseInfo), as UserInfo stores it. */
data class BaseInfoBean(
    val nickname: String,
    val avatar: String,
    val gender: Int,
    val age: Int,
    val certified: Boolean,
    val consistent: Boolean
)

/** The user's profile (UserProfile), as UserInfo stores it. */
data class ProfileBean(
    val age: Int,
    val job: String,
    val monthIncome: String,
    val education: String,
    val height: String,
    val weight: String,
    val dateAble: Int,
    val liveTogether: Int,
    val aim: String,
    val marryStatus: Int,
    val intro: String,
    val wechat: String
)
