/*
 * Shows the account-cancellation notice and gates the cancellation request behind three steps: a
 * 15-second countdown, the agreement toggle and a confirm dialog. onCreate builds the views, greys
 * the confirm button and starts CountDownHelper, whose onTick and onFinish callbacks rewrite the
 * button label. The counting flag is set while the timer runs; it makes confirm clicks do nothing
 * and keeps the button grey. Once the countdown has ended and the agreement view is selected,
 * confirm opens CancelDialog. Its confirm action sends the cancelAccount gRPC call, which on
 * success clears membership and logs out.
 */
package tv.fenlenia.jiaoyou.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.peiliao.views.TopBarView

import core.base.app.AppInfo
import base.common.dialog.BaseDialog
import core.base.immerse.ImmerseConfig
import base.common.network.NetworkUtils
import core.base.statusbar.StatusBarUtils
import core.base.ui.BaseActivity
import core.base.ui.countdown.CountDownHelper
import core.base.ui.permission.helper.CancelDialog
import base.common.util.LogUtils
import core.base.util.ResourceUtils
import base.common.util.ToastUtils
import base.channel.ChannelManager
import core.proto.common.EmptyMessage
import core.proto.user.UserServiceGrpc
import core.rpc.RpcError
import core.rpc.callback.RpcCallback

import java.util.concurrent.atomic.AtomicBoolean

import app.account.AccountUtils
import app.link.member.MembershipChecker

import jiaqing.jianjia.com.R

/**
 * 注销说明
 */
@Route(path = "/app/CancellationActivity")
class CancellationActivity : BaseActivity(), View.OnClickListener, CountDownHelper.Listener {

    private var cancelDialog: CancelDialog? = null
    private var topBar: TopBarView? = null
    private var tipView: TextView? = null
    private var agreementView: ImageView? = null
    private var confirmView: TextView? = null
    private var cancelView: TextView? = null

    /**
     * Only seeds the agreement view's selected state in initViews; after that, onConfirmClick and
     * updateConfirmButton read the view's isSelected instead.
     */
    private var agreed: Boolean = false
    /**
     * True from startCountDown until onFinish; onConfirmClick and updateConfirmButton both read it
     * to block confirmation during the countdown.
     */
    private val counting = AtomicBoolean(false)
    private val countDownTimer: CountDownHelper = CountDownHelper(this)

    override fun getImmersiveMode(): ImmerseConfig.Mode {
        return ImmerseConfig.Mode.CUSTOM_IMMERSE
    }

