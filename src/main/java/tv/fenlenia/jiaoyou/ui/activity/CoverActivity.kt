/*
 * Runs the launch screen and decides where the app goes at start. onCreate closes a repeat launch
 * that is not the task root and has no session; otherwise it observes the view model's login
 * status, and onResume runs the privacy check. Without stored consent a policy dialog is shown,
 * and accepting it starts the SDKs and IM before the shared setup; with consent already stored,
 * the setup runs directly. Both paths then request permissions, and either answer calls
 * navigateNext, which runs only once. It clears WebView cookies and then either fetches user info
 * or posts splashRunnable after two seconds. routeAfterSplash opens the next page based on login
 * state and gender, then finishes.
 */
package tv.fenlenia.jiaoyou.ui.activity

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

import androidx.activity.viewModels

import com.fm.openinstall.OpenInstall

import core.AppSetup
import core.base.app.AppInfo
import core.base.immerse.ImmerseConfig
import core.base.net.NetConfig
import core.base.ui.BaseActivity
import core.base.ui.dialog.PrivacyPolicyDialog
import base.common.dialog.BaseDialog
import core.ui.permission.PermissionHelper
import core.base.ui.permission.helper.PrivacyStore
import base.common.user.UserInfo
import org.greenrobot.eventbus.EventBus
import base.common.util.MainHandler
import base.common.util.LogUtils
import core.network.event.PrivacyAgreedEvent

import app.exception.GrpcConfig
import app.im.message2.ImClient
import app.launch.AppBootstrap
import app.launch.FragmentNavigator
import app.launch.HTProtectUtils
import app.launch.LaunchConfig
import app.launch.OauthLoginUtils
import app.launch.UserRepository
import app.link.room.RelationHelper
import app.policy.config.PolicyProvider
import app.session.SessionUtils
import app.client.report.ReportAgent
import app.viewmodel.LaunchViewModel
import app.viewmodel.LaunchViewModelFactory
import vendor.sdk.SdkManager

import tv.fenlenia.jiaoyou.BaseApplication

import java.util.HashMap

class CoverActivity : BaseActivity() {

    private var permissionHelper: PermissionHelper? = null
    private val privacyStore: PrivacyStore = PrivacyStore.create()
    /**
     * True while the policy dialog is open; both dialog buttons reset it.
     */
    private var privacyShown: Boolean = false
    /**
     * Set by navigateNext so that routing starts only once, even if the permission callback or a
     * resume repeats.
     */
    private var jumped: Boolean = false
    private val viewModel: LaunchViewModel by viewModels { LaunchViewModelFactory }
    /**
     * Held as a single instance so navigateNext and onDestroy can remove exactly this posted
     * callback.
     */
    private val splashRunnable = Runnable { routeAfterSplash(this@CoverActivity) }

    override fun getImmersiveMode(): ImmerseConfig.Mode {
        return ImmerseConfig.Mode.CUSTOM_IMMERSE
    }

    /**
     * Runs after consent, either right after the dialog is accepted or on a resume where consent
     * is already stored and routing has not begun.
     */
    private fun initAfterPermission() {
        LogUtils.i("CoverActivity__", "after private permission")
        GrpcConfig.setServer(GrpcConfig.APP_SERVER, NetConfig.SIX_GRPC_SERVER_URL)
        HTProtectUtils.init()
        reportAppVersion()
        UserRepository.refresh()
    }

    private fun clearCookies() {
        // Syncs, removes every cookie and syncs again so the removal is written out; cookies stay
        // accepted so WebViews can store new ones later.
        CookieSyncManager.createInstance(this).sync()
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.removeAllCookie()
        CookieSyncManager.getInstance().sync()
    }

    private fun clearCookiesAsync() {
        MainHandler.runAsync(Runnable { clearCookies() })
    }

