/*
 * Runs the anchor's quick-match flow on the stream main screen. It watches MatchingViewModel's
 * matching state and, while auto matching is on, polls for a matched user and dials that user
 * through LinkRepository. When a join command with the current link's prepare id arrives, it hands
 * the call to LinkManager. Link close, quit, cancel and reject events from EventCenter all end in
 * recoverMatching, which reopens matching or resets the state, and a 30-second MainHandler
 * runnable covers a dial the other side never answers. The object must be added as a lifecycle
 * observer: onCreate registers the listeners and builds the banner transition, and onDestroy
 * undoes both.
 */
package tv.fenlenia.jiaoyou.ui.activity

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.abc.LinkSource
import com.abc.LinkType
import com.jj.qx.frontend.frontend.match.MatchOuterClass.GetOne.UserFromType
import com.peiliao.FragmentType
import com.peiliao.imchat.CloseMatchingFromType
import com.peiliao.kotlin.Status

import app.remote.user.RemoteUserData
import core.common.PrepareDetailDataCaches
import core.common.RecordHolder
import core.base.app.AppInfo
import base.common.event.EventCenter
import com.base.livedata.LiveDataUtils
import com.base.livedata.Resource
import core.common.ext.ViewUtils
import base.common.user.UserInfo
import base.common.util.AppForegroundMonitor
import base.common.util.EventIds
import core.common.util.ScreenUtils
import base.common.util.MainHandler
import core.manager.LinkManager
import core.proto.api.frontend.match.model.MatchingOpenResponse
import core.proto.api.frontend.match.model.MatchingUser
import com.jj.qx.link.response.LinkInfo
import com.jj.qx.link.message.base.JoinCommand.JoinCommandMessage
import com.jj.qx.link.message.base.QuitCommand.QuitCommandMessage
import com.jj.qx.link.message.business.Cancel.CancelMessage
import com.jj.qx.link.message.business.Reject.RejectMessage
import core.repository.LinkRepository

import app.main.anchor.bean.matching.MatchingInfo
import app.main.anchor.message.type.AttrIds
import app.main.anchor.viewmodel.MatchingViewModel

import jiaqing.jianjia.com.R

/**
 * rootView must contain every id looked up below, because each lookup is stored in a non-null
 * property and a missing view fails construction; activity is only used to open the full matching
 * page.
 */
