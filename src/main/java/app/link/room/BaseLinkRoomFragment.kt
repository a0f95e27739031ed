/*
 * Runs the shared screen logic of a one-to-one link call. It renders the local camera and the
 * remote video on a RenderSurfaceView, plays ring and answer sounds, and feeds gift messages to
 * two schedulers. Link status changes arrive as (previous, current) pairs through
 * linkTypeObserver, and onLinkTypeChanged hands each current state to its own handler. Promotion
 * LiveDatas flow through dispatchGiftMessage into the schedulers, EventCenter events go through
 * onEvent, and RTC callbacks create or replace the remote PlayerWidget. Subclasses must call
 * initViews before onViewCreated, because bindGiftViews dereferences the gift views with !!.
 * onCreate must find a RemoteUserData argument or it finishes the activity, so later hooks check
 * whether viewModel was initialized.
 */
package app.link.room

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.CPAudioService
import app.common.AudioPlayer
import app.common.LinkRoomListener
import base.common.util.ToastUtils
import app.data.entity.GiftChatMsgConverter
import app.data.entity.MsgConverter
import logging.FileLogger
import app.link.scheduler.GiftAlertScheduler
import app.link.scheduler.GiftAnimScheduler
import app.link.scheduler.MessageScheduler
import app.remote.user.RemoteUserData
import app.render.base.manager.RenderManager
import app.render.base.util.AssetUtils
import core.base.app.AppInfo
import base.common.util.LogUtils
import app.render.base.widget.CameraWidget
import app.render.base.widget.ImageWidget
import app.render.base.widget.PlayerWidget
import app.rtc.event.RtcEventDispatcher
import app.rtc.event.RtcEventListener
import app.viewmodel.BaseLinkRoomViewModel
import app.viewmodel.PromotionViewModel
import beauty.face.param.BeautyParams
import com.abc.LinkType
import com.abc.imchatui.Constant
import com.abc.linkmicservice.CameraWidgetSubZorder
import com.abc.linkmicservice.WidgetZorder
import com.abc.linkmicui.RoomLInkConstant.MsgScheduler
import com.abc.video.video_render.views.RenderSurfaceView
import com.abc.videorenderlib.video_render.DisplayMode
import com.abc.videorenderlib.video_render.RenderItemInfo
import com.jj.qx.link.message.notice.Violation.NoticeStyle
import com.peiliao.imchat.view.VideoGiftPlayView
import com.base.livedata.LiveDataUtils
import base.common.event.EventCenter
import core.ui.BaseFragment
import core.ui.permission.PermissionHelper
import base.common.util.EventIds
import base.common.util.MainHandler
import im.message.notice.LinkShadeMessage
import im.message.notice.NoticeMessage
import java.io.File
import jiaqing.jianjia.com.R
import tv.fenlenia.jiaoyou.ui.view.GiftAlertItemView
import ui.dialog.NoticeDialog

/**
 * 连麦房间 Fragment 基类，封装摄像头/远端视频渲染、消息调度与Gift展示。
 */
abstract class BaseLinkRoomFragment : BaseFragment(), RtcEventListener, EventCenter.Listener<Any?, Any?> {

    /** 子类的 ViewModel */
    lateinit var viewModel: BaseLinkRoomViewModel
    /**
     * Created in onCreate; supplies the keyed message LiveDatas for the gift schedulers and is
     * told when a call starts, rings or has its status reset.
     */
    lateinit var promotionViewModel: PromotionViewModel
    /**
     * Created by createListener in onCreate, after both view models.
     */
    lateinit var listener: LinkRoomListener

    /** 渲染控件，子类可根据需要初始化 */
    var renderSurface: RenderSurfaceView? = null
        /**
         * Only initViews assigns the surface, so subclasses can read it but must pass it in
         * through initViews.
         */
        private set
    /**
     * The remote user's video. onUserJoined creates it, or restoreRemoteStream finds it again in
     * RenderManager.
     */
    private var playerWidget: PlayerWidget? = null
    /**
     * The local camera. startLocalCamera creates a new one only while this is null, so one call
     * room has at most one camera widget.
     */
    var cameraWidget: CameraWidget? = null
    /**
     * The image layered over the camera while a shade message is active; only showPreviewImage
     * changes it.
     */
    private var cameraPreviewWidget: ImageWidget? = null

