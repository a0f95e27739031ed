/*
 * Reads the install parameters OpenInstall hands back after install. When their JSON has a
 * non-empty "inviteCode", it stores that code in UserInfo and marks it bound.
 * LoginPageActivity.initOpenInstall checks that flag and then skips asking again.
 */
package tv.fenlenia.jiaoyou.ui.activity

import com.fm.openinstall.listener.AppInstallListener
import com.fm.openinstall.model.AppData
import com.fm.openinstall.model.Error
import base.common.user.UserInfo
import base.common.util.LogUtils
import logging.FileLogger
import org.json.JSONObject

class InviteCodeInstallListener : AppInstallListener {
    override fun onInstallFinish(data: AppData?, e: Error?) {
        LogUtils.e(LoginPageActivity.TAG, "onInstallFinish appData = $data error = $e")
        FileLogger.getInstance().log("isGetInstallInviteCode", "data = ${data?.data}  error = $e")
        if (data?.data.isNullOrEmpty()) {
            return
        }
        val jsonObject = JSONObject(data!!.data)
        // optString gives an empty value for a missing key, so the check below skips storing and
        // the bound flag stays unset.
        val invitedCode = jsonObject.optString("inviteCode")
        if (!invitedCode.isNullOrEmpty()) {
            UserInfo.setInviteCode(invitedCode)
            UserInfo.setInviteCodeBound(true)
        }
    }
}