class AnchorMatchingPage(
    private val activity: StreamMainActivity,
    rootView: ViewGroup
) : LifecycleObserver, EventCenter.Listener<Any, Any> {
    private val matchingRootView: ViewGroup = rootView
    /**
     * Callbacks read matchingInfo and smallWindowStatus through !!, so both LiveData values must
     * already be set when any observer or event here runs.
     */
    private val viewModel = MatchingViewModel.get()
    /**
     * Assigned in onCreate before the smallWindowStatus observer is added, and that observer is
     * the only path that reads it.
     */
    private lateinit var containerTransition: Transition

    private val matchingSmallView: View = matchingRootView.findViewById(R.id.matching_small_view)
    private val mainFragmentView: View = matchingRootView.findViewById(R.id.main_fragment_id)
    private val statusText: TextView = matchingRootView.findViewById(R.id.tv_matching_status)
    private val statusIcon: ImageView = matchingRootView.findViewById(R.id.iv_status_icon)
    private val containerLayout: View = matchingRootView.findViewById(R.id.ll_container)
    /**
     * Set when a dial starts and read when the join command arrives to describe the other side;
     * while it is null, join commands are ignored.
     */
    private var matchedUser : MatchingUser? = null

    /**
     * Kept as one instance so MainHandler.remove can cancel the pending timeout; it is posted
     * after a dial succeeds and removed on join, on recovery and on destroy.
     */
    private val recoverRunnable = Runnable {
        onRecoverTimeout()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Listens for every event id AttrIds provides; onDestroy unregisters the same set.
        AttrIds.ids().forEach { it ->
            EventCenter.getInstance().register(it, this)
        }

        // Slides only the small banner view in from the top edge, over 400 ms.
        containerTransition = TransitionSet().addTransition(Slide().apply {
            this.slideEdge = Gravity.TOP
            addTarget(matchingSmallView)
        }).apply {
            this.duration = 400
        }
        ViewUtils.adjustTopSpace(matchingRootView.findViewById(R.id.top_space))
        //监听匹配状态
        viewModel.matchingInfo.observeForever { matchingInfo: MatchingInfo ->
            if (!matchingInfo.isOpen) {
                return@observeForever
            }
            // A missing smallWindowStatus value throws here.
            val smallWindowStatus = viewModel.smallWindowStatus.value!!
            if (!smallWindowStatus) {
                //处于自动匹配状态
                if (matchingInfo.autoMatchingSwitch) {
                    NaviHostActivity.open(
                        activity,
                        FragmentType.ANCHOR_MATCHING_PAGE_TYPE,
                        null
                    )
                }
            }
            showWaitingStatus()
            viewModel.refreshMatching()
            //自动匹配 && 没有其余的地方获取过服务器匹配成功的用户
            if (matchingInfo.isOpen && matchingInfo.autoMatchingSwitch && !viewModel.isJoined.getAndSet(
                    true
                )
            ) {
                // Reached only when isJoined was false; getAndSet leaves it true, so later
                // emissions do not start a second polling chain while it stays set.
                observeSingleMatching()
            }
        }

        // Each change of small-window mode re-lays out the banner and the main fragment padding.
        viewModel.smallWindowStatus.observeForever { _ -> updateSmallWindowLayout() }

        // Tapping the banner reopens the full matching page.
        ViewUtils.setClickListener(
            matchingRootView.findViewById<View>(R.id.tv_btn_matching_container)
        ) {
            NaviHostActivity.open(
                activity,
                FragmentType.ANCHOR_MATCHING_PAGE_TYPE,
                null
            )
        }

        //返回
        ViewUtils.setClickListener(matchingRootView.findViewById(R.id.tv_btn_back)) {
            // Back closes matching for every listener through closeMatching.
            closeMatching(CloseMatchingFromType.USER_CLOSE_TYPE)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Clears the view model, cancels any pending dial timeout, then stops listening, so no
        // late event triggers a recovery.
        viewModel.clear()
        MainHandler.remove(recoverRunnable)
        AttrIds.ids().forEach { it ->
            EventCenter.getInstance().unregister(it, this)
        }
    }

    /**
     * Remembers the user, then sends an ack request and a dial request in parallel; each reports
     * back through its own LiveData.
     */
    private fun onMatchingStart(user: MatchingUser) {
        matchedUser  = user
        val matchingInfo = viewModel.matchingInfo.value!!
        viewModel.log("onMatchingStart"," startId = ${matchingInfo.startId} userId = ${user.uid}  matchType = ${user.matchType}")

        // A successful ack closes the local matching state through onMatchingStartAck.
        viewModel.getSingleMatching(matchingInfo.isVideo, matchingInfo.startId)
            .observeForever { result -> onMatchingStartAck(user, result) }
        // A match-pool user is dialled as TYPE_MATCHING_DIAL and any other as TYPE_DISPATCH_DIAL;
        // if dispatchLink returns null, no result arrives and no timeout is armed.
        LinkRepository.dispatchLink(
            user.uid, matchingInfo.isVideo,
            if (user.matchType == UserFromType.MATCH_TYPE_MATCH_POOL) LinkSource.TYPE_MATCHING_DIAL else LinkSource.TYPE_DISPATCH_DIAL
        )?.observeForever { result -> onMatchingStartResult(result) }
    }

    private fun onMatchingStartResult(result: Resource<*>) {
        // A failed dial reopens matching with isCloseLinkPage false.
        if (result.status == Status.ERROR) {
            recoverMatching(false)
            return
        }
        showCallingStatus()
        // Every non-error result is taken to carry a LinkInfo; it becomes the current link whose
        // prepare id later join, quit, cancel and reject messages are compared against.
        val linkInfo = result.data!! as LinkInfo
        viewModel.setLinkInfo(linkInfo)

        //超过30s,重连
        MainHandler.remove(recoverRunnable)
        // Removing first keeps one timeout pending, so a repeated result restarts the 30 s window
        // rather than adding a second one.
        MainHandler.postDelayed(recoverRunnable, 30_000)
    }

    //远端回调
    private fun onMatchingStartAck(user: MatchingUser, result: Resource<*>) {
        // Only a successful ack has an effect; other statuses are ignored.
        if (result.status == Status.SUCCESS) {
            viewModel.closeMatchingState(true, false)
            viewModel.log("onMatchingStart  closeMatching"," userId = ${user.uid}")
        }
    }

    override fun onEvent(
            type: Int,
            message: Any?,
            extra: Any?
    ) {
        // Each branch handles one event type and returns; event types not listed fall through and
        // are ignored.
        if (type == EventIds.getCloseLinkType()) {
            //收到关闭Link
            recoverMatching(true)
            return
        }

        if (type == EventIds.getJoinCommandType()) {
            val joinMessage = message as JoinCommandMessage
            // The current link is read now, but the prepare-id comparison and all state changes
            // run later on the main thread.
            val linkInfo = viewModel.currentLinkInfo()
            viewModel.log("notify JoinCommandMessage","linkPrepareId = ${linkInfo?.linkPrepareId} userId = ${matchedUser?.uid}")

            MainHandler.post {
                // A join for any prepare id other than the current link's is ignored, as is one
                // that arrives after matchedUser was cleared.
                if (linkInfo != null && linkInfo.linkPrepareId == joinMessage.prepareId) {
                    //进入匹配详情:
                    if (matchedUser != null) {
                        // The link source follows the same match-type rule as the dial in
                        // onMatchingStart.
                        val remoteUser = RemoteUserData(
                            prepareId = linkInfo.linkPrepareId,
                            linkType = LinkType.TYPE_LINK_CALL.value,
                            oppositeId = matchedUser!!.uid,
                            false,
                            oppositeAge = matchedUser!!.baseUserInfo.age,
                            oppositeGender = matchedUser!!.baseUserInfo.gender,
                            oppositeAvatar = matchedUser!!.baseUserInfo.avatar,
                            oppositeName = matchedUser!!.baseUserInfo.nickname,

                            isVideo = viewModel.matchingInfo.value!!.isVideo,
                            linkSource =  if (matchedUser!!.matchType == UserFromType.MATCH_TYPE_MATCH_POOL
                                ) LinkSource.TYPE_MATCHING_DIAL else LinkSource.TYPE_DISPATCH_DIAL
                        )
                        //缓存detail
                        PrepareDetailDataCaches.cache(joinMessage.prepareId)
                        // The timeout is cancelled before handing off, so a call that has started
                        // is not torn down by a recovery 30 s after dialling.
                        MainHandler.remove(recoverRunnable)
                        // 离开主页进入通话房间：停止在线心跳
                        EventCenter.getInstance().post(EventIds.roomSwitchEvent(), null, null)
                        // LinkManager takes over the call from here; the local recovering flag,
                        // link and user are then cleared.
                        LinkManager.register(remoteUser)
                        viewModel.setRecovering(false)
                        viewModel.setLinkInfo(null)
                        // With link info and user both cleared, a repeated join for the same
                        // prepare id no longer matches and is skipped.
                        matchedUser = null
                        MainHandler.postDelayed({
                            // Re-posts the same join message under the join type after 300 ms; if
                            // this listener receives it, the cleared link makes the prepare-id
                            // check fail and it is ignored.
                            sendMessage(message)
                        }, 300)
                    }
                }
            }
            return
        }

        if (type == EventIds.getQuitCommandType()) {
            val quitCommandMessage = message as QuitCommandMessage
            // Quit, cancel and reject all go through clearMatchingForPrepare, each passing the
            // prepare id its message carries.
            clearMatchingForPrepare(quitCommandMessage.prepareId)
            return
        }

        if (type == EventIds.getCancelType()) {
            val cancelMessage = message as CancelMessage
            clearMatchingForPrepare(cancelMessage.linkPrepareId)
            return
        }

        if (type == EventIds.getRejectType()) {
            val rejectMessage = message as RejectMessage
            clearMatchingForPrepare(rejectMessage.linkPrepareId)
            return
        }
    }

    private fun sendMessage(
        message: Any?
    ) {
        EventCenter.getInstance()
            .post(EventIds.getJoinCommandType(), message, null)
    }

    private fun clearMatchingForPrepare(prepareId: Long) {
        // Nothing is reset without a current link or when the ids differ; for example, with
        // current link 42, a message for 41 is ignored.
        if (viewModel.currentLinkInfo() == null) {
            return
        }
        val linkInfo = viewModel.currentLinkInfo()
        if (linkInfo?.linkPrepareId != prepareId) {
            return
        }
        // The reset always runs on the main thread, even when the message arrives on another
        // thread.
        MainHandler.post {
            resetAfterQuit()
        }
    }

    private fun resetAfterQuit() {
        // The link is cleared before recovering, so any further message for this prepare id no
        // longer matches.
        viewModel.setLinkInfo(null)
        recoverMatching(true)
    }

    private fun recoverMatching(isCloseLinkPage: Boolean) {
        // The dial's 30 s timeout is over once the link has ended, so it cannot recover again.
        MainHandler.remove(recoverRunnable)
        // Without matching info there is nothing to recover.
        val matchingInfo = viewModel.matchingInfo.value ?: return
        viewModel.log("recoverMatching", "isCloseLinkPage = ${isCloseLinkPage} isOpenMatching = ${matchingInfo.isOpen } autoMatchingSwitch = ${matchingInfo.autoMatchingSwitch} smallWindow = ${viewModel.smallWindowStatus.value.toString()} isForeground = ${AppForegroundMonitor.getInstance().isForeground()}")
        // Recovery happens only for manual matching that is still open while the app is in the
        // foreground; auto mode, closed matching or background resets the state instead.
        if (!matchingInfo.isOpen || matchingInfo.autoMatchingSwitch || !AppForegroundMonitor.getInstance().isForeground()) {

            viewModel.resetMatchingState()
            viewModel.setRecovering(false)
            return
        }
        // The recovery LiveData is observed until onRecoverResult clears it.
        val data = viewModel.getRecoverLiveData(matchingInfo.isVideo)
        data.observeForever { result ->
            onRecoverResult(isCloseLinkPage, data, result)
        }
    }

    private fun onRecoverResult(
        isCloseLinkPage: Boolean,
        recoverData: LiveData<*>,
        result: Resource<*>
    ) {
        if (result.status == Status.SUCCESS) {
            // On success the new startId and remaining daily count from the server replace the
            // local matching state, which is marked open.
            val startId = (result.data as MatchingOpenResponse).startId

            val dayLeftTimes = (result.data as MatchingOpenResponse).dayLeftTimes.toInt()
            viewModel.updateRecoverState(
                dayLeftTimes,
                true,
                isOpen = true,
                startId = startId
            )

            // The recovering flag comes from the record stored for the current user id.
            viewModel.setRecovering(
                RecordHolder.get(UserInfo.getUserId())
                    .isRecovering()
            )
            viewModel.log("recoverMatching success","startId = ${(result.data as MatchingOpenResponse).startId} isCloseLinkPage = ${isCloseLinkPage}  smallWindow = ${viewModel.smallWindowStatus.value.toString()}")
        } else {
            // Any non-success result resets the matching state and drops the recovering flag.
            viewModel.resetMatchingState()
            viewModel.setRecovering(false)
            viewModel.log("recoverMatching error","isCloseLinkPage = $isCloseLinkPage ")
        }
        // Runs on both branches, so the recovery request is observed for one result only.
        LiveDataUtils.clear(recoverData)
    }

    //链接超时,重连
    private fun onRecoverTimeout() {
        // Fires 30 s after a dial result when no join, quit, cancel, reject or close event has
        // cancelled it first.
        viewModel.log("recoverMatchingRunnable","opposite no response")
        recoverMatching(true)
    }

    private fun updateSmallWindowLayout() {
        // Entering small mode animates the banner in and pushes the fragment down by the status
        // bar height plus 45 dp after 300 ms; for example, a 72 px status bar at density 3 gives
        // 72 + 135 = 207 px.
        if (viewModel.smallWindowStatus.value!!) {
            //进入小窗口模式
            TransitionManager.beginDelayedTransition(matchingRootView, containerTransition)
            mainFragmentView.postDelayed({
                mainFragmentView.setPadding(
                    mainFragmentView.paddingLeft,
                    ScreenUtils.getStatusBarHeight() + ScreenUtils.dp2px(45f),
                    mainFragmentView.paddingRight,
                    mainFragmentView.paddingBottom
                )
            }, 300)
            matchingSmallView.visibility = View.VISIBLE
            showWaitingStatus()
        } else {
            //取消小窗口模式
            matchingSmallView.visibility = View.GONE
            mainFragmentView.setPadding(
                mainFragmentView.paddingLeft,
                0,
                mainFragmentView.paddingRight,
                mainFragmentView.paddingBottom
            )
        }
    }

    /**
     * Calling style: white rounded background, green text and the in-call icon for video or audio.
     */
    private fun showCallingStatus() {
        containerLayout.background = ContextCompat.getDrawable(
            AppInfo.getContext(),
            R.drawable.round15_white_ffffff_bg
        )
        statusText.setTextColor(Color.parseColor("#68E589"))

        if (viewModel.matchingInfo.value!!.isVideo) {
            statusText.text = "视频速配 拨打中..."
            statusIcon.setImageResource(R.drawable.icon_in_matching_video)
        } else {
            statusText.text = "语音速配 拨打中..."
            statusIcon.setImageResource(R.drawable.icon_in_matching_audio)
        }
    }

    /**
     * Waiting style: transparent background, white text and the idle icon for video or audio.
     */
    private fun showWaitingStatus() {
        containerLayout.background = ContextCompat.getDrawable(
            AppInfo.getContext(),
            R.drawable.transparentdrawable
        )
        statusText.setTextColor(Color.parseColor("#FFFFFF"))
        if (viewModel.matchingInfo.value!!.isVideo) {
            statusText.text = "视频速配 等待中..."
            statusIcon.setImageResource(R.drawable.icon_matching_video)
        } else {
            statusText.text = "语音速配 等待中..."
            statusIcon.setImageResource(R.drawable.icon_matching_audio)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // 主页显示：继续在线心跳
        EventCenter.getInstance().post(EventIds.roomShownEvent(), null, null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
    }

    private fun observeSingleMatching() {
        // Polling stops once matching is closed or auto mode is off, which ends the loop with
        // onSingleMatchingResult.
        val matchingInfo = viewModel.matchingInfo.value!!
        if (!matchingInfo.isOpen || !matchingInfo.autoMatchingSwitch) {
            return
        }

        // A startId of 0 means no matching session exists yet, so nothing is polled.
        if (matchingInfo.startId == 0L) {
            return
        }
        // Each poll uses its own LiveData, which onSingleMatchingResult clears before acting on
        // the result.
        val singleMatchingUser = viewModel.getSingleMatchingUser()
        singleMatchingUser.observeForever { result -> onSingleMatchingResult(singleMatchingUser, result) }
    }

    private fun onSingleMatchingResult(
            singleMatchingUser: LiveData<*>,
            result: Resource<*>
    ) {
        // One-shot: the observer is dropped first, whichever way the result goes on.
        LiveDataUtils.clear(singleMatchingUser)
        if (result.status == Status.SUCCESS) {
            val matchingInfo = viewModel.matchingInfo.value!!
            // If the server's matching flag differs from the local isOpen, all matching is closed
            // rather than trusting either side.
            if ((result.data as MatchingUser).isMatching != matchingInfo.isOpen) {
                closeMatching(CloseMatchingFromType.LOCAL_REMOTE_STATUS_ERROR)
                viewModel.log("getSingeMatchingUser","statusError startId = ${matchingInfo.startId} local = ${matchingInfo.isOpen}  remote = ${(result.data as MatchingUser).isMatching}")
                return
            }
            // A found user starts the dial; otherwise the next poll starts at once.
            if ((result.data as MatchingUser).isGot) {
                onMatchingStart(result.data as MatchingUser)
            } else {
                observeSingleMatching()
                viewModel.log("getSingeMatchingUser","match Not found   startId = ${matchingInfo.startId} isOpen = ${matchingInfo.isOpen} ")
                return
            }
        } else if (viewModel.errorCount >= 3) {
            closeMatching(CloseMatchingFromType.NET_WORK_TYPE)
            return
        } else {
            observeSingleMatching()
        }
    }

    private fun closeMatching(closeType: CloseMatchingFromType) {
        // Closing goes through the view model's shared closeAll, passing the reason along.
        MatchingViewModel.closeAll(closeType)
    }
}
