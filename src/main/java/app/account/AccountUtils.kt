/*
 * Runs the account lifecycle for login and logout. A login response flows from handleDisuseStatus,
 * which may first offer to cancel a pending account deletion, to onLoginSuccess. That method
 * routes to teenager mode, the main page or profile setup, and starts session work through
 * onLoginSuccessTasks. Logout and teenager mode both tear down heartbeat, IM, popup, mute and
 * report state and end in SessionManager.stopServices. A server logout goes through
 * sendLogoutRequest, whose callback runs the local logout only after the server confirms.
 */
package app.account

import android.app.Activity
import android.content.Context
import app.im.message2.TimManager
import app.launch.FragmentNavigator
import app.launch.HTProtectUtils
import app.launch.PopupDisplayQueue
import app.launch.UserRepository
import app.client.main.state.router.AppStateRouter
import app.link.room.RelationHelper
import app.client.report.ReportAgent
import base.activity.stack.ActivityStack
import base.channel.ChannelManager
import base.common.AppServices
import base.common.ForcePopupManager
import base.common.event.EventCenter
import base.common.dialog.BaseDialog
import base.common.network.NetworkUtils
import base.common.route.RoutePaths
import base.common.ui.dialog.account.DisuseDialog
import base.common.user.ConfideCache
import base.common.user.MuteStateManager
import base.common.user.UserInfo
import base.common.user.saveLogin
import base.common.user.toUserBean
import base.common.util.EventIds
import base.common.util.LogUtils
import base.common.util.MainHandler
import base.common.util.router.PageRouter
import base.common.util.ToastUtils
import core.proto.common.EmptyMessage
import logging.FileLogger
import base.proto.front.api.passport.AuthApi
import base.proto.front.api.passport.LoginRsp
import base.proto.front.api.passport.LogoutReq
import base.proto.front.api.passport.UserApi
import core.rpc.RpcError
import core.rpc.callback.RpcCallback
import com.qihoo.sdk.report.QHStatAgent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import core.base.app.AppInfo
import tv.fenlenia.jiaoyou.ui.activity.LoginPageActivity

/**
 * 全局账号管理bean
 * 负责统一的 登录 与 账号操作 流程管理
 */
object AccountUtils {

    /**
     * 退出登录
     * - 停止心跳
     * - 清理 IM / 倾诉 等状态
     * - 通知各模块清理缓存与数据
     * - 跳转到登录页
     *
     * @param forbiddenTips 传给登录页的提示
     */
    @JvmStatic
    fun logout(forbiddenTips: String = "") {
        // The cleanup steps run in order inside one try, so an exception skips the steps after it,
        // but the finally block still queues the login page.
        try {
            // 停止在线心跳
            if (UserInfo.isAnchor()) {
                // Only anchors run the online heartbeat, so only they stop it here; stopHeartbeat
                // also reports isFree=false to the server.
                OnlineHeartbeatManager.stopHeartbeat()
            }

            // 清理弹窗队列
            PopupDisplayQueue.clear()

            HTProtectUtils.logOut()

            // 清理倾诉数据
            ConfideCache.clear()

            // 退出 IM 登录
            TimManager.logout()

            ReportAgent.onLogout()
            MuteStateManager.clear()
            // 清理用户缓存数据
            UserRepository.clearCache()

            LogUtils.d("AccountUtils", "accountLogout success")
            // The logout handler runs in a detached coroutine whose empty exception handler
            // discards any failure, so it cannot interrupt the local teardown.
            GlobalScope.launch(CoroutineExceptionHandler { _, _ -> }) {
                AppServices.logoutHandler.onLogout()
            }

            FileLogger.getInstance().log("AccountUtils", "AccountUtils    accountLogout")
        } catch (e: Exception) {
            LogUtils.d("AccountUtils", "accountLogout fail" + e.message)
            e.printStackTrace()
        } finally {
            // 执行登录页显示流程
            MainHandler.post {
                // The page is opened from a post to MainHandler, not inside this call;
                // forbiddenTips is empty when the caller passes nothing.
                showLoginPage(forbiddenTips)
            }
        }
    }

