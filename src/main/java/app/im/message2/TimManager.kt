/*
 * Drives login to the Tencent IM SDK through ImClient and reports each login outcome to the
 * passport service over gRPC. login records the start time, marks a login in progress and calls
 * ImClient only when both the user id and the signature are non-empty. Its callback passes success
 * or failure to sendLoginResult, whose response handler is the only place that sets isLoggedIn to
 * true. logout clears both flags and asks ImClient to log out unless the SDK already reports the
 * logged-out status.
 */
package app.im.message2

import android.text.TextUtils
import com.jj.qx.frontend.passport.UserOuterClass.TimLoginResult
import com.tencent.imsdk.v2.V2TIMManager
import base.common.user.UserInfo
import base.common.util.LogUtils
import core.base.app.AppInfo
import logging.FileLogger
import proto.passport.PassportApi
import proto.passport.UserLoginTimSyncRequest
import proto.passport.UserLoginTimSyncResponse
import java.util.concurrent.atomic.AtomicBoolean

object TimManager {

    private var loginTime = 0L
    var isLoggedIn = false  //通知过服务器tim 登录成功
    /**
     * Set to true at the start of login and to false by logout.
     */
    private var loggingIn = AtomicBoolean(false) //正在登录

    fun getLoginTime() = loginTime

    fun login() {
        loginTime = System.currentTimeMillis()
        val userId = UserInfo.getUserId()
        val timSignature = UserInfo.getTimSignature()
        loggingIn.set(true)
        LogUtils.d("TIMKit", "userId:$userId")
        // With an empty id or signature no login is attempted and no result is reported to the
        // server.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(timSignature)) {
            ImClient.login(userId, timSignature, object : TimCallback {
                override fun onError(code: Int, error: String?) {
                    sendLoginResult(TimLoginResult.TIM_LOGIN_RESULT_FAILED, "code =  $code  error = $error")
                    FileLogger.getInstance().log("TIMKit", "IMManager login error  code = $code  error = $error")
                }

                override fun onSuccess() {
                    sendLoginResult(TimLoginResult.TIM_LOGIN_RESULT_SUCCESS)
                    FileLogger.getInstance().log("TIMKit", "IMManager login success")
                }
            })
        }
    }

    fun logout() {
        loggingIn.set(false)
        // The flags are cleared before the SDK call, so they read logged out even if
        // ImClient.logout later reports an error.
        isLoggedIn = false
        if (getConnectionState() != V2TIMManager.V2TIM_STATUS_LOGOUT) {
            ImClient.logout(object : TimCallback {
                override fun onSuccess() {
                    LogUtils.i("TIMKit", "logout success")
                }

                override fun onError(code: Int, error: String?) {
                    LogUtils.e("TIMKit", "logout code:$code,error:$error")
                }
            })
        }
    }


    /**
     * Sends the result with the failure text, empty when there is none, to the passport service.
     * isLoggedIn becomes true only when the server answers a success report, and a gRPC error
     * leaves it unchanged.
     */
    private fun sendLoginResult(result: TimLoginResult, msg: String? = null) {
        PassportApi.create(AppInfo.getContext())
                .userLoginTimSync(UserLoginTimSyncRequest.newBuilder()
                        .setResult(result)
                        .setFailedReason(msg ?: "")
                        .build(), object : io.grpc.stub.StreamObserver<UserLoginTimSyncResponse> {
                    override fun onNext(response: UserLoginTimSyncResponse?) {
                        LogUtils.d("onUserLoginTimSync", "success")
                        if (result == TimLoginResult.TIM_LOGIN_RESULT_SUCCESS) isLoggedIn = true
                    }

                    override fun onError(e: Throwable?) {
                        LogUtils.d("onUserLoginTimSync", "error $e")
                    }

                    override fun onCompleted() {
                    }
                })
    }

    /**
     * 是否正在登录中
     */
    fun getLoggingIn() = loggingIn

    /**
     * Returns the status from ImClient, which logout compares against
     * V2TIMManager.V2TIM_STATUS_LOGOUT.
     */
    fun getConnectionState() = ImClient.getConnectionState()

}
