package app.launch

import app.client.main.launch.callback.SimpleCallback
import base.channel.ChannelManager
import base.common.user.UserInfo
import base.common.util.LogUtils
import com.jj.qx.frontend.config.ConfigGrpc
import com.jj.qx.frontend.config.Pay.UserConfigRes
import core.proto.common.EmptyMessage
import core.proto.user.UserServiceGrpc
import core.rpc.RpcError
import core.rpc.callback.RpcCallback
import lib.proto.frontend.user.model.GetUserInfoOption
import lib.proto.frontend.user.model.GetUserInfoRequest
import lib.proto.frontend.user.model.GetUserInfoResponse

/**
 * The current user's server data: refresh reloads the profile into UserInfo; clearCache drops
 * it all at logout.
 */
object UserRepository {
    /** The server's "user entry" config: the page url and whether the entry shows. */
    data class EntryConfig(val url: String?, val isShow: Boolean?)

    @Volatile
    private var entryConfig: EntryConfig? = null

    /** The cached entry config, from the config service at the last refresh; null before one. */
    fun getEntryConfig(): EntryConfig? = entryConfig

    /** The invite-prize check; the tree has no invite-prize service, and no caller reads a result. */
    fun checkInvitePrize() {
    }

    /** Reloads the logged-in user's base info and profile from the server into UserInfo, and the entry config. */
    fun refresh() {
        if (!UserInfo.isLoggedIn()) return
        val request = GetUserInfoRequest.newBuilder().setUid(UserInfo.getUserIdLong())
            .setOption(GetUserInfoOption.newBuilder().setWithProfile(true)).build()
        UserServiceGrpc.newStub(ChannelManager.getChannel()).getUserInfo(request,
            object : RpcCallback<GetUserInfoResponse>() {
                override fun onSuccess(response: GetUserInfoResponse) {
                    UserInfo.saveBaseInfo(UserInfo.toBaseInfo(response.baseInfo))
                    UserInfo.saveProfile(UserInfo.toProfile(response.profile))
                }

                override fun onError(error: RpcError, code: Int, message: String?, response: GetUserInfoResponse?) {
                    LogUtils.w("UserRepository", "refresh failed: $error $code $message")
                }
            })
        ConfigGrpc.newStub(ChannelManager.getChannel()).getUserConfig(EmptyMessage.getDefaultInstance(),
            object : SimpleCallback<UserConfigRes>() {
                override fun onSuccess(response: UserConfigRes) {
                    entryConfig = EntryConfig(response.entryUrl, response.entryShow)
                }
            })
    }

    /** Drops the logged-in user and the cached data. */
    fun clearCache() {
        entryConfig = null
        UserInfo.clear()
    }
}
