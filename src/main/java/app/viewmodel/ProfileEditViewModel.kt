/*
 * Sends an edited profile to the user service and, once the server accepts it, copies the same
 * values into local UserInfo. updateProfile checks connectivity first. It then builds one request
 * from its arguments plus the avatar held in avatarLive. The outcome reaches saveResult as
 * Resource.error(1) or Resource.success(1). release asks RequestCanceller to cancel whatever is
 * held under this view model's requestTag.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.account.SessionManager
import app.launch.HTProtectUtils
import base.channel.ChannelManager
import core.base.app.AppInfo
import base.common.data.RequestCanceller
import com.base.livedata.Resource
import base.common.network.NetworkUtils
import base.common.user.ProfileNotifier
import base.common.user.UserInfo
import base.common.util.LogUtils
import core.base.util.ResourceUtils
import base.common.util.ToastUtils
import base.common.viewmodel.BaseViewModel
import base.proto.api.user.message.UpdateProfileRequest
import core.proto.user.UserServiceGrpc
import core.rpc.RpcError
import core.rpc.callback.RpcCallback
import com.google.protobuf.Empty
import jiaqing.jianjia.com.R

class ProfileEditViewModel : BaseViewModel() {
    val saveResult = MutableLiveData<Resource<Int>>()
    /**
     * Starts at -1; updateProfile takes gender as an argument and never reads this field.
     */
    val genderLive = MutableLiveData<Int>().apply { value = -1 }

    // 如果有头像/昵称 LiveData 可统一在这里管理；这里保留头像的简单字段
    val avatarLive = MutableLiveData<String>()

    override fun release() {
        super.release()
        RequestCanceller.cancel(requestTag())
    }

    fun updateProfile(nickname:String, age: Int, gender: Int,inviteCode:String?) {
        // When offline, a toast is shown and an error is posted, and the method returns before any
        // request is built.
        if (!NetworkUtils.isConnected(AppInfo.getContext())) {
            ToastUtils.show( ResourceUtils.getString(R.string.network_not_connect) )
            saveResult.value = Resource.error(1)
            return
        }

        LogUtils.d("BaseProfileViewModel", "nickname"+ nickname + " age "+ age + "  gender "+ gender +" inviteCode " + inviteCode)
        var channel = ChannelManager.getChannel()
        val userStub = UserServiceGrpc.newStub(channel)
        // A null avatar or invite code is sent as an empty string, because protobuf builder
        // setters reject null.
        val request = UpdateProfileRequest.newBuilder()
                .setNickname(nickname)
                .setAvatar(avatarLive.value ?: "")
                .setGender(gender)
                .setAge(age)
                .setCode(inviteCode ?: "")
                .setYdAntispamToken(HTProtectUtils.getToken())
            .build()

        userStub.updateProfile(request, object : RpcCallback<Empty>(channel) {
            override fun onError(error: RpcError, errno: Int, errMsg: String?, result: Empty?) {
                saveResult.setValue(Resource.error(1))
                LogUtils.e("BaseProfileViewModel", "startChatAndSetInfo--errno:$errno,errMsg:$errMsg")
            }

            override fun onSuccess(response: Empty) {
                // The avatar is flagged as uploaded only when avatarLive held a non-blank value,
                // while the profile is marked complete on every success.
                if (!avatarLive.value.isNullOrBlank()) {
                    UserInfo.setAvatarUploaded(true)
                }
                UserInfo.setProfileCompleted(true)
                UserInfo.setGender(gender)
                UserInfo.setNickname(nickname)
                UserInfo.setAge(age)
                UserInfo.setInviteCode(inviteCode)
                // The notification follows all the UserInfo writes, so anything that reacts to it
                // reads the new values. Services start only after the success result has been
                // posted.
                ProfileNotifier.notifyChanged()
                saveResult.setValue(Resource.success(1))
                SessionManager.startServices()
                LogUtils.e("BaseProfileViewModel", "startChatAndSetInfo-success")
            }
        })

    }

    companion object
}