    private fun reportAppVersion() {
        LaunchConfig.getInstance().prepare()
        val params = HashMap<String, String>()
        params.put("appver", AppInfo.getVersionName())
        params.put("channel", AppInfo.getChannel())
        LaunchConfig.getInstance().report(params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppSetup.setFlag(false)
        LogUtils.e("CoverActivity__", "---onCreate---isTaskRoot:$isTaskRoot")
        super.onCreate(savedInstanceState)
        // A repeat launch over an existing task without a valid session reconnects IM if it is
        // down and closes, leaving the task's current screen in front.
        if (!isTaskRoot && !SessionUtils.checkSession()) {
            if (!ImClient.isConnected()) {
                RelationHelper.reconnect()
            }
            finish()
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setTransparentStatus(false)
        // Any emission of login status routes at once, without waiting for the two-second splash
        // delay.
        viewModel.getLoginStatus().observe(this) { _ ->
            routeAfterSplash(this)
        }
    }

    override fun onDestroy() {
        MainHandler.remove(splashRunnable)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        LogUtils.e("CoverActivity__", "onResume:jumped$")
        // This runs on every resume. privacyShown stops a second dialog while one is open, and
        // once the screen has moved on the accepted policy's setup is not run again.
        checkPrivacyPolicy()
    }

    private fun requestPrivacyAndPermission() {
        LogUtils.e("CoverActivity__", "requestPrivateAndPermission() called requestPermission $privacyShown")
        if (permissionHelper == null) {
            permissionHelper = PermissionHelper()
        }
        // Granted and rejected both lead to navigateNext, so denied permissions never keep the
        // user on the launch screen.
        permissionHelper?.requestPermissions(this, object : PermissionHelper.Callback {
            override fun onRequest() {
                ReportAgent.track(this@CoverActivity, "cover_permission")
            }

            override fun onRejected() {
                navigateNext()
            }

            override fun onGranted() {
                navigateNext()
            }
        })
    }

    /**
     * 检查是否通过了隐私协议
     */
    private fun checkPrivacyPolicy() {
        // While the dialog is open, a resume does nothing.
        if (privacyShown) return

        if (privacyStore.needShowPrivacy()) {
            privacyShown = true
            val policy = PolicyProvider.current
            val dialog = PrivacyPolicyDialog(this, policy.getTitle(), policy.getContent(), policy.getLink())
            dialog.setCallback(object : BaseDialog.OnActionListener {

                override fun onShow(data: Any?) {
                    LogUtils.i("CoverActivity__", "PrivatePolicyDialog Trigger")
                }

                override fun onConfirm() {
                    LogUtils.i("CoverActivity__", "PrivatePolicyDialog onCLickOk")
                    privacyShown = false
                    privacyStore.markShown()
                    // Consent is stored before the SDK and IM start below, and PrivacyAgreedEvent
                    // is posted so subscribers can react to it.
                    PrivacyStore.setPrivacyAgreed(true)
                    OauthLoginUtils.initJVerification()
                    // 模块初始化
                    ImClient.start()
                    EventBus.getDefault().post(PrivacyAgreedEvent())

                    SdkManager.init(AppInfo.getContext(), "YOUR_APP_KEY", AppInfo.getChannel())
                    AppBootstrap.init(applicationContext)
                    OpenInstall.init(applicationContext)
                    SdkManager.initPush(applicationContext)
                    HTProtectUtils.init()
                    SdkManager.start()
                    BaseApplication.init()

                    // After the SDKs start, this runs the same setup and permission request as the
                    // branch where consent is already stored.
                    initAfterPermission()
                    requestPrivacyAndPermission()
                }

                override fun onCancel() {
                    LogUtils.i("CoverActivity__", "PrivatePolicyDialog onClickCancel")
                    privacyShown = false
                    // Declining records the refusal and closes the launch screen without routing
                    // anywhere.
                    PrivacyStore.setPrivacyAgreed(false)
                    finish()
                }
            })
            dialog.show()
        } else if (!jumped) {
            initAfterPermission()
            requestPrivacyAndPermission()
        }
    }

    /**
     * 只跳转一次：已登录先拉取用户信息，未登录延迟后跳转
     */
    private fun navigateNext() {
        // Example: the first call sets jumped and continues; a later call from a repeated
        // permission callback returns here.
        if (jumped) return
        jumped = true
        clearCookiesAsync()
        if (UserInfo.isLoggedIn()) {
            viewModel.fetchUserInfo()
        } else {
            // Removing before posting keeps only one pending splashRunnable, so routing fires
            // once, two seconds after the last post.
            MainHandler.remove(splashRunnable)
            MainHandler.postDelayed(splashRunnable, 2000L)
        }
    }

    private fun routeAfterSplash(activity: Activity?) {
        // The delayed runnable may fire after the page is gone, and a destroyed activity is not
        // routed.
        if (activity == null || activity.isDestroyed) {
            return
        }
        if (UserInfo.isLoggedIn()) {
            LogUtils.i("kza",
                "CoverActivity::genderset:" + UserInfo.isMale() + ",gender:" + UserInfo.gender())
            // Logged-in male users open the relation page; every other logged-in user opens the
            // base profile page.
            if (UserInfo.isMale()) {
                RelationHelper.openRelationPage(true)
            } else {
                FragmentNavigator.openBaseProfile(this)
            }
        } else {
            LoginPageActivity.show(activity)
        }
        // Closes this launch screen after any of the three routes.
        finish()
    }
}
