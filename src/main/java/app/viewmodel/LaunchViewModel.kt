/*
 * Fetches the stored uid's base info and profile through the user gRPC service and saves both into
 * UserInfo. Each fetchUserInfo call then posts UserInfo.isLoggedIn to the login status.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.channel.ChannelManager
import base.common.user.UserInfo
import base.common.util.LogUtils
import base.common.viewmodel.BaseViewModel
import core.proto.user.UserServiceGrpcKt
import kotlinx.coroutines.launch
import lib.proto.frontend.user.model.GetUserInfoOption
import lib.proto.frontend.user.model.GetUserInfoRequest

/**
 * 启动页：拉取已登录用户的资料后发出登录状态
 */
class LaunchViewModel : BaseViewModel() {
    private val loginStatus = MutableLiveData<Boolean>()

    fun getLoginStatus(): LiveData<Boolean> = loginStatus

    fun fetchUserInfo() {
        uiScope().launch {
            try {
                val request = GetUserInfoRequest.newBuilder()
                    .setUid(UserInfo.getUserIdLong())
                    .setOption(GetUserInfoOption.newBuilder().setWithProfile(true))
                    .build()
                val response = UserServiceGrpcKt.UserServiceCoroutineStub(ChannelManager.getChannel()).getUserInfo(request)
                UserInfo.saveBaseInfo(UserInfo.toBaseInfo(response.baseInfo))
                UserInfo.saveProfile(UserInfo.toProfile(response.profile))
            } catch (e: Exception) {
                LogUtils.e("LaunchViewModel", "fetchUserInfo fail " + e.message)
            }
            // This sits outside the try, so a failed fetch still posts the login state from what
            // UserInfo already held, and the launch page is not left waiting.
            loginStatus.value = UserInfo.isLoggedIn()
        }
    }
}
