/*
 * Every getter reads, and every setter writes, the private user_info SharedPreferences through
 * prefs and edit, so values survive restarts and are read afresh on each call. Login data enters
 * as a UserBean through saveLogin, and profile data as BaseInfoBean or ProfileBean mapped from the
 * protobuf messages. clear wipes all but the invite-code keys. Missing keys read as 0, false or
 * null, so a fresh install looks logged out with gender 0.
 */
package base.common.user

import android.content.Context
import android.content.SharedPreferences
import base.proto.front.api.passport.LoginRsp
import core.base.app.AppInfo
import core.proto.user.UserBaseInfo
import core.proto.user.UserProfile

/**
 * The current user: the saved login and the cached profile, kept in SharedPreferences.
 * Gender 1 is a male user (customer side), gender 2 an anchor.
 */
object UserInfo {
    private const val UID = "uid"
    private const val ACCOUNT_ID = "account_id"
    private const val TOKEN = "token"
    private const val TIM_SIGNATURE = "tim_signature"
    private const val TEENAGER_MODE = "teenager_mode"
    private const val NICKNAME = "nickname"
    private const val AVATAR = "avatar"
    private const val GENDER = "gender"
    private const val AGE = "age"
    private const val CERTIFIED = "certified"
    private const val CONSISTENT = "consistent"
    private const val AVATAR_UPLOADED = "avatar_uploaded"
    private const val PROFILE_COMPLETED = "profile_completed"
    private const val INVITE_CODE = "invite_code"
    private const val INVITE_CODE_BOUND = "invite_code_bound"
    private const val INTIMACY_UPDATE_DISABLED = "intimacy_update_disabled"
    private const val JOB = "job"
    private const val MONTH_INCOME = "month_income"
    private const val EDUCATION = "education"
    private const val HEIGHT = "height"
    private const val WEIGHT = "weight"
    private const val DATE_ABLE = "date_able"
    private const val LIVE_TOGETHER = "live_together"
    private const val AIM = "aim"
    private const val MARRY_STATUS = "marry_status"
    private const val INTRO = "intro"
    private const val WECHAT = "wechat"