    private fun onConfirmClick() {
        // A click during the countdown is dropped without a toast, so the user cannot skip the
        // 15-second wait.
        if (agreementView == null || counting.get()) return
        if (agreementView!!.isSelected) {
            showCancelDialog()
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.cancellation_agree_tip))
        }
    }

    /**
     * Clearing counting first lets updateConfirmButton switch to the enabled background if the
     * agreement is already selected.
     */
    override fun onFinish() {
        counting.set(false)
        if (confirmView != null) {
            confirmView!!.text = ResourceUtils.getString(R.string.setting_cancellation_confirm)
        }
        updateConfirmButton()
    }

    private fun showCancelDialog() {
        // An existing dialog is shown again; both dialog actions null this field, so the next
        // confirm after either action builds a fresh one.
        if (cancelDialog != null) {
            cancelDialog!!.show()
            return
        }
        cancelDialog = CancelDialog(this)
        cancelDialog?.setListener(object : BaseDialog.OnActionListener {

            override fun onShow(o: Any?) {
            }

            override fun onCancel() {
                cancelDialog?.dismiss()
                cancelDialog = null
            }

            override fun onConfirm() {
                cancelDialog?.dismiss()
                cancelDialog = null
                // The dialog is dismissed and dropped before the request starts, so a further
                // confirm needs a new dialog.
                requestCancellation()
            }
        })
        if (cancelDialog != null) {
            cancelDialog!!.show()
        }
    }

    private fun initViews() {
        topBar = findViewById(R.id.tb_top_bar)
        topBar!!.setTitle(ResourceUtils.getString(R.string.cancellation_instructions))
        tipView = findViewById(R.id.tv_cancellation_tip)
        agreementView = findViewById(R.id.btn_agreement)
        agreementView!!.setOnClickListener(this)
        agreementView!!.isSelected = agreed
        confirmView = findViewById(R.id.tv_confirm)
        if (confirmView != null) {
            confirmView!!.setOnClickListener(this)
        }
        if (confirmView != null) {
            // Shows 15 at once, the same count startCountDown passes to the timer, so the label
            // does not jump before the first tick.
            confirmView!!.text = ResourceUtils.getString(R.string.setting_cancellation_confirm_countdown, 15)
        }
        cancelView = findViewById(R.id.tv_cancel)
        if (cancelView != null) {
            cancelView!!.setOnClickListener(this)
        }
    }

    private fun restartApp() {
        AccountUtils.logout()
    }

    /**
     * 请求注销
     */
    private fun requestCancellation() {
        // When offline, only a toast is shown and no call is made; the user can confirm again
        // later.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.show(ResourceUtils.getString(R.string.network_not_connect))
            return
        }
        val channel = ChannelManager.getChannel()
        UserServiceGrpc.newStub(channel).cancelAccount(EmptyMessage.getDefaultInstance(),
            object : RpcCallback<EmptyMessage>(channel) {

            override fun onSuccess(response: EmptyMessage) {
                ToastUtils.show(ResourceUtils.getString(R.string.text_cancellation))
                // Membership is cleared only once the server took the cancellation; then the
                // account is exited through logout. This page does not finish itself.
                MembershipChecker.clearMembership()
                restartApp()
            }

            // A failed cancellation shows nothing to the user and leaves the account and the page
            // as they were; the error is only logged in debug builds.
            override fun onError(error: RpcError, code: Int, message: String?, rsp: EmptyMessage?) {
                if (AppInfo.isDebug) {
                    LogUtils.e("MyFragment", "unsubscribe failture :onFailure:errno:$code:errMsg:$message")
                }
            }
        })
    }

    /**
     * Example: with 8 seconds left and the agreement selected, the button stays grey because
     * counting is true; when onFinish runs it gets the enabled drawable. Unselecting the agreement
     * greys it again.
     */
    private fun updateConfirmButton() {
        if (agreementView == null) return
        if (counting.get() || !agreementView!!.isSelected) {
            if (confirmView != null) {
                confirmView!!.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.shape_rect_bebebe_r8)
            }
            return
        }
        if (confirmView != null) {
            confirmView!!.background = ContextCompat.getDrawable(baseContext,
                R.drawable.shape_btn_enable8)
        }
    }

    private fun startCountDown() {
        // Cancelling first keeps a single timer running if this is called again; counting is true
        // from here until onFinish.
        countDownTimer.cancel()
        countDownTimer.start(15, 1000)
        counting.set(true)
    }

    /**
     * times is the remaining count from CountDownHelper, put into the same countdown string that
     * initViews uses.
     */
    override fun onTick(times: Int) {
        if (confirmView != null) {
            confirmView!!.text = ResourceUtils.getString(R.string.setting_cancellation_confirm_countdown, times)
        }
    }

    override fun onClick(view: View?) {
        if (view == null) return
        when (view.id) {
            R.id.tv_cancel -> finish()
            R.id.tv_confirm -> onConfirmClick()
            // Toggling flips the view's selected state and refreshes the button background; it
            // does not change the agreed field.
            R.id.btn_agreement -> {
                if (agreementView != null) {
                    val origin = agreementView!!.isSelected
                    agreementView!!.isSelected = !origin
                    updateConfirmButton()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setLightStatus(window, true)
        setContentView(R.layout.activity_cancellation)
        initViews()
        // Runs before startCountDown while counting is still false, so the grey state here comes
        // from the agreement being unselected.
        updateConfirmButton()
        startCountDown()
    }

    override fun onDestroy() {
        // Stops the timer so onTick and onFinish do not touch the views of a destroyed page.
        countDownTimer.cancel()
        super.onDestroy()
    }
}
