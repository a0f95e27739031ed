/*
 * Starts the app process. It sets the global context, configures Fresco to load images without its
 * native libraries, and registers the activity stack and the foreground monitor. Only when the
 * privacy policy was agreed on an earlier launch does it also start the third-party SDKs and the
 * app bootstrap.
 */
package tv.fenlenia.jiaoyou

import android.app.Application
import app.im.message2.ImClient
import app.launch.AppBootstrap
import app.launch.HTProtectUtils
import app.launch.OauthLoginUtils
import base.activity.stack.ActivityStack
import base.common.util.AppForegroundMonitor
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.facebook.imagepipeline.memory.BitmapPoolType
import com.facebook.imagepipeline.memory.PoolConfig
import com.facebook.imagepipeline.memory.PoolFactory
import com.facebook.imagepipeline.platform.PlatformDecoderOptions
import com.fm.openinstall.OpenInstall
import core.base.app.AppInfo
import core.base.ui.permission.helper.PrivacyStore
import vendor.sdk.SdkManager

class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first, because the calls below reach the context through AppInfo.getContext().
        AppInfo.setContext(this)
        // Before any layout inflates a SimpleDraweeView. The build leaves Fresco's native libraries out, so: platform
        // decoding, image bytes in Java memory, and no pooled bitmap to decode into (this host's BitmapFactory ignores one).
        val pools = PoolFactory(PoolConfig.newBuilder().setBitmapPoolType(BitmapPoolType.DUMMY).build())
        val fresco = ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).setPoolFactory(pools)
        fresco.experiment().setPlatformDecoderOptions(PlatformDecoderOptions(true, false))
        Fresco.initialize(this, fresco.build(), null, false)
        // Registered in onCreate, so both trackers see every activity from the first one created.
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
            // AppBootstrap.init comes last, after every SDK above has been started.
            AppBootstrap.init(context)
        }
    }

    /**
     * init does nothing, so calling it has no effect.
     */
    companion object {
        /**
         * 同意隐私政策后调用：CoverActivity 的同意分支刚启动过各 SDK，这里不再重复
         */
        fun init() {
        }
    }
}