    /**
     * The platform caches SharedPreferences per name, so calling this each time returns the same
     * instance.
     */
    private fun prefs(): SharedPreferences =
        AppInfo.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE)

    /**
     * Applies block to one editor and commits with apply, which writes to disk asynchronously but
     * updates the in-memory values at once. A read right after sees the change, and all keys set
     * in one block land together.
     */
    internal fun edit(block: SharedPreferences.Editor.() -> Unit) {
        prefs().edit().apply(block).apply()
    }

    // ---- identity and role ----
    fun getUserIdLong(): Long = prefs().getLong(UID, 0L)

    /** The user id, "" when logged out. */
    fun getUserId(): String = getUserIdLong().let { if (it == 0L) "" else it.toString() }

    fun accountId(): Long = prefs().getLong(ACCOUNT_ID, 0L)

    /**
     * Logged in means a non-zero uid, so a login saved with uid 0 would still read as logged out.
     */
    fun isLoggedIn(): Boolean = getUserIdLong() != 0L

    fun gender(): Int = prefs().getInt(GENDER, 0)

    /**
     * Only gender 2 counts as an anchor; 0 (unset) and 1 do not.
     */
    fun isAnchor(): Boolean = gender() == 2

    /** On the caller (customer) side of a call, i.e. not an anchor. */
    fun isCustomer(): Boolean = !isAnchor()

    /**
     * isMale and isCustomer differ for gender 0: that user is not male, yet counts as a customer.
     */
    fun isMale(): Boolean = gender() == 1

    /**
     * Only 1 and 2 count as set; any other stored value, including the default 0, does not.
     */
    fun isGenderSet(): Boolean = gender() == 1 || gender() == 2

    /**
     * Written only by saveLogin, from the login response's teenager flag.
     */
    fun isTeenagerMode(): Boolean = prefs().getBoolean(TEENAGER_MODE, false)

    // ---- account ----
    fun getTimSignature(): String? = prefs().getString(TIM_SIGNATURE, null)

    fun setAvatar(url: String) = edit { putString(AVATAR, url) }

    fun getAvatar(): String? = prefs().getString(AVATAR, null)

    fun isIntimacyUpdateDisabled(): Boolean = prefs().getBoolean(INTIMACY_UPDATE_DISABLED, false)

    /**
     * CERTIFIED and CONSISTENT come from the base info that saveBaseInfo or saveLogin writes.
     */
    fun isRealPersonVerified(): Boolean = prefs().getBoolean(CERTIFIED, false)

    fun isRealNameVerified(): Boolean = prefs().getBoolean(CONSISTENT, false)

    // ---- profile cache ----
    fun getNickname(): String? = prefs().getString(NICKNAME, null)

    fun setNickname(nickname: String) = edit { putString(NICKNAME, nickname) }

    fun setGender(gender: Int) = edit { putInt(GENDER, gender) }

    /**
     * AGE is written by setAge, saveBaseInfo and saveProfile alike, and the last call wins.
     */
    fun setAge(age: Int) = edit { putInt(AGE, age) }

    fun getUserAge(): Int = prefs().getInt(AGE, 0)

    fun setAvatarUploaded(uploaded: Boolean) = edit { putBoolean(AVATAR_UPLOADED, uploaded) }

    fun setProfileCompleted(completed: Boolean) = edit { putBoolean(PROFILE_COMPLETED, completed) }

    /** Whether the profile was completed (setProfileCompleted). */
    fun getUserFlag(): Boolean = prefs().getBoolean(PROFILE_COMPLETED, false)

    fun getInviteCode(): String? = prefs().getString(INVITE_CODE, null)

    /**
     * A null code is stored as null, which SharedPreferences treats like removing the key, so
     * getInviteCode then returns null.
     */
    fun setInviteCode(code: String?) = edit { putString(INVITE_CODE, code) }

    fun setInviteCodeBound(bound: Boolean) = edit { putBoolean(INVITE_CODE_BOUND, bound) }

    fun isInviteCodeBound(): Boolean = prefs().getBoolean(INVITE_CODE_BOUND, false)

    /**
     * Unlike the other string getters, a missing intro reads as an empty string, not null.
     */
    fun getIntro(): String = prefs().getString(INTRO, null) ?: ""

    fun saveIntro(intro: String) = edit { putString(INTRO, intro) }

    fun getUserWeiChat(): String? = prefs().getString(WECHAT, null)

    /**
     * Maps 1 and 2 to the display labels; any other value, such as 0, gives null.
     */
    fun userGenderIntToString(gender: Int): String? = when (gender) {
        1 -> "男"
        2 -> "女"
        else -> null
    }

    fun getUserJob(): String? = prefs().getString(JOB, null)

    fun getUserMonthIncome(): String? = prefs().getString(MONTH_INCOME, null)

    fun getUserEducation(): String? = prefs().getString(EDUCATION, null)

    fun getUserHeight(): String? = prefs().getString(HEIGHT, null)

    fun getUserWeight(): String? = prefs().getString(WEIGHT, null)

    fun getUserAim(): String? = prefs().getString(AIM, null)

    /**
     * DATE_ABLE, LIVE_TOGETHER and MARRY_STATUS hold the profile's enum numbers, and read 0 when
     * unset.
     */
    fun getUserDateAble(): Int = prefs().getInt(DATE_ABLE, 0)

    fun getUserMarryStatus(): Int = prefs().getInt(MARRY_STATUS, 0)

    fun getUserLiveTogether(): Int = prefs().getInt(LIVE_TOGETHER, 0)

    /** Users, not anchors, may keep their height and weight secret. */
    fun isSecretSelectable(): Boolean = !isAnchor()

    /**
     * Copies six fields of the proto; nothing else of UserBaseInfo is kept.
     */
    fun toBaseInfo(p: UserBaseInfo): BaseInfoBean =
        BaseInfoBean(p.nickname, p.avatar, p.gender, p.age, p.certified, p.consistent)

    /**
     * Writes those six fields, overwriting any nickname, avatar, gender or age set one by one
     * earlier.
     */
    fun saveBaseInfo(b: BaseInfoBean) = edit { putBaseInfo(b) }

    /**
     * The argument order must match ProfileBean's parameters. The enum fields are taken by their
     * numeric Value, so numbers unknown to this build survive.
     */
    fun toProfile(p: UserProfile): ProfileBean = ProfileBean(
        p.age, p.job, p.monthIncome, p.education, p.height, p.weight, p.dateAbleValue,
        p.liveTogetherValue, p.aim, p.marryStatusValue, p.intro, p.wechat
    )

    /**
     * Writes all twelve fields in one apply. Empty strings from the proto are stored as empty
     * strings, so their getters then return "" rather than null.
     */
    fun saveProfile(p: ProfileBean) = edit {
        putInt(AGE, p.age)
        putString(JOB, p.job)
        putString(MONTH_INCOME, p.monthIncome)
        putString(EDUCATION, p.education)
        putString(HEIGHT, p.height)
        putString(WEIGHT, p.weight)
        putInt(DATE_ABLE, p.dateAble)
        putInt(LIVE_TOGETHER, p.liveTogether)
        putString(AIM, p.aim)
        putInt(MARRY_STATUS, p.marryStatus)
        putString(INTRO, p.intro)
        putString(WECHAT, p.wechat)
    }

    /**
     * Shared by saveBaseInfo and saveLogin, so both store base info under the same keys.
     */
    private fun SharedPreferences.Editor.putBaseInfo(b: BaseInfoBean) {
        putString(NICKNAME, b.nickname)
        putString(AVATAR, b.avatar)
        putInt(GENDER, b.gender)
        putInt(AGE, b.age)
        putBoolean(CERTIFIED, b.certified)
        putBoolean(CONSISTENT, b.consistent)
    }

    /**
     * Marked internal, so only this module can set the logged-in user directly; UserBean.saveLogin
     * is the public route.
     */
    internal fun saveLogin(bean: UserBean) = edit {
        putLong(UID, bean.uid)
        putLong(ACCOUNT_ID, bean.accountId)
        putString(TOKEN, bean.token)
        putString(TIM_SIGNATURE, bean.timSignature)
        putBoolean(TEENAGER_MODE, bean.teenagerMode)
        putBaseInfo(bean.baseInfo)
    }

    /**
     * Forgets the logged-in user and the profile; the device's invite-code state stays.
     */
    fun clear() {
        // Removes keys one by one from a snapshot of p.all inside a single editor, so keys this
        // object does not name are removed too; afterwards isLoggedIn is false and gender reads 0.
        val p = prefs()
        val keep = setOf(INVITE_CODE, INVITE_CODE_BOUND)
        p.edit().apply { p.all.keys.filter { it !in keep }.forEach { remove(it) } }.apply()
    }
}

/** Maps the login response to the user bean that saveLogin persists. */
fun LoginRsp.toUserBean(): UserBean =
    UserBean(uid, accountId, token, timSignature, isTeenagerMode, UserInfo.toBaseInfo(baseInfo))

/** Persists the bean as the logged-in user that UserInfo reads. */
fun UserBean.saveLogin() = UserInfo.saveLogin(this)
