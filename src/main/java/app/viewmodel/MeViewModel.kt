/*
 * Loads the current user's base info and the banner list over the shared gRPC channel, each in its
 * own coroutine. It publishes them through read-only LiveData views of private mutable fields.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.link.banner.BannerItem
import base.channel.ChannelManager
import base.common.user.UserInfo
import base.common.util.LogUtils
import base.common.viewmodel.BaseViewModel
import com.base.livedata.Resource
import com.jj.qx.frontend.config.ConfigGrpcKt.ConfigCoroutineStub
import core.proto.common.EmptyMessage
import core.proto.user.UserBaseInfo
import core.proto.user.UserServiceGrpcKt.UserServiceCoroutineStub
import kotlinx.coroutines.launch
import lib.proto.frontend.user.model.GetUserInfoRequest

/**
 * The Me page: the logged-in user's profile and the banners.
 */
class MeViewModel : BaseViewModel() {
    private val userLiveData = MutableLiveData<UserBaseInfo?>()
    private val bannerLiveData = MutableLiveData<Resource<List<BannerItem>>>()

    fun getUserLiveData(): LiveData<UserBaseInfo?> = userLiveData

    fun getBannerLiveData(): LiveData<Resource<List<BannerItem>>> = bannerLiveData

    fun refreshUserInfo() {
        // The result is assigned to LiveData.value, which Android allows only on the main thread,
        // so this relies on uiScope dispatching there.
        uiScope().launch {
            try {
                // When logged out, getUserIdLong is 0 and that uid is what gets sent.
                val request = GetUserInfoRequest.newBuilder().setUid(UserInfo.getUserIdLong()).build()
                userLiveData.value = UserServiceCoroutineStub(ChannelManager.getChannel()).getUserInfo(request).baseInfo
            } catch (e: Exception) {
                // On failure the LiveData keeps its previous value, and only a log line records
                // the error.
                LogUtils.e("MeViewModel", "refreshUserInfo fail $e")
            }
        }
    }

    fun refreshBanners() {
        uiScope().launch {
            // Unlike the user info, a failure here is published as an error Resource carrying the
            // exception, so observers get a result either way; an empty banner list is a success
            // with no items.
            bannerLiveData.value = try {
                val response = ConfigCoroutineStub(ChannelManager.getChannel()).getBanners(EmptyMessage.getDefaultInstance())
                Resource.success(response.bannersList.map { BannerItem(it.image, it.url) })
            } catch (e: Exception) {
                LogUtils.e("MeViewModel", "refreshBanners fail $e")
                Resource.error(e.message, e)
            }
        }
    }
}