    /**
     * 显示登录页并停止 Session 级服务
     */
    private fun showLoginPage(forbiddenTips: String) {
        // The logout event goes out before the login page opens and before session services stop.
        EventCenter.getInstance().post(EventIds.logoutEvent(), null, null)
        // Uses the top activity's context when there is one and falls back to the application
        // context.
        LoginPageActivity.show(
            ActivityStack.getInstance().currentContext() ?: AppInfo.getContext(),
            forbiddenTips
        )
        SessionManager.stopServices()
    }

    /**
     * 登录成功后统一处理入口
     */
    fun onLoginSuccess(context: Context) {
        LogUtils.d(
            "AccountUtils",
            "genderset:" + UserInfo.isGenderSet() + ",gender:" + UserInfo.gender()
        )
        // Teenager mode never reaches onLoginSuccessTasks, so no session services, IM login or
        // report user ids are set up; state is torn down as in enterTeenagersMode.
        if (UserInfo.isTeenagerMode()) {
            enterTeenagersMode()
            PageRouter.open(RoutePaths.TEENAGER_MODE)
        } else {
            // 隐藏强行弹窗
            ForcePopupManager.setVisible(false)
            onLoginSuccessTasks()
            if (UserInfo.isAnchor()) {
                AppStateRouter.onAnchorLogin()
            }

            //若已经设置过性别，直接进主页
            if (UserInfo.isGenderSet()) {
                RelationHelper.openMain(false)
            } else {
                // 打开基本信息设置
                FragmentNavigator.openBaseProfile(context)
            }
        }
    }

    /**
     * 登录成功后的相关埋点及服务
     */
    fun onLoginSuccessTasks() {
        // startServices branches on UserInfo.gender(), so the user info has to be in place before
        // this call.
        SessionManager.startServices()
        //登录完成事件
        EventCenter.getInstance().post(EventIds.loginEvent(), null, null)
        TimManager.login()
        //埋点功能：用户id
        QHStatAgent.setUserId(AppInfo.getContext(), UserInfo.getUserId())
        // setUserId gets accountId, while QHStatAgent and ReportAgent.onLogin get userId.
        ReportAgent.setUserId(UserInfo.accountId().toString())


        ReportAgent.onLogin(UserInfo.getUserId(), "mobile")
        LogUtils.i("AccountUtils", "loginSuccess success")
    }

    //---------------------注销------------------------------
    fun sendLogoutRequest() {
        // When offline, no request is sent and logout is never called, so the local session stays
        // active.
        if (!NetworkUtils.isConnected()) {
            return
        }
        AuthApi.create(ChannelManager.getChannel())
            .logout(LogoutReq.newBuilder().build(), LogoutCallback())
    }

    /**
     * If toUserBean throws, nothing is stored. A later failure can leave mute info updated without
     * the bean saved. Exceptions are only logged, so the caller gets no failure signal.
     */
    fun saveUserLoginInfo(loginUserInfo: LoginRsp) {
        try {
            val userBean = loginUserInfo.toUserBean()

            MuteStateManager.update(loginUserInfo.getMutedInfo())

            userBean.saveLogin()
        } catch (e: Exception) {
            LogUtils.i("AccountUtils", "saveUserLoginInfo" + e.message)
        }
    }

    /**
     * The local logout runs only on server success; onError is empty, so a failed request leaves
     * the session in place.
     */
    private class LogoutCallback : RpcCallback<EmptyMessage>() {
        override fun onSuccess(response: EmptyMessage) {
            LogUtils.d("AccountUtils", "退出登录成功")
            logout()
        }

        override fun onError(
            error: RpcError,
            code: Int,
            message: String?,
            response: EmptyMessage?
        ) {
        }
    }


