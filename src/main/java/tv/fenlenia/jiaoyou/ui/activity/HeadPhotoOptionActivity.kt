/*
 * Opens the system image picker as soon as it is created, then closes itself when the picker
 * returns. A picked image's URI string is sent as the new avatar in a user-info update. One event
 * is posted in every case: the URL after a successful save, or null when nothing was picked or the
 * save failed.
 */
package tv.fenlenia.jiaoyou.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import base.common.event.EventCenter
import base.common.user.UserInfo
import base.common.util.EventIds
import core.proto.common.EmptyMessage
import core.proto.user.UpdateUserInfoRequest
import core.proto.user.UserBaseInfo
import core.rpc.RpcError
import core.rpc.callback.RpcCallback
import lib.coroutine.CoroutineScopes
import lib.proto.frontend.user.model.UserService
import org.json.JSONObject

/**
 * Picks a photo with the options of a PhotoOptionConfig JSON and saves it as the user's avatar; the result is posted
 * on EventCenter as (EventIds.uploadPhotoType(), album type, the saved url or null when none was picked or saved).
 */
class HeadPhotoOptionActivity : AppCompatActivity() {
    /**
     * The album type comes from the option JSON; a missing extra or a missing key gives 0.
     */
    private val pick = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val albumType = JSONObject(intent.getStringExtra(KEY_OPTION) ?: "{}").optInt("albumType")
        val post = { url: String? -> EventCenter.getInstance().post(EventIds.uploadPhotoType(), albumType, url) }
        if (uri == null) post(null) else saveAvatar(uri.toString(), post)
        // finish runs before the update answers, so the save is carried by the app-wide scope
        // rather than by this activity.
        finish()
    }

    private fun saveAvatar(url: String, post: (String?) -> Unit) {
        val scope = CoroutineScopes.defaultScope()
        val request = UpdateUserInfoRequest.newBuilder().addKey("avatar")
            .setBaseInfo(UserBaseInfo.newBuilder().setUid(UserInfo.getUserIdLong()).setAvatar(url)).build()
        // With the app-wide scope, the callback still reaches the main thread after this page has
        // closed.
        UserService.newStub(scope).updateUserInfo(request, object : RpcCallback<EmptyMessage>(scope) {
            override fun onSuccess(response: EmptyMessage) {
                UserInfo.setAvatar(url)
                post(url)
            }

            override fun onError(error: RpcError, code: Int, message: String?, response: EmptyMessage?) = post(null)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start; after recreation, the pending picker result is delivered to the
        // registered launcher instead.
        if (savedInstanceState == null) pick.launch("image/*")
    }

    companion object {
        private const val KEY_OPTION = "key_photo_option"

        @JvmStatic
        fun start(activity: Activity, optionJson: String) {
            // The JSON travels as a string extra and is parsed only when the picker returns.
            activity.startActivity(Intent(activity, HeadPhotoOptionActivity::class.java).putExtra(KEY_OPTION, optionJson))
        }
    }
}
