/*
 * Shows the login screen, which offers one-key operator login or a jump to phone login, each only
 * after the agreement box is ticked. One-key login sets this activity as the OauthLoginUtils
 * listener and calls loginAuth. onAuthResult then posts the token to LoginViewModel and observes
 * the result into handleLoginResult. hideRunnable is shared: runAfterAgreement posts it to hide
 * the agreement tip, a checkbox tap runs it at once, and onDestroy removes it. The companion
 * show() avoids stacking a second login page and instead shows the forbidden-tips dialog on the
 * one already on top.
 */
package tv.fenlenia.jiaoyou.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FloatPropertyCompat
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.alibaba.android.arouter.facade.annotation.Route
import com.fm.openinstall.OpenInstall
import com.peiliao.kotlin.ActivityViewBinding
import com.peiliao.kotlin.Status
import jiaqing.jianjia.com.R
import core.base.LoadingDialog
import core.base.app.AppInfo.getContext
import core.base.ui.BaseActivity
import core.lib.api.WebUrls.USER_AGREEMENT
import core.lib.api.WebUrls.USER_PRIVATE_AGREEMENT
import com.base.livedata.Resource
import core.common.ext.ViewUtils.isValidClick
import lib.common.dialog.ForbiddenTipsDialog
import core.base.immerse.ImmerseConfig
import base.common.user.UserInfo
import core.base.statusbar.StatusBarUtils
import base.common.util.MainHandler
import core.lib.utils.WebRouter
import lib.common.util.SpannableStringUtils
import base.common.util.ToastUtils
import lib.data.api.bean.user.UserLoginInfo
import base.activity.stack.ActivityStack
import app.account.AccountUtils
import app.main.ui.databinding.ActivityLoginPageBinding
import app.launch.HTProtectUtils
import app.launch.OauthLoginListener
import app.launch.OauthLoginUtils
import tv.fenlenia.jiaoyou.view.listener.LoginPageHandler
import tv.fenlenia.jiaoyou.viewmodel.AppViewModels
import tv.fenlenia.jiaoyou.viewmodel.LoginViewModel
import app.client.report.ReportAgent

@Route(path = "/app/LoginPageActivity")
class LoginPageActivity : BaseActivity(), View.OnClickListener, LoginPageHandler, OauthLoginListener {

    /**
     * setHandler and setContentView in onCreate both use this binding, so onCreate must run before
     * any handler callback touches it.
     */
    private val binding: ActivityLoginPageBinding by ActivityViewBinding(ActivityLoginPageBinding::class.java, this)

    private lateinit var viewModel: LoginViewModel

    private var forbiddenTips = ""

    private val hideRunnable = Runnable { hideTips() }

    /**
     * Lazy, so the spring is only built on first use, after the binding's layout exists. It
     * animates the agreement row's translationX.
     */
    private val springAnimation by lazy {
        createSpringAnimation(binding.agreementLayout, DynamicAnimation.TRANSLATION_X)
    }

    override fun getImmersiveMode(): ImmerseConfig.Mode = ImmerseConfig.Mode.CUSTOM_IMMERSE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        forbiddenTips = intent?.getStringExtra(FORBIDDEN_TIPS) ?: ""
        HTProtectUtils.init()
        HTProtectUtils.requestToken()
        StatusBarUtils.setLightStatus(window, true)
        viewModel = AppViewModels.getLoginViewModel(this)
        // Runs before setContentView so the button state is already on the binding, and it starts
        // preLogin early when the SDK is usable.
        syncOneKeyLoginEnabled()
        binding.setHandler(this)
        setContentView(binding.root)
        binding.btnAgreement.setOnClickListener(this)
        binding.tvLoginAgreement.setOnClickListener(this)
        setAgreementText()
        initOpenInstall()

