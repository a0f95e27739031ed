package tv.fenlenia.jiaoyou

import android.app.Application
import app.im.message2.ImClient
import app.launch.AppBootstrap
import app.launch.HTProtectUtils
import app.launch.OauthLoginUtils
import base.activity.stack.ActivityStack
import base.common.util.AppForegroundMonitor
import com.fm.openinstall.OpenInstall
import core.base.app.AppInfo
import core.base.ui.permission.helper.PrivacyStore
import vendor.sdk.SdkManager

class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AppInfo.setContext(this)
        registerActivityLifecycleCallbacks(ActivityStack.getInstance())
        registerActivityLifecycleCallbacks(AppForegroundMonitor.getInstance())
        // 已同意过隐私政策的再次启动，在这里完成 SDK 初始化（首次同意时由 CoverActivity 的同意分支完成）
        if (PrivacyStore.isPrivacyAgreed()) {
            val context = AppInfo.getContext()
            OauthLoginUtils.initJVerification()
            ImClient.start()
            SdkManager.init(context, "YOUR_APP_KEY", AppInfo.getChannel())
            OpenInstall.init(context)
            SdkManager.initPush(context)
            HTProtectUtils.init()
            SdkManager.start()
            AppBootstrap.init(context)
        }
    }

    companion object {
        /**
         * 同意隐私政策后调用：CoverActivity 的同意分支刚启动过各 SDK，这里不再重复
         */
        fun init() {
        }
    }
}
