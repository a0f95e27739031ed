/*
 * Edits the user's self-introduction, capped at 100 characters. initViews loads the stored intro
 * into the field, trimmed to 100, and attaches a watcher that cuts longer input back to 100 and
 * keeps the counter label current. Confirm sends an updateUserInfo gRPC request keyed "intro";
 * only on success is the local copy saved, an UpdateUserInfoEvent posted and the page closed.
 */
package tv.fenlenia.jiaoyou.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.peiliao.views.TopBarView

import core.base.LoadingDialog
import core.common.ext.ViewUtils
import lib.common.event.EventBusManager
import core.base.immerse.ImmerseConfig
import base.common.network.NetworkUtils
import core.base.statusbar.StatusBarUtils
import core.base.ui.BaseActivity
import core.base.ui.TextWatcherAdapter
import base.common.user.UserInfo
import core.base.util.ResourceUtils
import base.common.util.ToastUtils
import base.channel.ChannelManager
import core.proto.common.EmptyMessage
import core.proto.user.UpdateUserInfoRequest
import core.proto.user.UserBaseInfo
import core.proto.user.UserProfile
import core.proto.user.UserServiceGrpc
import core.rpc.RpcError
import core.rpc.callback.RpcCallback

import app.client.main.ui.common.UpdateUserInfoEvent

import jiaqing.jianjia.com.R

/**
 * 修改自我介绍
 */
@Route(path = "/app/EditIntroActivity")
class EditIntroActivity : BaseActivity() {

    private var topBar: TopBarView? = null
    private var countView: TextView? = null
    private var introEdit: EditText? = null
    private var confirmButton: Button? = null

    override fun getImmersiveMode(): ImmerseConfig.Mode {
        return ImmerseConfig.Mode.TOP_BAR_IMMERSE
    }

    /**
     * Reads the field's current text; it is null only while introEdit is not bound.
     */
    private val introText: String? get() = introEdit?.text?.toString()

    private val textWatcher = object : TextWatcherAdapter() {
        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(sequence, start, before, count)
            val limit = 100
            // Example: pasting 120 characters replaces the text with the first 100 and puts the
            // cursor at position 100; setText fires this watcher again with 100 characters, which
            // needs no cut.
            if (!TextUtils.isEmpty(sequence) && sequence.toString().length > limit) {
                introEdit?.let {
                    it.setText(sequence?.subSequence(0, limit)?.toString())
                    it.setSelection(limit)
                }
            }
            // The counter label clamps its value to the limit, so a length above 100 read here
            // still shows as 100.
            val length = sequence?.toString()?.length ?: 0
            updateCountLabel(length, limit)
        }
    }

    private fun loadCurrentIntro() {
        val limit = 100
        var intro = UserInfo.getIntro()
        // A stored intro longer than the field allows is cut the same way as typed text, so the
        // field never starts over the limit.
        if (intro.length > limit) {
            intro = intro.substring(0, limit)
        }
        val length = intro.length
        // The watcher is already attached, so this setText also updates the label; the explicit
        // call below sets it again with the same values.
        introEdit?.setText(intro)
        introEdit?.setSelection(length)
        updateCountLabel(length, limit)
    }

    private fun initViews() {
        topBar = findViewById(R.id.tb_top_bar)
        topBar?.setTitle(ResourceUtils.getString(R.string.edit_input_title))
        countView = findViewById(R.id.tv_input_count)
        introEdit = findViewById(R.id.edit_report_content)
        confirmButton = findViewById(R.id.btn_confirm)
        confirmButton?.let { ViewUtils.setClickListener(it) { submitIntro(introText!!) } }
        // Added before loadCurrentIntro so the initial text passes through the same length rule.
        introEdit?.addTextChangedListener(textWatcher)
        loadCurrentIntro()
    }

    private fun submitIntro(intro: String) {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.show(ResourceUtils.getString(R.string.network_not_connect))
            return
        }
        LoadingDialog.show(this, false)
        val channel = ChannelManager.getChannel()
        val userService = UserServiceGrpc.newStub(channel)
        // The key list names the field the server should update; the base info carries the user id
        // and the profile carries the new intro.
        val updateBuilder = UpdateUserInfoRequest.newBuilder().addKey("intro")
        val baseInfoBuilder = UserBaseInfo.newBuilder()
        baseInfoBuilder.setUid(UserInfo.getUserIdLong())
        updateBuilder.setBaseInfo(baseInfoBuilder).setProfile(UserProfile.newBuilder().setIntro(intro))
        userService.updateUserInfo(updateBuilder.build(), object: RpcCallback<EmptyMessage>(channel) {
            override fun onSuccess(rsp: EmptyMessage) {
                // The local copy and the UpdateUserInfoEvent change only after the server succeeds. On
                // error the page stays open with the typed text.
                UserInfo.saveIntro(intro)
                EventBusManager.getInstance().getEventBus().post(UpdateUserInfoEvent())
                LoadingDialog.dismiss()
                finish()
            }

            // On error only the loading dialog closes; no message is shown.
            override fun onError(error: RpcError, errno: Int, errmsg: String?, rsp: EmptyMessage?) {
                LoadingDialog.dismiss()
            }
        })
    }

    private fun updateCountLabel(count: Int, maxCount: Int) {
        // Fills the bottom_input_count string with the clamped count and the maximum, for example
        // 37 and 100, or 100 and 100 when the count is over the limit.
        countView?.text = ResourceUtils.getString(R.string.bottom_input_count, count.coerceAtMost(maxCount), maxCount)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_input)
        StatusBarUtils.setLightStatus(window, true)
        initViews()
    }
}