    /**
     * The three factories run once in onCreate, in declaration order, and only after the receiver
     * argument check passes.
     */
    abstract fun createViewModel(): BaseLinkRoomViewModel
    abstract fun createPromotionViewModel(): PromotionViewModel
    abstract fun createListener(): LinkRoomListener

    /**
     * The local rect that handleLinking and restoreRemoteStream apply. The localLayout field
     * instead holds the rect applied last.
     */
    abstract fun getLocalLayout(): Rect

    /**
     * Starts at the full video size from Constant; showCameraLayout and onLayoutChanged overwrite
     * it.
     */
    private var localLayout = Rect(0, 0, Constant.videoWidth, Constant.videoHeight)
    /**
     * A 100x100 placeholder until the render surface's first layout change sets it to the surface
     * bounds.
     */
    private var remoteLayout = Rect(0, 0, 100, 100)

    /**
     * 关联的提示弹窗，避免重复弹出
     */
    private var noticeDialog: NoticeDialog? = null

    /**
     * 礼物消息调度器
     */
    private val msgSchedulers = HashMap<MsgScheduler, MessageScheduler<MsgConverter>>(MsgScheduler.values().size)

    /**
     * 自动停止音频任务
     */
    private val stopAudioTask: Runnable = Runnable { stopAudio() }
    /**
     * Kept as a field so MainHandler.remove can cancel the exact instance that showShadeMessage
     * posted.
     */
    private val clearPreviewTask: Runnable = Runnable { clearPreview() }
    /**
     * Stops the shared player. releaseWidgets calls it directly, and handleLinked schedules it
     * 1000 ms after the answer tone starts.
     */
    fun stopAudio() {
        AudioPlayer.stopPlaying()
    }
    /**
     * Passing null removes the current preview image.
     */
    private fun clearPreview() = showPreviewImage(null)


