/*
 * Exchanges a one-key login token for the server's login answer over gRPC and hands back the
 * result as one Resource in a LiveData.
 */
package tv.fenlenia.jiaoyou.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.launch.HTProtectUtils
import base.channel.ChannelManager
import base.common.viewmodel.BaseViewModel
import base.proto.front.api.passport.LoginRsp
import base.proto.front.api.passport.OneKeyLoginReq
import com.base.livedata.Resource
import com.jj.qx.frontend.passport.AuthGrpcKt

/**
 * 一键登录：用极光返回的 token 换取登录信息
 */
class LoginViewModel : BaseViewModel() {

    /**
     * The liveData block runs only once the result is observed, so no request goes out until
     * something observes it.
     */
    fun oneKeyLogin(token: String): LiveData<Resource<LoginRsp>> = liveData {
        val request = OneKeyLoginReq.newBuilder()
            .setToken(token)
            .setYdAntispamToken(HTProtectUtils.getToken())
            .build()
        // Success and failure both arrive as a single emitted Resource, so observers never see an
        // exception.
        emit(
            try {
                Resource.success(AuthGrpcKt.AuthCoroutineStub(ChannelManager.getChannel()).oneKeyLogin(request))
            } catch (e: Exception) {
                // Any exception becomes an error Resource; a null message becomes an empty string.
                Resource.error(e.message ?: "", e)
            }
        )
    }
}