        if (forbiddenTips.isNotEmpty()) {
            ForbiddenTipsDialog.show(this, forbiddenTips)
        }
    }

    override fun onDestroy() {
        // Drops a pending hide so it cannot touch the binding after the activity is gone.
        MainHandler.remove(hideRunnable)
        super.onDestroy()
    }

    /**
     * Reached when this existing instance gets a new launch intent. A fresh FORBIDDEN_TIPS value
     * replaces the old one and shows the dialog again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        forbiddenTips = intent?.getStringExtra(FORBIDDEN_TIPS) ?: ""
        if (forbiddenTips.isNotEmpty()) {
            ForbiddenTipsDialog.show(this, forbiddenTips)
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops a shake that may still be running when the page leaves the screen.
        springAnimation.cancel()
    }

    // Runs the action only once the agreement is checked; otherwise shakes the agreement row and shows the tip
    private fun runAfterAgreement(then: () -> Unit) {
        if (!binding.btnAgreement.isSelected) {
            // Moves the row 100px left so the spring, whose rest position is 0, pulls it back and
            // bounces, which reads as a shake.
            binding.agreementLayout.translationX = -100f
            springAnimation.start()
            MainHandler.remove(hideRunnable)
            // Restarts the 3-second hide timer on every blocked tap, so repeated taps keep the tip
            // up 3 seconds past the last one.
            MainHandler.postDelayed(hideRunnable, 3000)
            // When the tip is already showing, only the shake and the timer restart are needed.
            if (binding.agreementTip.visibility == View.VISIBLE) return
            binding.agreementTip.visibility = View.VISIBLE
        } else {
            then()
        }
    }

    private fun syncOneKeyLoginEnabled(): Boolean {
        // One-key login needs both a successful SDK init and verification enabled; otherwise the
        // button is disabled and preLogin is skipped.
        val sdkValid = OauthLoginUtils.isSdkInitSuccess() && OauthLoginUtils.isVerifyEnabled()
        binding.setOneKeyLoginEnabled(sdkValid)
        if (sdkValid) {
            OauthLoginUtils.preLogin()
        }
        return sdkValid
    }

    private fun <K : View> createSpringAnimation(obj: K, property: FloatPropertyCompat<K>): SpringAnimation {
        // Final position 0f is the row's normal, unshifted place. High bouncy damping gives
        // several visible swings.
        return SpringAnimation(obj, property).setSpring(SpringForce(0f).apply {
            stiffness = SpringForce.STIFFNESS_MEDIUM
            dampingRatio = SpringForce.DAMPING_RATIO_HIGH_BOUNCY
        })
    }

    override fun onOneKeyLoginClick() {
        if (!isValidClick()) return
        runAfterAgreement {
            // The listener is set just before loginAuth, and onAuthResult clears it after handling
            // any code.
            OauthLoginUtils.setListener(this)
            OauthLoginUtils.loginAuth(this)
        }
    }

    override fun onAuthResult(code: Int, token: String?, operator: String?) {
        // Ignores callbacks that arrive after the page is closing, since the branches below touch
        // the binding and start screens.
        if (isFinishing || isDestroyed) return

        when (code) {
            // For code 6000 an empty token still falls back to phone login with one-key disabled.
            // A non-empty token goes to the server.
            6000 -> {
                if (token.isNullOrEmpty()) {
                    binding.setOneKeyLoginEnabled(false)
                    jumpToPhoneLogin()
                } else {
                    LoadingDialog.show(this)
                    viewModel.oneKeyLogin(token)
                        .observe(this) {
                            handleLoginResult(it)
                        }
                }
            }

            // Code 6002 takes no action here apart from the listener reset below.
            6002 -> {}

            else -> {
                binding.setOneKeyLoginEnabled(false)
                jumpToPhoneLogin()
            }
        }
        OauthLoginUtils.setListener(null)
    }

    private fun handleLoginResult(result: Resource<UserLoginInfo>) {
        // Dismisses the loading dialog opened in onAuthResult, whatever the outcome.
        LoadingDialog.dismiss()
        if (result.status == Status.SUCCESS && result.data != null) {
            AccountUtils.saveUserLoginInfo(result.data!!)
            AccountUtils.handleDisuseStatus(this, result.data!!)
        } else if (result.code == 1001) {
            binding.setOneKeyLoginEnabled(false)
        } else {
            ToastUtils.show("获取失败，请用验证码登录")
            binding.setOneKeyLoginEnabled(false)
        }
    }

    override fun jumpToPhoneLogin() {
        if (!isValidClick()) return
        runAfterAgreement {
            LoginAndRegisterActivity.start(this)
        }
        // Reported on every valid tap, even when the agreement is unticked and no screen opens.
        ReportAgent.onEvent(
            "A_mobile_login",
            "位置" to "登录-手机登录",
            "事件类型" to "click",
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_agreement -> {
                ReportAgent.onEvent(
                    "A_privacy_agreement",
                    "位置" to "登录-隐私协议",
                    "事件类型" to "click",
                )
                binding.btnAgreement.isSelected = !binding.btnAgreement.isSelected
                // Hides the tip right away. A hide still posted from runAfterAgreement will just
                // set GONE again later.
                hideRunnable.run()
            }
        }
    }

    private fun hideTips() {
        binding.agreementTip.visibility = View.GONE
    }

    private fun setAgreementText() {
        val agreementText = SpannableStringUtils
            .getBuilder(getContext().getString(R.string.login_private_agree_tip_0))
            .append(getContext().getString(R.string.login_private_agree_tip_1))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebRouter.create(USER_AGREEMENT).showShare(false).open()
                }

                // Overriding without calling super keeps the default link color and underline off,
                // so the link text stays gray.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ResourcesCompat.getColor(resources, R.color.color_gray_333333, null)
                }
            })
            .append(getContext().getString(R.string.login_private_agree_tip_2))
            .append(getContext().getString(R.string.login_private_agree_tip_3))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebRouter.create(USER_PRIVATE_AGREEMENT).showShare(false).open()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ResourcesCompat.getColor(resources, R.color.color_gray_333333, null)
                }
            }).create()

        binding.tvLoginAgreement.apply {
            // LinkMovementMethod lets taps reach the ClickableSpans, and the transparent highlight
            // hides the pressed-link background.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
            text = agreementText
        }
    }

    private fun initOpenInstall() {
        // Once a code has been bound, OpenInstall is not queried again.
        if (UserInfo.isInviteCodeBound()) return
        OpenInstall.getInstall(InviteCodeInstallListener())
    }

    companion object {
        val TAG: String = LoginPageActivity::class.java.simpleName

        val FORBIDDEN_TIPS = "FORBIDDEN_TIPS"

        fun show(context: Context?, forbiddenTips: String = "") {
            context ?: return
            // When the login page is already on top, no new one is started; only a non-empty tip
            // is shown on it.
            if (ActivityStack.getInstance().topActivity is LoginPageActivity) {
                if (forbiddenTips.isNotEmpty()) {
                    ForbiddenTipsDialog.show(ActivityStack.getInstance().topActivity, forbiddenTips)
                }
                return
            }
            val intent = Intent(context, LoginPageActivity::class.java)
            // Clearing the task leaves this login page as the only activity in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra(FORBIDDEN_TIPS, forbiddenTips)
            context.startActivity(intent)
        }
    }
}