    /**
     * 子类 Fragment 可以重写,监听其他类型的event
     */
    open fun getExtraEventIds(): Array<Int> {
        // An override should return the same ids on every call, because onAttach registers
        // whatever it returns and onDestroy unregisters whatever it returns at that later time.
        return arrayOf()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // 注册直播间相关消息
        val roomEventIds = LinkRoomEvents.eventIds()
        for (id in roomEventIds) {
            // Paired with the unregister loop in onDestroy.
            EventCenter.getInstance().register(id, this)
        }

        // Registration happens in onAttach, before onCreate builds viewModel, so onEvent checks
        // isFragmentInvalid before doing anything.
        val viewEvents = this.getExtraEventIds()
        for (id in viewEvents) {
            EventCenter.getInstance().register(id, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Precondition: a serializable receiver under KEY_RECEIVER. Without it the activity
        // finishes and viewModel stays uninitialized, which onViewCreated and onDestroyView check
        // for.
        if (arguments == null || requireArguments().getSerializable(LinkRoomActivity.KEY_RECEIVER) == null) {
            LogUtils.e(TAG, "arguments==null ")
            activity?.finish()
            return
        }

        viewModel = createViewModel()
        promotionViewModel = createPromotionViewModel()
        listener = createListener()

        //礼物消息调度器
        msgSchedulers[MsgScheduler.MSG_SCHEDULER_GIFT_ALERT] = GiftAlertScheduler()
        msgSchedulers[MsgScheduler.MSG_SCHEDULER_GIFT_ANIM] = GiftAnimScheduler()

        // Removed again in onDestroy.
        RtcEventDispatcher.addListener(this)
        // linkType is used as an ordinal into LinkType.values(); a value outside that range throws
        // here.
        val userInfo = requireArguments().getSerializable(LinkRoomActivity.KEY_RECEIVER) as RemoteUserData
        val linkType = LinkType.values()[userInfo.linkType]
        LogUtils.d(TAG, "onCreate= $userInfo linkType = $linkType")
        // Only an outgoing call or a call waiting to be answered registers view model listeners
        // and starts promotion tracking; entering an already linked call skips both.
        if (linkType == LinkType.TYPE_LINK_CALL || linkType == LinkType.TYPE_LINK_WAIT_ANSWER) {
            viewModel.registerListeners(userInfo, linkType)
            promotionViewModel.onCallStart()
        }
        FileLogger.log("onCreate", "prepareId = $userInfo linkType =  $linkType")
        // Only logs whether camera permission is held; it never asks for the permission.
        checkCameraPermission("onCreate")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreate bailed out because the receiver argument was missing, so none of the view setup
        // may run.
        if (!::viewModel.isInitialized) return
        bindGiftViews()
        // observeForever is not tied to a lifecycle, so onDestroyView removes this same observer
        // instance by hand.
        viewModel.linkStatus.observeForever(linkTypeObserver)

        observePromotionMessages()

        //恢复已存在的本地摄像头画面
        checkAndRestoreCamera()

        //已接通时恢复对方视频流
        val linkStatus = viewModel.linkStatus.value!!
        // linkStatus.value!! needs the view model to already hold a status; second is the current
        // state.
        if (linkStatus.second == LinkType.TYPE_LINK_LINKED) {
            // Defers the restore until after the view's queued work; postRestoreRemoteStream then
            // runs it through MainHandler.runAsync.
            view.post { postRestoreRemoteStream() }
        }
    }

    /**
     * Each lambda captures its own key, so every LiveData sends its values to the matching
     * scheduler.
     */
    private fun observePromotionMessages() {
        val liveDatas = promotionViewModel.messageLiveDatas()
        val size = liveDatas.size()
        for (i in 0 until size) {
            val key = liveDatas.keyAt(i)
            val liveData = liveDatas.valueAt(i)
            liveData.observeForever { data ->
                dispatchGiftMessage(liveData, key, data)
            }
        }
    }

    /**
     * Only the current state (second) chooses the handler. Types not listed, and calls made after
     * the fragment becomes invalid, are ignored.
     */
    private fun onLinkTypeChanged(change: Pair<LinkType, LinkType>) {
        if (isFragmentInvalid()) return
        when (change.second) {
            LinkType.TYPE_LINK_CALL -> {
                handleCall()
            }

            LinkType.TYPE_LINK_WAIT_ANSWER -> {
                handleWait()
            }

            LinkType.TYPE_LINK_LINKING -> {
                handleLinking()
            }

            LinkType.TYPE_LINK_LINKED -> {
                handleLinked()
            }

            LinkType.TYPE_LINK_QUIT -> {
                handleQuit()
            }

            else -> {}
        }
    }

    /**
     * 等待接电话
     */
    private fun handleWait() {
        // Callee side: the camera starts only when permission is already granted, and the ringtone
        // loops until playAudio or stopAudio replaces it.
        startCameraIfPermitted()
        playAudio("ring.m4a", true)
        promotionViewModel.onRing()
    }

    /**
     * Checks the permission without requesting it; when it is denied, nothing starts.
     */
    fun startCameraIfPermitted() {
        val granted = PermissionHelper().hasPermission(activity, Manifest.permission.CAMERA)
        if (granted) {
            startLocalCamera()
        }
    }

    /**
     * 连麦状态: 连麦中
     */
    private fun handleLinking() {
        // Cancels both timeouts that handleCall scheduled, then moves the local camera into the
        // subclass layout.
        viewModel.cancelRemoteUserTimeout()
        viewModel.cancelCallTimeout()
        showCameraLayout(getLocalLayout())
    }

    private fun handleLinked() {
        viewModel.cancelRemoteUserTimeout()
        viewModel.cancelCallTimeout()
        // playAudio reuses the shared AudioPlayer, so the one-shot answer tone replaces the
        // looping ringtone.
        playAudio("answer.m4a", false);
        // Removing before posting leaves only one pending stop, which fires 1000 ms after the
        // latest link.
        MainHandler.remove(stopAudioTask)
        MainHandler.postDelayed(stopAudioTask, 1000)
    }

    /**
     * 通话结束
     */
    private fun handleQuit() {
        // Order: cancel the call timeout, restore the audio service, drop all render widgets and
        // audio tasks, then reset the view model's link state.
        viewModel.cancelCallTimeout()
        CPAudioService.restore()
        releaseWidgets()
        viewModel.resetLinkState()
    }

    /**
     * 拨打中
     */
    private fun handleCall() {
        // Caller side: unlike handleWait, this starts the camera without checking permission, then
        // arms the remote-user and call timeouts.
        startLocalCamera()
        viewModel.scheduleRemoteUserTimeout()
        viewModel.scheduleCallTimeout()
        playAudio("ring.m4a", true)
        promotionViewModel.onRing()
    }

    /**
     * Removes both widgets before RenderManager.releaseAll. It also cancels the pending audio stop
     * and preview clearing, so no posted task runs after the release.
     */
    fun releaseWidgets() {
        RenderManager.removeWidget(playerWidget, true)
        RenderManager.removeWidget(cameraWidget, true)
        playerWidget = null
        cameraWidget = null
        RenderManager.releaseAll(true)
        stopAudio()
        MainHandler.remove(stopAudioTask)
        MainHandler.remove(clearPreviewTask)
    }

    fun scheduleFaceBeauty() {
        // Each call posts a new lambda, which therefore cannot be cancelled; the beauty settings
        // are applied 200 ms later.
        MainHandler.postDelayed({ applyFaceBeauty() }, 200L)
    }

    /**
     * A property, so that onViewCreated and onDestroyView add and remove the same instance.
     */
    private val linkTypeObserver = Observer<Pair<LinkType, LinkType>> {
        onLinkTypeChanged(it)
    }

    /**
     * 应用默认美颜参数
     */
    private fun applyFaceBeauty() {
        // Only Double values survive the conversion; for example, 0.5 becomes 0.5f, while an Int 1
        // or a null becomes 0f.
        val beautyParams = ArrayMap<String, Float>()
        for ((key, value) in BeautyParams.getDefaultFaceBeautyMap()) {
            beautyParams[key] = (value as? Double ?: 0.0).toFloat()
        }

        // Does nothing when no camera widget exists.
        cameraWidget?.setBeautyParams(beautyParams)
    }

    /**
     * The data argument is not used; the method reads liveData.value again and returns when it is
     * null. Keys other than the two scheduler values are dropped.
     */
    private fun dispatchGiftMessage(liveData: LiveData<*>, schedulerKey: Int, data: Any?) {
        if (liveData.value == null) return
        if (isFragmentInvalid()) return
        if (schedulerKey == MsgScheduler.MSG_SCHEDULER_GIFT_ALERT.value) {
            val message = liveData.value as GiftChatMsgConverter
            msgSchedulers[MsgScheduler.MSG_SCHEDULER_GIFT_ALERT]!!.offer(message)
        } else if (schedulerKey == MsgScheduler.MSG_SCHEDULER_GIFT_ANIM.value) {
            val message = liveData.value as GiftChatMsgConverter
            msgSchedulers[MsgScheduler.MSG_SCHEDULER_GIFT_ANIM]!!.offer(message)
        }
    }

    /**
     * 处理消息总线通知
     */
    override fun onEvent(messageType: Int, msg: Any?, sendId: Any?) {
        if (isFragmentInvalid()) return
        // msgType exists only for the log line: 1 is shade, 2 is notice (the default), 3 is stop
        // and 0 is any other event.
        var msgType = 2
        when (messageType) {
            EventIds.shadeMessageType() -> {
                handleShadeMessage(msg as LinkShadeMessage)
                msgType = 1
            }

            EventIds.noticeMessageType() -> {
                handleNotice(msg as NoticeMessage)
            }

            EventIds.stopMessageType() -> {
                // Setting QUIT reaches handleQuit through linkTypeObserver, but only while a view
                // has registered that observer.
                viewModel.changeLinkStatus(LinkType.TYPE_LINK_QUIT)
                activity?.finish()
                msgType = 3
            }

            else -> msgType = 0
        }
        // Needs remoteUserInfo to hold a value, or the !! throws.
        FileLogger.log("notify", "prepareId = ${viewModel.remoteUserInfo.value!!.prepareId}  msgType = $msgType  ")
    }

    private fun showShadeMessage(shadeMsg: LinkShadeMessage) {
        // A toast, or otherwise a dialog; any earlier dialog is dismissed first, so only one is
        // shown at a time.
        if (shadeMsg.noticeStyle == NoticeStyle.NOTICE_STYLE_TOAST) {
            ToastUtils.show((shadeMsg.msg) ?: "")
        } else {
            activity?.let {
                noticeDialog?.dismiss()
                noticeDialog = NoticeDialog(it) { }.setMessage(shadeMsg.msg)
                noticeDialog?.show()
            }
        }
        // In both styles, a hide-face image covers the camera picture until the clear task runs.
        showPreviewImage(
            BitmapFactory.decodeResource(
                AppInfo.getContext().resources,
                R.drawable.linkui_hide_face_image
            )
        )
        // Restarts the timer, so the newest shade decides the end; for example, a duration of 5
        // clears the image after 5000 ms.
        MainHandler.remove(clearPreviewTask)
        MainHandler.postDelayed(clearPreviewTask, (shadeMsg.duration * 1000).toLong())
    }

    fun handleShadeMessage(shadeMsg: LinkShadeMessage) {
        // Shades for other link ids are ignored; the display work runs on the UI thread through
        // MainHandler.
        if (!isMyLink(shadeMsg.linkId)) return
        //设置遮挡预览图,在规定时间后移除
        MainHandler.runOnUiThread({ showShadeMessage(shadeMsg) })
    }


    override fun onDestroyView() {
        // The schedulers let go of the views; a recreated view attaches them again.
        for (scheduler in msgSchedulers.values) {
            scheduler.detach()
        }
        // Removes the preview at once. The pending audio stop is cancelled, but any audio still
        // playing is not stopped here.
        clearPreviewTask.run()
        MainHandler.remove(stopAudioTask)
        // When onCreate bailed out, there are no observers or view models to tear down.
        if (!::viewModel.isInitialized) return super.onDestroyView()
        checkCameraPermission("onDestroyView")

        viewModel.linkStatus.removeObserver(linkTypeObserver)

        // Every promotion LiveData is cleared through LiveDataUtils.clear.
        val liveDatas = promotionViewModel.messageLiveDatas()
        for (i in 0 until liveDatas.size()) {
            LiveDataUtils.clear(liveDatas.valueAt(i))
        }

        // Only the references are dropped; the widgets stay in RenderManager, where
        // restoreLocalVideo and restoreRemoteStream look them up by id.
        playerWidget = null
        cameraWidget = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // 注销直播间相关消息
        val roomEventIds = LinkRoomEvents.eventIds()
        // Mirrors onAttach and unregisters the same id lists.
        for (id in roomEventIds) {
            EventCenter.getInstance().unregister(id, this)
        }

        val viewEvents = this.getExtraEventIds()
        for (id in viewEvents) {
            EventCenter.getInstance().unregister(id, this)
        }

        // Mirrors addListener in onCreate, and then the schedulers are discarded.
        RtcEventDispatcher.removeListener(this)
        msgSchedulers.clear()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Schedulers pause and resume together with the fragment.
        for (scheduler in msgSchedulers.values) {
            scheduler.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        for (scheduler in msgSchedulers.values) {
            scheduler.resume()
        }
    }

    // Rtc event start
    override fun onUserOffline(uid: Int, reason: Int) {
        super.onUserOffline(uid, reason)
        FileLogger.log("onUserOffline ","prepareId = ${viewModel.remoteUserInfo.value!!.prepareId} uid = $uid   myUidLink =${viewModel.linkUid}  playerWidget uid  = ${playerWidget?.uid} ")
        // Going offline under the local link uid is ignored. For anyone else a toast shows unless
        // the call already quit; the player widget is left in place.
        if (uid == viewModel.linkUid) {
            return
        }
        if (viewModel.linkStatus.value?.second != LinkType.TYPE_LINK_QUIT) {
            viewModel.showToast("通话结束")
        }
    }


    override fun onUserJoined(uid: Int, elapsed: Int) {
        super.onUserJoined(uid, elapsed)
        FileLogger.log("onUserJoined ","prepareId = ${viewModel.remoteUserInfo.value!!.prepareId} uid = $uid   myUidLink =${viewModel.linkUid}  playerWidget uid  = ${playerWidget?.uid} ")
        // Queued for every join, including the local uid, and used only to log the permission
        // state.
        MainHandler.runOnUiThread({ onUserJoinedDelayed() })
        if (uid == viewModel.linkUid) {
            LogUtils.d(TAG, "uid$uid  viewModel.myUidLink ${viewModel.linkUid} ")
            //是麦上自己,不做处理
            return
        }
        // At most one remote player: the same uid keeps its widget, while a different uid replaces
        // it.
        if (playerWidget != null) {
            if (playerWidget!!.uid == uid.toString()) {
                //已是该用户的播放控件
                return
            } else {
                RenderManager.removeWidget(playerWidget, true)
                playerWidget = null
            }
        }

        //为远端用户创建播放控件
        val spec = RenderItemInfo()
        spec.a = RenderItemInfo.RenderType.PlayerLink
        spec.c = uid.toString()
        playerWidget = PlayerWidget(spec, false, false, WidgetZorder.BottomVideo.ordinal)

        // Added only when a surface exists; remoteLayout may still be the 100x100 placeholder if
        // no layout change has happened yet.
        renderSurface?.getScreenSurface()?.let {
            RenderManager.addWidget(playerWidget!!, it, remoteLayout, DisplayMode.CLIP)
        }
    }
    // Rtc event end

    fun startLocalCamera() {
        // An audio-only call removes any camera widget, and a video call creates one only once.
        val isVideo =  viewModel.remoteUserInfo.value!!.isVideo
        if (isVideo) {
            if (cameraWidget == null) {
                val spec = RenderItemInfo()
                spec.a = RenderItemInfo.RenderType.LinkGL
                // The prepareId string is the key that restoreLocalVideo later passes to
                // RenderManager.findWidget.
                spec.c = viewModel.remoteUserInfo.value!!.prepareId.toString()
                spec.f = true
                cameraWidget = CameraWidget(
                    false, spec, false, true
                    , WidgetZorder.TopVideo.ordinal
                )
                // The widget is attached to the activity before it is added to the surface.
                cameraWidget!!.attach(requireActivity())
                renderSurface?.getScreenSurface()?.let {
                    RenderManager.addWidget(cameraWidget!!, it, localLayout, DisplayMode.CLIP)
                }
                scheduleFaceBeauty()
            }
        } else {
            cameraWidget?.let {
                RenderManager.removeWidget(it, true)
                cameraWidget = null
            }
        }
    }

    fun switchCamera() {
        cameraWidget?.switchCamera()
        FileLogger.log("switchCamera"," prepareId = ${viewModel.remoteUserInfo.value!!.prepareId}  ")
    }


    /**
     * 按给定布局显示本地摄像头画面。
     */
    fun showCameraLayout(layout: Rect) {
        LogUtils.d(TAG, "showCameraLayout $layout")
        // Stored even with no widget, so a camera added later uses this rect.
        localLayout = layout
        cameraWidget?.let { widget ->
            renderSurface?.getScreenSurface()?.let { surface ->
                RenderManager.updateLayout(
                    widget,
                    layout,
                    surface,
                    DisplayMode.CLIP
                )
            }
        }
    }

    open fun bindGiftViews() {
        // Every layout change sets both layouts to the surface bounds, and this overrides the rect
        // that handleLinking applied.
        renderSurface?.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }

        // Requires initViews to have supplied non-null gift views, or this throws.
        msgSchedulers[MsgScheduler.MSG_SCHEDULER_GIFT_ALERT]!!.attachViews(giftAlertView!!)
        msgSchedulers[MsgScheduler.MSG_SCHEDULER_GIFT_ANIM]!!.attachViews(giftAnimView!!.apply { isClickable = true })
    }

    private fun onLayoutChanged(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        localLayout = Rect(left, top, right, bottom)
        remoteLayout = Rect(left, top, right, bottom)
        showCameraLayout(localLayout)
    }

    /**
     * 绑定渲染视图与礼物视图。
     */
    open fun initViews(
        renderSurface: RenderSurfaceView,
        giftAlert: GiftAlertItemView?,
        giftAnim: VideoGiftPlayView?
    ) {
        this.renderSurface = renderSurface
        giftAlertView = giftAlert
        giftAnimView = giftAnim
    }

    private var giftAlertView: GiftAlertItemView? = null
    private var giftAnimView: VideoGiftPlayView? = null


    /**
     * Copies the asset into the audio cache on every call, then sets the source, looping and start
     * on the shared player; when getInstance returns null, nothing plays.
     */
    fun playAudio(fileName: String, loop: Boolean) {

        LogUtils.d(TAG, "playAudio $fileName  loop=$loop")
        // For example, "ring.m4a" resolves to the file ring.m4a inside AssetUtils.audioCacheDir().
        val path: String = File(AssetUtils.audioCacheDir(), fileName).absolutePath
        AssetUtils.copyAsset(AppInfo.getContext(), fileName, path)
        val player = AudioPlayer.getInstance()
        if (player != null) {
            player.setDataSource(path)
        }
        if (player != null) {
            player.setLooping(loop)
        }
        if (player != null) {
            player.start()
        }
    }

    fun showPreviewImage(bitmap: Bitmap?) {
        // A non-null bitmap replaces the preview image above the camera picture with a new child;
        // null removes the current one.
        if (bitmap != null) {
            // The old image is removed first, so at most one preview is attached to the camera
            // widget.
            cameraPreviewWidget?.let { cameraWidget?.removeChild(it, true) }
            cameraPreviewWidget = ImageWidget(
                bitmap,
                true, true,
                true, false
                , WidgetZorder.TopVideo.ordinal
            )
            // The sub z-order places the image among the camera widget's children.
            cameraPreviewWidget!!.setSubZorder(CameraWidgetSubZorder.CameraPreviewImage.ordinal)
            // Attached only when both the surface and the camera widget exist, yet the new widget
            // is stored in either case.
            renderSurface?.getScreenSurface()?.let {
                cameraWidget?.addChild(cameraPreviewWidget!!, it)
            }
        } else {
            cameraPreviewWidget?.let { cameraWidget?.removeChild(it, true) }
            cameraPreviewWidget = null
        }
    }

    private fun showNoticeMessage(noticeMsg: NoticeMessage) {
        // Any open dialog is dismissed even for toast style; styles other than pop-up and toast
        // show nothing.
        noticeDialog?.dismiss()
        if (noticeMsg.getNoticeStyle() == NoticeStyle.NOTICE_STYLE_POP_UP) {
            activity?.let {
                noticeDialog =
                    NoticeDialog(it) { }.setMessage(noticeMsg.getText())
                noticeDialog?.show()
            }
        } else if (noticeMsg.getNoticeStyle() == NoticeStyle.NOTICE_STYLE_TOAST) {
            ToastUtils.show((noticeMsg.getText()) ?: "")
        }
    }

    fun handleNotice(noticeMsg: NoticeMessage) {
        // Notices for other link ids are ignored; display runs on the UI thread.
        if (!isMyLink(noticeMsg.getLinkId())) return
        MainHandler.runOnUiThread({ showNoticeMessage(noticeMsg) })
    }

    /**
     * 异步恢复对方视频流
     */
    private fun postRestoreRemoteStream() {
        // The lookup and re-add run through MainHandler.runAsync.
        MainHandler.runAsync({ restoreRemoteStream() })
    }

    /**
     * 播放远端的流
     */
    fun restoreRemoteStream() {
        // The lookup key is the remote uid as a string, the same id that onUserJoined gives a new
        // player widget.
        playerWidget = RenderManager.findWidget(viewModel.remoteUid.toString()) as PlayerWidget?
        FileLogger.log(
            "oppositeStreamRestore", "prepareId = ${viewModel.remoteUserInfo.value!!.prepareId} "
                    + "playerWidget =  $playerWidget"
        )
        if (playerWidget == null) {
            return
        }
        // Before the remote player is re-added at remoteLayout, the local camera gets the subclass
        // layout again.
        showCameraLayout(getLocalLayout())
        val surface = renderSurface?.getScreenSurface() ?: return
        RenderManager.addWidget(playerWidget!!,  surface, remoteLayout, DisplayMode.CLIP)
    }

    /**
     * 恢复已存在的本地摄像头控件
     */
    private fun restoreLocalVideo(): Boolean {
        // Looks up the camera by prepareId; the return value is true only when a widget was found
        // and re-added.
        cameraWidget = RenderManager.findWidget(viewModel.remoteUserInfo.value!!.prepareId.toString()) as CameraWidget?
        FileLogger.log(
            "localVideoRestore", "prepareId = ${viewModel.remoteUserInfo.value!!.prepareId} " +
                    "cameraWidget =  $cameraWidget"
        )
        return if (cameraWidget == null) {
            false
        } else {
            renderSurface?.getScreenSurface()?.let { output ->
                RenderManager.addWidget(
                    cameraWidget!!, output, localLayout, DisplayMode.CLIP
                )
            }
            // Beauty settings are applied again to the restored widget.
            scheduleFaceBeauty()
            true
        }
    }

    fun isMyLink(linkId: Long): Boolean {
        // Returns false when no remote user info is held yet.
        val remoteUserData: RemoteUserData = viewModel.remoteUserInfo.value ?: return false
        return remoteUserData.linkId == linkId
    }

    fun resetStatus(remoteUserData: RemoteUserData) {
        // The ordinal becomes a LinkType, and posting the status reaches onLinkTypeChanged through
        // the observer.
        val type = LinkType.values()[remoteUserData.linkType]
        viewModel.postLinkStatusData(remoteUserData, type)
        promotionViewModel.onStatusReset()
        FileLogger.log("resetStatus", "prepareId = $remoteUserData linkType =  $type")
    }

    private fun onUserJoinedDelayed() {
        checkCameraPermission("onUserJoined")
    }

    /**
     * Four gates in order: camera permission, a video call, a call still linking, then a failed
     * restore. Only after all of them does a new camera start.
     */
    fun checkAndRestoreCamera() {
        val granted = PermissionHelper()
            .hasPermission(requireActivity(), Manifest.permission.CAMERA)
        if (!granted) {
            return
        }
        if (!viewModel.remoteUserInfo.value!!.isVideo) {
            return
        }
        if (!viewModel.isLinking()) {
            return
        }
        if (restoreLocalVideo()) {
            return
        }
        startLocalCamera()
    }

    fun checkCameraPermission(from: String) {
        // Logs nothing when the fragment is detached from its activity.
        val activity =activity?: return
        val isPermission = PermissionHelper()
            .hasPermission(activity, Manifest.permission.CAMERA)
        FileLogger.log(
            "checkCameraPermission_$from",
            " isPermission  = ${isPermission} prepareId = ${viewModel.remoteUserInfo.value!!.prepareId}  "
        )
    }

    companion object {
        private const val TAG = "BaseLinkRoomFragment"
    }
}
