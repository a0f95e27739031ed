/*
 * Backs the profile page shown for another user. loadUserInfo fetches that user's profile and
 * block status through OppositeRepository, then fills infoItemList, chatRecently and userInfo, and
 * then photoList. Every action method reads the target uid from userInfo.value, so it needs a
 * successfully loaded profile first; before that, the null assertion throws inside the try and
 * ends as an error result or a log entry. Methods that return LiveData build a fresh liveData
 * block that runs one request when observed, while the fire-and-forget methods launch in their own
 * SupervisorJob scopes.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import com.jj.qx.frontend.passport.resource.ResourceOuterClass
import com.peiliao.bean.AuchorBean

import analytics.crash.CrashReporter
import api.model.OperationResult
import proto.chat.SayHelloResponse
import proto.social.BlockStatus
import proto.social.SayHelloText
import proto.social.resource.ResourceCheckResponse
import proto.user.UserInfoForMe
import common.avatar.DefaultAvatar
import base.common.viewmodel.BaseViewModel
import base.common.user.UserInfo
import com.base.livedata.Resource
import common.report.ReportReason
import base.common.util.LogUtils
import core.base.util.ResourceUtils
import base.common.util.ToastUtils

import app.data.InfoItem
import app.data.model.BrowseRecord
import app.data.model.PhotoItem
import app.data.repository.BrowseRecordRepository
import app.data.repository.OppositeRepository

import jiaqing.jianjia.com.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import tv.fenlenia.jiaoyou.data.InfoType

class OppositePageViewModel: BaseViewModel() {
    var shown: Boolean = false

    private val oppositeRepository = OppositeRepository.instance
    private val browseRecordRepository = BrowseRecordRepository.instance
    val chatRecently = MutableLiveData<Boolean>()
    /**
     * Starts as loading, so observers see a loading state until loadUserInfo stores either a
     * success or an error.
     */
    val userInfo = MutableLiveData<Resource<AuchorBean>>(Resource.loading(null))
    /**
     * Has no initial value; it is set only by bindUserInfo, and only when the profile message is
     * non-null.
     */
    val infoItemList = MutableLiveData<ArrayList<InfoItem>>()
    val photoList = MutableLiveData<ArrayList<PhotoItem>>(ArrayList())

    /**
     * The liveData block runs once an observer becomes active and emits exactly one success or one
     * error; failures are also logged and sent to CrashReporter.
     */
    fun getSayHelloText(): LiveData<Resource<SayHelloText>> = liveData {
        try {
            emit(Resource.success(oppositeRepository.getSayHelloText()))
        } catch (e: Exception) {
            LogUtils.e("OppositePageViewModel", "fail getSayHelloText$e ")
            emit(Resource.error(message = e.message, throwable = e))
            CrashReporter.instance.report(e)
        }
    }

    /**
     * Builds the gallery in a fixed order: avatar first, then videos, then wall images, each
     * marked with the audit-ok resource status. It is called from loadUserInfo with the value just
     * fetched.
     */
    private fun buildPhotoList(userInfo: UserInfoForMe?) {
        val tempPhotoList = ArrayList<PhotoItem>()
        var avatarFlag = true // 是否使用默认头像
        val profile = userInfo!!

        // An empty avatar falls back to DefaultAvatar, and avatarFlag stays true so the item is
        // flagged as default.
        val avatarURL = if (profile.baseUserInfo.avatar.isNotEmpty()) {
            avatarFlag = false
            profile.baseUserInfo.avatar
        } else {
            DefaultAvatar.get().toString()
        }

        // 资源类型：1 图片，2 视频
        val avatarItem = PhotoItem()
        avatarItem.url = avatarURL
        avatarItem.status = ResourceOuterClass.EnumResourceStatus.ENUM_RESOURCE_STATUS_AUDIT_OK_USING.number
        avatarItem.type = 1
        avatarItem.isDefault = avatarFlag
        tempPhotoList.add(avatarItem)
        // Videos with an empty URL are skipped; the duration is divided by 1000, so 15000 becomes
        // 15.
        for (videoInfo in userInfo.videoWallItemsList) {
            if (videoInfo.url.isNotEmpty()) {
                val videoItem = PhotoItem()
                videoItem.url = videoInfo.url
                videoItem.status = ResourceOuterClass.EnumResourceStatus.ENUM_RESOURCE_STATUS_AUDIT_OK_USING.number
                videoItem.type = 2
                videoItem.duration = (videoInfo.duration / 1000)
                tempPhotoList.add(videoItem)
            }
        }

        // Wall images with an empty URL are skipped. For example, an empty avatar, one video and
        // two images (one empty) give three items: default avatar, video, image.
        for (imageUrl in userInfo.wallImgListList) {
            if (imageUrl.isNotEmpty()) {
                val tempWallImg = PhotoItem()
                tempWallImg.url = imageUrl
                tempWallImg.status = ResourceOuterClass.EnumResourceStatus.ENUM_RESOURCE_STATUS_AUDIT_OK_USING.number
                tempWallImg.type = 1
                tempPhotoList.add(tempWallImg)
            }
        }
        // Assigning value rather than calling postValue means this must run on the main thread.
        photoList.value = tempPhotoList
    }

    /**
     * Targets the uid of the loaded profile; the two flags are passed to the repository unchanged.
     */
    fun sendSayHello(firstSend: Boolean, selectedHello: Boolean): LiveData<Resource<SayHelloResponse>> = liveData {
        try {
            emit(
                Resource.success(
                    oppositeRepository.sendSayHello(
                        userInfo.value!!.data!!.uid.toLong(),
                        firstSend, selectedHello
                    )
                )
            )
        } catch (e: Exception) {
            LogUtils.e("OppositePageViewModel", "fail sendSayHello$e ")
            emit(Resource.error(message = e.message, throwable = e))
            CrashReporter.instance.report(e)
        }
    }

    /**
     * Both requests run in sequence, and a failure in either skips all binding. In that case only
     * userInfo becomes an error, while infoItemList and photoList keep their previous values.
     */
    fun loadUserInfo(userId: Int) {
        uiScope().launch {
            try {
                val userInfo = oppositeRepository.getUserInfo(userId.toLong())
                val blockStatus = oppositeRepository.getBlockStatus(userId.toLong())
                // Binding runs before the photo list, so observers of userInfo may react before
                // photoList is refreshed.
                bindUserInfo(userInfo, blockStatus)
                buildPhotoList(userInfo)
            } catch (e: Exception) {
                userInfo.value = Resource.error(message = e.message, throwable = e)
                CrashReporter.instance.report(e)
                LogUtils.e("OppositePageViewModel", "fail getUserInfo$e ")
            }
        }
    }

    private fun bindUserInfo(
        userProfile: UserInfoForMe,
        userRelation: BlockStatus
    ) {
        // The info rows (uid, age, height, weight, education) are rebuilt only when the profile is
        // non-null; otherwise the old list stays.
        val extraProfile = userProfile.profile
        if (extraProfile != null) {
            val tempItems = ArrayList<InfoItem>()
            tempItems.add(InfoItem(InfoType.USER_ID_TYPE, userProfile.baseUserInfo.uid.toString()))
            tempItems.add(InfoItem(InfoType.USER_AGE_TYPE, userProfile.profile.age.toString()))
            tempItems.add(InfoItem(InfoType.HEIGHT_TYPE, extraProfile.height))
            tempItems.add(InfoItem(InfoType.WEIGHT_TYPE, extraProfile.weight))
            tempItems.add(InfoItem(InfoType.EDUCATION_TYPE, extraProfile.education))
            infoItemList.value = tempItems
        }

        // True if the server flag is set or intimacy is at least 0.2. For example, flag false with
        // intimacy 0.15 gives false, and with intimacy 0.2 gives true.
        chatRecently.value = userProfile.isChatRecently || userProfile.intimacy >= 0.2

        val baseUser = userProfile.baseUserInfo
        val displayProfile = AuchorBean()
        // A missing profile yields age 0 and an empty description.
        displayProfile.age = userProfile.profile?.age ?: 0
        displayProfile.uid = baseUser.uid.toString()
        displayProfile.avatar = baseUser.avatar
        displayProfile.nickname = baseUser.nickname
        displayProfile.gender = baseUser.gender
        displayProfile.isFollow = userProfile.isFollowing
        displayProfile.online_status = userProfile.isOnline
        displayProfile.desc = userProfile.profile?.intro ?: ""
        displayProfile.isBlack = userRelation.isBlocked
        displayProfile.certified = baseUser.certified
        displayProfile.is_consistent = baseUser.consistent
        displayProfile.is_bound_phone = baseUser.isBind

        // Publishing a new AuchorBean replaces the object that adjustRelationStatus later mutates.
        userInfo.value = Resource.success(displayProfile)
    }

    /**
     * Uses a standalone scope with no dispatcher, so the insert runs on Dispatchers.Default and is
     * not cancelled when the ViewModel is cleared. It returns silently if no profile is loaded,
     * and failures are only logged.
     */
    fun insertBrowseRecord() {
        val scope = CoroutineScope(SupervisorJob())
        scope.launch {
            try {
                val userBean = userInfo.value?.data ?: return@launch
                val uid = userBean.uid.toLong()
                val avatar = userBean.avatar
                val nickname = userBean.nickname
                val age = userBean.age
                val gender = userBean.gender

                // The record is a snapshot of the displayed profile, stamped with the current
                // epoch milliseconds.
                browseRecordRepository.insert(
                    BrowseRecord(
                        uid,
                        avatar,
                        nickname,
                        age,
                        gender,
                        lastBrowseAt = System.currentTimeMillis()
                    )
                )
            } catch (e: Exception) {
                LogUtils.e("OppositePageViewModel", "fail insertBrowseRecordInfo$e ")
            }
        }
    }

    /**
     * Only sends the request; the local isBlack flag is not changed here, and adjustRelationStatus
     * is what updates the UI state.
     */
    fun adjustBlackStatus(isAdd: Boolean): LiveData<Resource<OperationResult>> = liveData {
        try {
            val targetUid = userInfo.value!!.data!!.uid.toLong()
            val response = oppositeRepository.adjustBlackStatus(targetUid, isAdd)
            emit(Resource.success(response))
        } catch (ex: Exception) {
            CrashReporter.instance.report(ex)
            LogUtils.e("OppositePageViewModel", "fail blackStatusAdjust$ex ")
            emit(Resource.error(message = ex.message, throwable = ex))
        }
    }

    /**
     * Asks the repository whether the current user has text or audio resources; this does not
     * depend on the loaded profile.
     */
    fun checkTextOrAudioResource(): LiveData<Resource<ResourceCheckResponse>> = liveData {
        try {
            emit(Resource.success(oppositeRepository.checkHaveTextOrAudioResource()))
        } catch (e: Exception) {
            LogUtils.e("OppositePageViewModel", "fail checkHaveTextOrAudioResource$e ")
            emit(Resource.error(message = e.message, throwable = e))
            CrashReporter.instance.report(e)
        }
    }

    var reportContent = ""

    /**
     * Fire-and-forget in its own scope; there is no result, and a failure is logged and reported.
     */
    fun notifyPersonalPageDot() {
        CoroutineScope(SupervisorJob()).launch {
            try {
                val userId = userInfo.value!!.data!!.uid
                oppositeRepository.personalPageDot(userId.toLong())
            } catch (e: Exception) {
                LogUtils.e("OppositePageViewModel", "fail personalPageDot$e ")
                CrashReporter.instance.report(e)
            }
        }
    }

    /**
     * Same pattern as notifyPersonalPageDot, calling sayHelloMark for the loaded uid.
     */
    fun markSayHello() {
        CoroutineScope(SupervisorJob()).launch {
            try {
                val userId = userInfo.value!!.data!!.uid
                oppositeRepository.sayHelloMark(userId.toLong())
            } catch (ex: Exception) {
                LogUtils.e("OppositePageViewModel", "fail sayHelloMark$ex ")
                CrashReporter.instance.report(ex)
            }
        }
    }

    /**
     * Like unfollowUser, this does not touch isFollow locally; callers reflect the change through
     * adjustRelationStatus.
     */
    fun followUser(): LiveData<Resource<OperationResult>> = liveData {
        try {
            val userId = userInfo.value!!.data!!.uid
            val res = oppositeRepository.follow(userId.toLong())
            emit(Resource.success(res))
        } catch (e: Exception) {
            LogUtils.e("OppositePageViewModel", "fail onFollow$e ")
            emit(Resource.error(message = e.message, throwable = e))
            CrashReporter.instance.report(e)
        }
    }

    /**
     * 取消关注
     * */
    fun unfollowUser(): LiveData<Resource<OperationResult>> = liveData {
        try {
            val userId = userInfo.value!!.data!!.uid
            val res = oppositeRepository.unFollow(userId.toLong())
            emit(Resource.success(res))
        } catch (e: Exception) {
            LogUtils.e(
                "OppositePageViewModel",
                "fail unFollow$e "
            )
            emit(Resource.error(message = e.message, throwable = e))
            CrashReporter.instance.report(e)
        }
    }

    /**
     * Mutates the current AuchorBean in place and re-emits it only if some flag actually changed.
     * A null argument leaves that flag untouched, and nothing happens before a profile is loaded.
     */
    fun adjustRelationStatus(
        targetBlocked: Boolean? = null,
        targetFollowed: Boolean? = null
    ) {
        val currentUser = userInfo.value?.data ?: return
        var hasChanges = false

        // For example, targetBlocked = true while isBlack is already true fails takeIf, so no
        // change is counted.
        targetBlocked?.takeIf { it != currentUser.isBlack }?.also {
            currentUser.isBlack = it
            hasChanges = true
        }

        targetFollowed?.takeIf { it != currentUser.isFollow }?.also {
            currentUser.isFollow = it
            hasChanges = true
        }

        // Re-emission wraps the same object, so observers get a new Resource around identical bean
        // data.
        if (hasChanges) {
            userInfo.value = Resource.success(currentUser)
        }
    }

    /**
     * Lets the page force the recent-chat state on without reloading the profile.
     */
    fun showChatRecently() {
        chatRecently.value = true
    }

    /**
     * Returns silently when the user is not logged in or no reason is selected, so nothing is sent
     * and no toast is shown.
     */
    fun reportUser(selectedItem: ReportReason?, reportContent: String) {
        if (!UserInfo.isLoggedIn()){
            return //未登录不能举报
        }
        selectedItem ?: return
        uiScope().launch {
            try {
                val userId = userInfo.value!!.data!!.uid.toLong()
                oppositeRepository.report(userId, selectedItem, reportContent)
                // The success toast is switched to the main dispatcher explicitly, whichever
                // dispatcher uiScope uses. On failure there is no toast, only logging and a crash
                // report.
                withContext(Dispatchers.Main){
                    ToastUtils.show(ResourceUtils.getString(R.string.imchat_report_success))
                }
                LogUtils.d("OppositePageViewModel", "success doReportRequest ")
            } catch (ex: Exception) {
                CrashReporter.instance.report(ex)
                LogUtils.e("OppositePageViewModel", "fail doReportRequest$ex ")
            }
        }
    }
}