    // ==========================================
    // 账号注销与恢复相关方法
    // ==========================================

    /**
     * 处理登录返回的账号注销状态
     */
    fun handleDisuseStatus(activity: Activity, data: LoginRsp) {
        // An account that is pending deletion gets the dialog instead of the normal login flow;
        // any other account continues at once.
        if (data.getUserStatus().isDisuse) {
            LogUtils.d("AccountUtils", "注销中")
            // The Ref holder lets the listener dismiss this same dialog and clear the reference,
            // so later callbacks find null and skip the dismiss.
            val dialogRef = Ref.ObjectRef<DisuseDialog?>()
            val disuseDialog = DisuseDialog(activity).also {
                dialogRef.element = it
            }
            disuseDialog.setListener(DisuseLoginListener(dialogRef, activity))
            dialogRef.element?.show()
            dialogRef.element?.setLeftDays(data.getUserStatus().disuseFinishedLeftDays)
        } else {
            LogUtils.d("AccountUtils", "正常登录")
            onLoginSuccess(activity)
        }
    }

    /**
     * Confirm asks the server to cancel the deletion, and login continues on success. Cancel sends
     * a server logout, whose success runs the local logout.
     */
    class DisuseLoginListener(
        private val dialogRef: Ref.ObjectRef<DisuseDialog?>,
        private val activity: Activity
    ) : BaseDialog.OnActionListener {

        override fun onResult(obj: Any?) {
        }

        override fun onConfirm() {
            dialogRef.element?.dismiss()
            dialogRef.element = null
            cancelDisuse(activity)
        }

        override fun onCancel() {
            LogUtils.d("AccountUtils", "注销中取消登录")
            dialogRef.element?.dismiss()
            dialogRef.element = null
            sendLogoutRequest()
        }
    }

    private class CancelDisuseCallback(
        private val context: Context
    ) : RpcCallback<EmptyMessage>() {

        override fun onSuccess(response: EmptyMessage) {
            LogUtils.d("AccountUtils", "取消注销成功")
            // 取消注销成功后，继续执行后续登录流程
            onLoginSuccess(context)
        }

        /**
         * On failure only a toast is shown, and onLoginSuccess is not called.
         */
        override fun onError(error: RpcError, code: Int, msg: String?, response: EmptyMessage?) {
            LogUtils.d("AccountUtils", "取消注销失败")
            ToastUtils.show("取消注销失败")
        }
    }

    //---------------------注销------------------------------

    /**
     * 取消用户注销申请
     */
    fun cancelDisuse(context: Context) {
        LogUtils.d("AccountUtils", "取消注销")
        // When offline, no request is sent, so onLoginSuccess is never reached.
        if (!NetworkUtils.isConnected()) {
            return
        }
        UserApi.create(ChannelManager.getChannel())
            .cancelDisuse(
                EmptyMessage.getDefaultInstance(),
                CancelDisuseCallback(context)
            )
    }

    /**
     * 进入青少年模式
     */
    fun enterTeenagersMode() {
        // Clears less than logout: it skips HTProtectUtils, ConfideCache and UserRepository. It
        // posts the teenager mode event instead of showing the login page, and the finally block
        // stops session services even if a step throws.
        try {
            if (UserInfo.isAnchor()) {
                OnlineHeartbeatManager.stopHeartbeat()
            }
            PopupDisplayQueue.clear()

            TimManager.logout()

            ReportAgent.onLogout()
            MuteStateManager.clear()
            LogUtils.d("AccountUtils", "enterTeenagersMode success")
        } catch (e: Exception) {
            LogUtils.d("AccountUtils", "enterTeenagersMode fail" + e.message)
            e.printStackTrace()
        } finally {
            EventCenter.getInstance().post(EventIds.teenagerModeEvent(), null, null)
            SessionManager.stopServices()
        }
    }
}
