/*
 * Edits the user's nickname on the shared text-input layout and saves it to the user service. The
 * field starts with the nickname the view model holds. Confirm trims the text, checks the network
 * and sends one update that names only the nickname key. On success the local user cache and the
 * profile listeners are updated and the page closes; on failure a toast shows the error and the
 * page stays open.
 */
package tv.fenlenia.jiaoyou.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import app.viewmodel.NicknameViewModel
import base.channel.ChannelManager
import base.common.network.NetworkUtils
import base.common.user.ProfileNotifier
import base.common.user.UserInfo
import base.common.util.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.peiliao.views.TopBarView
import core.base.ui.BaseActivity
import core.base.util.ResourceUtils
import core.common.ext.ViewUtils
import core.proto.common.EmptyMessage
import core.proto.user.UpdateUserInfoRequest
import core.proto.user.UserBaseInfo
import core.proto.user.UserServiceGrpc
import core.rpc.RpcError
import core.rpc.callback.RpcCallback
import jiaqing.jianjia.com.R

/**
 * 修改昵称: the cached nickname is edited and saved with updateUserInfo key "nickname".
 */
@Route(path = "/app/EditNicknameActivity")
class EditNicknameActivity : BaseActivity() {
    private val viewModel by viewModels<NicknameViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_input)
        findViewById<TopBarView>(R.id.tb_top_bar).setTitle("昵称")
        // The shared layout's character counter and hint are not used on this page.
        findViewById<View>(R.id.tv_input_count).visibility = View.GONE
        val edit = findViewById<EditText>(R.id.edit_report_content)
        edit.hint = null
        edit.setText(viewModel.nicknameLive.value)
        // The confirm button goes through the app-wide click clock, so a double tap sends one
        // request.
        ViewUtils.setClickListener(findViewById(R.id.btn_confirm)) { save(edit.text.toString().trim()) }
    }

    private fun save(nickname: String) {
        // A blank or spaces-only entry is ignored without a message.
        if (nickname.isEmpty()) return
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.show(ResourceUtils.getString(R.string.network_not_connect))
            return
        }
        val channel = ChannelManager.getChannel()
        val request = UpdateUserInfoRequest.newBuilder().addKey("nickname")
            .setBaseInfo(UserBaseInfo.newBuilder().setUid(UserInfo.getUserIdLong()).setNickname(nickname)).build()
        // The channel constructor sets no scope, so results are posted to the main thread whatever
        // this page's state.
        UserServiceGrpc.newStub(channel).updateUserInfo(request, object : RpcCallback<EmptyMessage>(channel) {
            override fun onSuccess(response: EmptyMessage) {
                UserInfo.setNickname(nickname)
                ProfileNotifier.notifyChanged()
                finish()
            }

            override fun onError(error: RpcError, code: Int, message: String?, response: EmptyMessage?) {
                // Falls back to the error kind's name, such as TIMEOUT, when no message came with
                // the failure.
                ToastUtils.show(message ?: error.name)
            }
        })
    }
}
