/*
 * Drives one audio or video link call from a view model: it receives link signalling events, joins
 * an RTC channel, tracks call status and network quality, and reports progress to a repository. A
 * call usually starts with registerListeners, which saves the remote user, marks its prepareId
 * valid and sets the first status. A join command then joins the channel, onJoinChannelSuccess
 * calls connectLink, and onUserJoined marks the call linked and starts the one-second timer and
 * the five-second report loop. Cancel, reject, quit, a remote user going offline, bad network or a
 * STOPPED report all move the status to TYPE_LINK_QUIT. State is shared through the repository's
 * remote user LiveData, the prepareStates map and atomic flags, and unRegisterListener undoes the
 * registration and resets the link.
 */
package app.viewmodel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.net.ConnectivityManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.data.repository.LinkDataRepository
import com.abc.LinkSource
import com.abc.LinkType
import com.abc.imchatui.Constant
import com.account.report.ReportResult
import core.base.app.AppInfo
import base.common.event.EventCenter
import com.base.livedata.LiveDataUtils
import com.base.livedata.Resource
import com.base.user.ForbiddenNotifier
import base.common.user.UserInfo
import base.common.util.EventIds
import base.common.util.MainHandler
import base.common.util.ToastUtils
import base.common.viewmodel.BaseViewModel
import analytics.crash.CrashReporter
import com.jj.qx.frontend.frontend.dot.CommonDotOuterClass.LinkReceivedDot
import com.jj.qx.link.dot.data.LinkDotData
import com.jj.qx.link.entity.LinkOuterClass.Link
import com.jj.qx.link.entity.base.LinkStatusOuterClass.LinkStatus
import com.jj.qx.link.message.base.JoinCommand.JoinCommandMessage
import com.jj.qx.link.message.base.QuitCommand.QuitCommandMessage
import com.jj.qx.link.message.business.Cancel.CancelMessage
import com.jj.qx.link.message.business.LinkStart.LinkStartMessage
import com.jj.qx.link.message.business.Reject.RejectMessage
import com.jj.qx.link.response.FetchUserResult
import com.jj.qx.link.response.LinkInfo
import com.jj.qx.link.response.LinkStatusMessage
import com.jj.qx.link.response.QuitResult
import com.jj.qx.link.response.RoomInfo
import base.common.util.LogUtils
import com.media.live.sdk.manager.LinkRtcManager
import app.remote.user.RemoteUserData
import base.common.network.NetworkUtils
import app.rtc.event.RtcEngineWrapper
import app.rtc.event.RtcEventDispatcher
import app.rtc.event.RtcEventListener
import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

private const val TAG = "BaseLinkRoomViewModel"

/**
 * Subclasses supply linkDotRecord and may override isCurrentPrepareId. Every incoming link message
 * is dropped unless its prepareId matches the stored remote user's prepareId.
 */
abstract class BaseLinkRoomViewModel constructor(
    private val dataRepository: LinkDataRepository
) : BaseViewModel(), EventCenter.Listener<Any?, Any?>, RtcEventListener {
    // 本地视频统计回调次数
    private var localVideoStatsCount = 0
    /**
     * Counts remote video stats callbacks so that only every fifth one is logged; nothing in this
     * class resets it.
     */
    private var remoteVideoStatsCount = 0
    /**
     * Job of the one-second call timer. startTimer replaces it, and cancelTimer and resetLinkState
     * cancel it.
     */
    private var timerJob: Job? = null

    /**
     * RTC uid of the remote user, set in onUserJoined and zeroed by resetLinkState.
     */
    var remoteUid = 0
        private set
    /**
     * This side's RTC uid, taken from the join command. onNetworkQuality only accepts reports for
     * this uid or for uid 0.
     */
    var linkUid = 0
        private set
    /**
     * Record handed to the repository with every periodic link report.
     */
    abstract val linkDotRecord: LinkDotData

    /**
     * networkStatus 最近变化的时间
     */
    private var networkStatusTime: Long = 0
    /**
     * lastNetworkStatus 最近变化的时间
     */
    private var lastNetworkStatusTime: Long = 0

    /**
     * Created on first use, normally by the join command. LinkRtcManager is attached to this same
     * instance, and every join, leave, preview and token update goes through it.
     */
    private val rtcEngine: RtcEngineWrapper by lazy {
        RtcEngineWrapper()
    }

    /**
     * 各 prepareId 是否仍有效
     */
    private val prepareStates = ConcurrentHashMap<Long, Boolean>()
    private val remoteUserInfoLiveData =
        MutableLiveData<RemoteUserData>()
    /**
     * Every read of the remote user goes through the repository's LiveData. Most methods
     * dereference its value with !!, so they depend on postLinkStatusData having saved a user
     * first.
     */
    val remoteUserInfo: MutableLiveData<RemoteUserData>
        get() = dataRepository.remoteUserInfo

    // (上一状态, 当前状态)
    private val linkStatusLiveData =
        MutableLiveData<Pair<LinkType, LinkType>>().apply {
            // Starts as a non-null pair so that the !! reads in applyLinkStatus, onCallNoAnswer
            // and isLinking have a value before the first status change.
            value = Pair(LinkType.UNRECOGNIZED, LinkType.UNRECOGNIZED)
        }
    val linkStatus: MutableLiveData<Pair<LinkType, LinkType>>
        get() = linkStatusLiveData
    /**
     * Token from the latest join command, used for joinChannel. renewToken passes its fresh token
     * straight to the engine and does not store it here.
     */
    private var joinToken: String = ""

    /**
     * 是否已启动推流转发
     */
    private val plugFlowStarted = AtomicBoolean(false)

    /**
     * 判断用户是否 join
     */
    private val linkJoinSuccess = AtomicBoolean(false)
    /**
     * Both receivers are registered in init and unregistered in unRegisterListener.
     */
    private var headsetReceiver: HeadsetPlugReceiver? = HeadsetPlugReceiver()
    private var connectivityReceiver: ConnectivityReceiver? =
        ConnectivityReceiver()

    /**
     * Registration happens as soon as the view model is built, before registerListeners runs.
     * Headset and connectivity broadcasts are therefore handled even before a call starts, until
     * unRegisterListener is called.
     */
    init {
        val headsetIntentFilter = IntentFilter()
        headsetIntentFilter.addAction(Intent.ACTION_HEADSET_PLUG)
        AppInfo.getContext().registerReceiver(headsetReceiver, headsetIntentFilter)
        val connectivityIntentFilter = IntentFilter()
        connectivityIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        AppInfo.getContext()
            .registerReceiver(connectivityReceiver, connectivityIntentFilter)
    }


    /**
     * 呼叫超时
     */
    private val callTimeoutRunnable = Runnable { onCallNoAnswer() }
    /**
     * Runs 30 seconds after scheduleCallTimeout unless cancelCallTimeout removes it first. The
     * toast depends on whether the current status is still TYPE_LINK_CALL; either way the call
     * moves to TYPE_LINK_QUIT.
     */
    private fun onCallNoAnswer() {
        if (linkStatus.value!!.second == LinkType.TYPE_LINK_CALL) {
            showToast("对方无应答")
        } else {
            showToast("通话取消")
        }
        changeLinkStatus(LinkType.TYPE_LINK_QUIT)
    }

    /**
     * Latest status mapped from txQuality; networkStatusTime marks when it last changed. Both
     * values go out with every link report and are reset by each join command.
     */
    private var networkStatus: LinkStatus.STATUS = LinkStatus.STATUS.UNRECOGNIZED
    private var lastNetworkStatus: LinkStatus.STATUS = LinkStatus.STATUS.UNRECOGNIZED

    /**
     * 10秒没网报警
     */
    private val networkCheckRunnable: Runnable = Runnable { onNetworkBad() }

    /**
     * Runs when the 10-second check armed by network type 0 is not removed in time. It ends the
     * call as well as showing the toast and logging.
     */
    private fun onNetworkBad() {
        showToast("网络状态不佳")
        changeLinkStatus(LinkType.TYPE_LINK_QUIT)
        dataRepository.log("notNetworkRunnable", "not good")
    }

    /**
     * Reports once and then re-arms itself through scheduleLinkDot. This gives a report about
     * every five seconds until resetLinkState removes the pending run.
     */
    private val linkDotRunnable: Runnable = Runnable {
        reportLinkDot()
        scheduleLinkDot()
    }

    /**
     * 超时后标记远端用户信息
     */
    private val timeoutRunnable = Runnable { onRemoteUserTimeout() }
    /**
     * Marks the remote user with a 10000 ms local timeout; cancelRemoteUserTimeout sets it back to
     * 0.
     */
    private fun onRemoteUserTimeout() {
        changeRemoteUserInfo(localTimeOut = 10 * 1000L)
    }

    /**
     * The pair is (previous, current). With updateAll both halves take the new type, which is how
     * the first status is set. Otherwise a repeat of the current type is ignored, and a new type
     * shifts the pair left: (TYPE_LINK_LINKING, TYPE_LINK_LINKING) plus TYPE_LINK_LINKED gives
     * (TYPE_LINK_LINKING, TYPE_LINK_LINKED).
     */
    private fun applyLinkStatus(updateAll: Boolean, linkStatusType: LinkType) {
        if (updateAll) {
            linkStatus.value = Pair(linkStatusType, linkStatusType)
        } else if (linkStatus.value!!.second == linkStatusType) {
            LogUtils.d(TAG, "============same")
            return
        } else {
            LogUtils.d(
                TAG,
                "changeLinkStatus   oldLinkType = ${linkStatus.value} newLinkType = $linkStatusType"
            )
            val oldStatus = linkStatus.value!!
            linkStatus.value = Pair(oldStatus.second, linkStatusType)
        }
    }

    /**
     * Sends the received-call dot only for TYPE_LINK_WAIT_ANSWER. The work runs on the IO
     * dispatcher. Any failure, including a missing remote user hitting the !!, is logged and
     * reported rather than thrown.
     */
    fun linkReceivedDot(linkType: LinkType) {
        if (linkType != LinkType.TYPE_LINK_WAIT_ANSWER) {
            return
        }
        vmScope.launch(Dispatchers.IO) {
            try {
                val remoteUserData = remoteUserInfo.value!!
                val isCustomer = UserInfo.isCustomer()
                val linkStartBy: LinkReceivedDot.LinkStartBy
                // A system-dialled call is attributed to the system, whichever role this user has;
                // any other was started by the opposite side, the sender below.
                linkStartBy = if (remoteUserData.linkSource == LinkSource.TYPE_SYSTEM_DIAL) {
                    LinkReceivedDot.LinkStartBy.LINK_START_BY_SYSTEM
                } else if (isCustomer) {
                    LinkReceivedDot.LinkStartBy.LINK_START_BY_ANCHOR
                } else {
                    LinkReceivedDot.LinkStartBy.LINK_START_BY_CUSTOMER
                }
                val mode =
                    if (remoteUserData.isVideo) LinkReceivedDot.LinkMode.LINK_MODE_VIDEO else LinkReceivedDot.LinkMode.LINK_MODE_AUDIO
                val linkPrepareId = remoteUserData.prepareId
                // Sender and receiver swap with the role: for a customer, the opposite user sent
                // the call and this user received it; otherwise it is the reverse.
                val sendUid =
                    if (isCustomer) remoteUserData.oppositeId else UserInfo.getUserId()
                        .toLong()
                val receiveUid =
                    if (isCustomer) UserInfo.getUserId().toLong() else remoteUserData.oppositeId
                dataRepository.sendLinkReceivedDot(
                    linkPrepareId,
                    linkStartBy,
                    mode,
                    sendUid,
                    receiveUid
                )
            } catch (exception: Exception) {
                LogUtils.e(TAG, "linkReceivedDot fail$exception")
                CrashReporter.report(exception)
            }
        }
    }

    private fun showToastMessage(toastMessage: String) {
        ToastUtils.show(toastMessage)
    }

    /**
     * RTC engine errors are reported as link failures, with the code as the reason and an empty
     * detail; the status is not changed here.
     */
    override fun onError(code: Int) {
        LogUtils.w(TAG, "onError $code")
        onLinkConnectFailed(code.toString(), "")
    }

    /**
     * A cancel for the current prepareId marks it invalid, so a later join command for the same id
     * quits the link instead of joining.
     */
    fun onCancelMessage(cancelMessage: CancelMessage) {
        if (!isCurrentPrepareId(cancelMessage.linkPrepareId)) {
            LogUtils.d(TAG, "mCancelMessage Discard prepareId " + cancelMessage.linkPrepareId)
            return
        }
        dataRepository.log(
            "mCancelMessage ",
            "prepareId = " + cancelMessage.linkPrepareId + " "
        )
        //通话前取消通话
        prepareStates[cancelMessage.linkPrepareId] = false
        changeLinkStatus(LinkType.TYPE_LINK_QUIT)
        showToast("通话取消")
    }

    /**
     * Two checks run in order. The prepareId must be the current one, or the message is dropped.
     * It must also still be true in prepareStates; a cancelled, rejected or unknown id is quit on
     * the server instead of joined.
     */
    fun onJoinCommand(joinCommandMessage: JoinCommandMessage) {
        if (!isCurrentPrepareId(joinCommandMessage.prepareId)) {
            LogUtils.d(
                TAG,
                "mJoinCommandMessage Discard prepareId " + joinCommandMessage.prepareId
            )
            return
        }
        if (!isPrepareIdAllowed(joinCommandMessage.prepareId)) {
            dataRepository.log(
                "mJoinCommandMessage_Outmoded",
                " prepareId = " + joinCommandMessage.prepareId + "  myUidLink = " + joinCommandMessage.uid + " "
            )
            // The liveData block in quitLink only runs once the LiveData has an active observer,
            // so the observation posted below is what actually sends the quit request.
            val linkQuit: LiveData<Resource<QuitResult>> =
                quitLink(joinCommandMessage.linkId)
            // The quit result is observed through MainHandler.post because LiveData only accepts
            // observeForever on the main thread.
            MainHandler.post({ observeLinkQuit(linkQuit) })
            return
        }
        LogUtils.d(TAG, "mJoinCommandMessage ")
        // The link id and publish URL are stored before the join because plugFlow and the periodic
        // reports read them from the remote user.
        changeRemoteUserInfo(
            linkId = joinCommandMessage.linkId,
            publishStreamUrl = joinCommandMessage.publishStreamUrl
        )
        joinToken = joinCommandMessage.token
        linkUid = joinCommandMessage.uid
        // Network tracking restarts with each join: both statuses go back to UNRECOGNIZED and both
        // times to now. The first quality callback therefore counts as a change.
        networkStatus = LinkStatus.STATUS.UNRECOGNIZED
        networkStatusTime = System.currentTimeMillis()
        lastNetworkStatus = LinkStatus.STATUS.UNRECOGNIZED
        lastNetworkStatusTime = System.currentTimeMillis()
        changeLinkStatus(LinkType.TYPE_LINK_LINKING)

        LinkRtcManager.attach(rtcEngine)
        rtcEngine.setChannelProfile(
            Constant.videoWidth,
            Constant.videoHeight
        )
        // joinChannel only starts the join. Success arrives later in onJoinChannelSuccess, which
        // calls connectLink.
        val result =
            rtcEngine.joinChannel(
                joinCommandMessage.channel,
                joinToken,
                linkUid
            )
        // 更新状态，才可以进行音频状态的反馈 因为join Channel 为异步消息
        linkJoinSuccess.set(true)
        LogUtils.d("BaseLinkRoomViewModelmJoinCommandMessage", "joinChannel result  $result")
        dataRepository.log(
            "mJoinCommandMessage",
            " prepareId = " + joinCommandMessage.prepareId + " myUidLink = " + joinCommandMessage.uid
                    + "  channel = " + joinCommandMessage.channel
        )
    }

    /**
     * Wraps a repository call in a liveData builder. The request runs when the LiveData gets an
     * active observer, and its result comes back as a success Resource or an error Resource
     * carrying the exception.
     */
    fun requestLinkInfo(linkId:Long,isFace: Boolean,isMuteAudio:Boolean): LiveData<Resource<LinkInfo>> {
        return liveData {
            try {
                emit(Resource.success(dataRepository.requestLinkInfo(linkId, isFace, isMuteAudio)))
            } catch (exception: Exception) {
                emit(Resource.error(message = exception.message, throwable = exception))
            }
        }
    }

    /**
     * Same single-request pattern as requestLinkInfo, for room info.
     */
    fun requestRoomInfo(linkId: Long): LiveData<Resource<RoomInfo>> {
        return liveData {
            try {
                emit(Resource.success(dataRepository.requestRoomInfo(linkId)))
            } catch (exception: Exception) {
                emit(Resource.error(message = exception.message, throwable = exception))
            }
        }
    }

    /**
     * Reads the link id and the face and mute flags from the stored remote user. Failures are
     * logged and reported but do not change the link status.
     */
    fun connectLink() {
        vmScope.launch {
            val remoteUserData = remoteUserInfo.value!!
            val linkId = remoteUserData.linkId
            val isFace = remoteUserData.isFace
            val isMuteAudio = remoteUserData.muteAudio
            try {
                dataRepository.connectLink(linkId, isFace, isMuteAudio)
                dataRepository.log(
                    "mLinkConnect success",
                    "prepareId = " + remoteUserInfo.value!!.prepareId + " linkId = " + linkId + "  isFace = " + isFace + "  muteAudio = " + isMuteAudio + " "
                )
                LogUtils.d(TAG, "mLinkConnect success")
            } catch (exception: Exception) {
                LogUtils.e(TAG, "mLinkConnect fail")
                CrashReporter.report(exception)
                dataRepository.log(
                    "mLinkConnect fail",
                    "prepareId = " + remoteUserInfo.value!!.prepareId + " linkId = " + linkId + " error " + exception
                )
            }
        }
    }

    /**
     * Logs and reports a failure for the stored link id. It never changes the link status itself;
     * callers that end the call do so separately.
     */
    fun onLinkConnectFailed(reason: String?, detail: String?) {
        vmScope.launch {
            try {
                val prepareId = remoteUserInfo.value!!.prepareId
                dataRepository.log(
                    "mLinkConnectFailed ",
                    "prepareId = " + prepareId + " linkId = " + remoteUserInfo.value!!.linkId + " reason = " + reason + " detail = " + detail + " "
                )
                dataRepository.reportLinkFailed(remoteUserInfo.value!!.linkId, reason, detail)
                LogUtils.d(TAG, "mLinkConnectFailed success")
            } catch (exception: Exception) {
                CrashReporter.report(exception)
                LogUtils.d(
                    TAG,
                    "mLinkConnectFailed fail prepareId = " + remoteUserInfo.value!!.prepareId + "  " + exception
                )
            }
        }
    }

    /**
     * Each report sends both network statuses with their change times and the subclass record. The
     * server reply is then applied through checkAdjustLinkStatusAndTime, which can start
     * forwarding, end the call or correct linkTime.
     */
    fun reportLinkDot() {
        vmScope.launch {
            LogUtils.d(TAG, "mLinkDot  linkId = ${remoteUserInfo.value!!.linkId}")
            val linkId = remoteUserInfo.value!!.linkId
            try {
                val linkStatusMessage = dataRepository.reportLinkDot(
                    linkId,
                    networkStatus,
                    lastNetworkStatus,
                    networkStatusTime,
                    lastNetworkStatusTime,
                    linkDotRecord
                )
                checkAdjustLinkStatusAndTime(linkStatusMessage)
                LogUtils.d(TAG, "mLinkDot success")
                dataRepository.log(
                    "mLinkDot success",
                    "prepareId = " + remoteUserInfo.value!!.prepareId + "  linkId = " + linkId + " }" + " isFace = " + remoteUserInfo.value?.isFace
                )
            } catch (exception: Exception) {
                LogUtils.e(TAG, "mLinkDot fail$exception")
                CrashReporter.report(exception)
                dataRepository.log(
                    "mLinkDot fail",
                    "prepareId = " + remoteUserInfo.value!!.prepareId + "  linkId = " + linkId + " error " + exception
                )
            }
        }
    }

    /**
     * The stored remote user's prepareId, not one derived from linkId, is marked invalid before
     * the request. It stays invalid even if the quit fails. As with every liveData builder here,
     * nothing happens until the result is observed.
     */
    fun quitLink(linkId: Long): LiveData<Resource<QuitResult>> {
        return liveData {
            try {
                prepareStates[remoteUserInfo.value!!.prepareId] = false
                val data = dataRepository.quitLink(linkId)
                emit(Resource.success(data))
                LogUtils.d(TAG, "mLinkQuit success")
                dataRepository.log(
                    "mLinkQuit success",
                    "prepareId = " + remoteUserInfo.value!!.prepareId + " linkId = " + linkId
                )
            } catch (exception: Exception) {
                emit(
                    Resource.error(
                        message = exception.message,
                        throwable = exception
                    )
                )
                CrashReporter.report(exception)
                LogUtils.e(TAG, "mLinkQuit $exception")
                dataRepository.log(
                    "mLinkQuit fail",
                    "prepareId = " + remoteUserInfo.value!!.prepareId + " linkId = " + linkId + " error " + exception
                )
            }
        }
    }

    /**
     * Same single-request pattern as requestLinkInfo.
     */
    fun fetchLinkUser(linkId: Long): LiveData<Resource<FetchUserResult>> {
        return liveData {
            try {
                emit(Resource.success(dataRepository.fetchLinkUser(linkId)))
            } catch (exception: Exception) {
                emit(Resource.error(message = exception.message, throwable = exception))
            }
        }
    }

    /**
     * observeForever has no lifecycle owner, so no lifecycle ever removes it. Each result goes to
     * onLinkQuitData, which passes the LiveData to LiveDataUtils.clear.
     */
    private fun observeLinkQuit(linkQuit: LiveData<Resource<QuitResult>>) {
        linkQuit.observeForever { linkQuitResource: Resource<QuitResult> ->
            this.onLinkQuitData(
                linkQuit,
                linkQuitResource
            )
        }
    }

    /**
     * Success and error end the same way: the LiveData is handed to LiveDataUtils.clear.
     */
    private fun onLinkQuitData(
        linkQuit: LiveData<Resource<QuitResult>>,
        quitResultResource: Resource<QuitResult>
    ) {
        LiveDataUtils.clear(linkQuit)
    }

    /**
     * A link start for the current prepareId starts stream forwarding; plugFlow ignores repeats
     * until resetLinkState clears its flag.
     */
    fun onLinkStartMessage(linkStartMessage: LinkStartMessage) {
        if (!isCurrentPrepareId(linkStartMessage.prepareId)) {
            LogUtils.d(
                TAG,
                "mLinkStartMessage Discard prepareId " + linkStartMessage.prepareId
            )
            return
        }
        val linkId = linkStartMessage.linkId
        val prepareId = linkStartMessage.prepareId
        LogUtils.d(
            TAG,
            "mLinkStartMessage" + "   linkId = " + linkId + "    prepareId == " + prepareId + "  beforeLinkId = " + remoteUserInfo.value!!.linkId + " "
        )
        dataRepository.log(
            "mLinkStartMessage ",
            "prepareId = " + linkStartMessage.prepareId + " "
        )
        plugFlow()
    }

    /**
     * A quit for the current prepareId marks it invalid and ends the call. A forbidden user uid
     * that is absent or 0 gives the normal end toast. A non-zero uid equal to the opposite user
     * shows the forbidden notice. Any other uid shows nothing.
     */
    fun onQuitLinkMessage(quitCommandMessage: QuitCommandMessage) {
        if (!isCurrentPrepareId(quitCommandMessage.prepareId)) {
            LogUtils.d(
                TAG,
                "mQuitLinkMic" + " localPrepareId = " + remoteUserInfo.value!!.prepareId + "  prepareId = " + quitCommandMessage.prepareId + " "
            )
            return
        }
        prepareStates[quitCommandMessage.prepareId] = false
        LogUtils.d(TAG, "mQuitLinkMic")
        changeLinkStatus(LinkType.TYPE_LINK_QUIT)
        if (0L == (quitCommandMessage.forbiddenUser?.uid ?: 0L)) {
            showToast("通话结束")
        } else {
            if (quitCommandMessage.forbiddenUser.uid == remoteUserInfo.value!!.oppositeId) {
                ForbiddenNotifier.show()
            }
        }
        dataRepository.log(
            "mQuitLinkMic",
            " prepareId = " + quitCommandMessage.prepareId + " forbiddenUserId = " + quitCommandMessage.forbiddenUser?.uid?.toString() + " forbiddenDuration = " + quitCommandMessage.forbiddenUser?.duration + " "
        )
    }

    /**
     * Works like onCancelMessage: it invalidates the current prepareId and ends the call, and only
     * the toast differs.
     */
    fun onRejectMessage(rejectMessage: RejectMessage) {
        if (!isCurrentPrepareId(rejectMessage.linkPrepareId)) {
            LogUtils.d(
                TAG,
                "mRejectMessage Discard prepareId " + rejectMessage.linkPrepareId
            )
            return
        }
        dataRepository.log(
            "mRejectMessage ",
            "prepareId = " + rejectMessage.linkPrepareId + " "
        )
        prepareStates[rejectMessage.linkPrepareId] = false
        changeLinkStatus(LinkType.TYPE_LINK_QUIT)
        showToast("对方已拒绝")
    }

    /**
     * Entry point for a new call. It adds this object as an RTC listener and an event listener,
     * then stores the remote user through postLinkStatusData. unRegisterListener is its
     * counterpart.
     */
    fun registerListeners(remoteUserData: RemoteUserData, linkType: LinkType) {
        RtcEventDispatcher.addListener(this)
        // Every type in EventTypes is registered, and onEvent acts on each of them.
        val eventList = EventTypes.all()
        for (eventType in eventList) {
            EventCenter.getInstance().register(eventType, this)
        }
        postLinkStatusData(remoteUserData, linkType)
    }

    /**
     * Type 0 restarts the 10-second check, so the call ends only if no other handled type arrives
     * within 10 seconds. Types 2, 3 and 5 remove the check and show the data-usage toast. Type 4
     * only removes it. Any other value leaves a pending check running.
     */
    private fun handleNetworkChange(networkType: Int) {
        dataRepository.log("onNetWorkChange", "networkType = $networkType")
        when (networkType) {
            0 -> {
                MainHandler.remove(networkCheckRunnable)
                MainHandler.postDelayed(networkCheckRunnable, 10 * 1000L)
            }
            2, 3, 5 -> {
                MainHandler.remove(networkCheckRunnable)
                showToast("当前为非Wi-Fi环境，请注意流量消耗")
            }
            4 -> {
                MainHandler.remove(networkCheckRunnable)
            }
        }
    }

    override fun onFirstLocalVideoFramePublished(elapsed: Int) {
        dataRepository.log(
            "onFirstLocalVideoFramePublished ",
            "prepareId = " + remoteUserInfo.value!!.prepareId + "  elapsed = " + elapsed + "  "
        )
    }

    /**
     * Posts without removing an earlier post, so a second call queues another run.
     */
    fun scheduleRemoteUserTimeout() {
        MainHandler.postDelayed(timeoutRunnable, 10 * 1000L)
    }

    /**
     * Deferred through MainHandler, the same path used for status changes, so it can be called
     * from coroutines and RTC callbacks alike.
     */
    fun showToast(toastMessage: String) {
        MainHandler.post { showToastMessage(toastMessage) }
    }


    /**
     * Only reports for linkUid or uid 0 count. The repository maps txQuality to a status. A change
     * stamps networkStatusTime and, if the new status is not STATUS_NORMAL, shows the bad-network
     * toast. lastNetworkStatus is updated from the same mapping, so the two pairs change together.
     */
    override fun onNetworkQuality(
        uid: Int,
        txQuality: Int,
        rxQuality: Int
    ) {
        super<RtcEventListener>.onNetworkQuality(uid, txQuality, rxQuality)
        LogUtils.d(
            TAG,
            "onNetworkQuality $uid txQuality=$txQuality rxQuality=$rxQuality my_uid_link=$linkUid"
        )
        if (uid != linkUid && uid != 0) {
            return
        }
        val status = dataRepository.getLinkStatus(txQuality)
        if (status != networkStatus) {
            networkStatusTime = System.currentTimeMillis()
            networkStatus = status
            handleNetworkQuality(
                status == LinkStatus.STATUS.STATUS_NORMAL,
                "onNetWorkQuality"
            )
        }
        val lastStatus = dataRepository.getLinkStatus(txQuality)
        if (lastStatus != lastNetworkStatus) {
            lastNetworkStatusTime = System.currentTimeMillis()
            lastNetworkStatus = lastStatus
        }
    }

    /**
     * Only a non-normal quality has an effect: a toast and a log line under the caller's name. It
     * never ends the call.
     */
    private fun handleNetworkQuality(isNormal: Boolean, methodName: String) {
        if (!isNormal) {
            showToast("网络状况不佳")
            dataRepository.log(methodName, "not good")
        }
    }

    /**
     * Logs on counts 0, 5, 10 and so on, while the counter grows on every callback.
     */
    override fun onRemoteVideoStats(remoteVideoStats: IRtcEngineEventHandler.RemoteVideoStats?) {
        if (remoteVideoStatsCount % 5 == 0) {
            dataRepository.log(
                "onRemoteVideoStats ",
                "prepareId = " + remoteUserInfo.value!!.prepareId + "  uid = " + remoteVideoStats?.uid + " "
            )
        }
        remoteVideoStatsCount++
    }

    /**
     * Same every-fifth sampling as onRemoteVideoStats, using its own counter.
     */
    override fun onLocalVideoStats(localVideoStats: IRtcEngineEventHandler.LocalVideoStats?) {
        if (localVideoStatsCount % 5 == 0) {
            dataRepository.log(
                "onLocalVideoStats ",
                "prepareId = " + remoteUserInfo.value!!.prepareId + "  qualityAdaptIndication = " + localVideoStats?.qualityAdaptIndication
                        + "  sentBitrate = " + localVideoStats?.sentBitrate + " "
            )
        }
        localVideoStatsCount++
    }

    /**
     * Removes the pending run and writes localTimeOut 0. The remote user therefore shows no
     * timeout afterwards, whether or not the timeout had already fired.
     */
    fun cancelRemoteUserTimeout() {
        MainHandler.remove(timeoutRunnable)
        changeRemoteUserInfo(localTimeOut = 0L)
    }

    override fun onRtcStats(rtcStats: Map<String, String>) {
        LogUtils.d(TAG, "onRtcStats $rtcStats")
    }

    /**
     * Removing the pending run first keeps a single report loop, even when onUserJoined fires more
     * than once.
     */
    fun scheduleLinkDot() {
        MainHandler.remove(linkDotRunnable)
        MainHandler.postDelayed(linkDotRunnable, 5 * 1000L)
    }

    fun cancelCallTimeout() {
        MainHandler.remove(callTimeoutRunnable)
    }

    /**
     * Posts the 30-second no-answer check without removing an earlier one; cancelCallTimeout stops
     * it.
     */
    fun scheduleCallTimeout() {
        MainHandler.postDelayed(callTimeoutRunnable, 30 * 1000L)
    }

    /**
     * Both the expiry warning and the token request fetch a new token for the current link id.
     */
    override fun onTokenPrivilegeWillExpire(token: String) {
        dataRepository.log(
            "onTokenPrivilegeWillExpire ",
            "prepareId = " + remoteUserInfo.value!!.prepareId
        )
        renewToken()
    }

    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        dataRepository.log(
            "onRemoteVideoStateChanged ",
            "prepareId = " + remoteUserInfo.value!!.prepareId + "  uid = " + uid + "  state = " + state + "  reason = " + reason
                    + "    elapsed = " + elapsed + " "
        )
    }

    override fun onLocalVideoStateChanged(state: Int, error: Int) {
        dataRepository.log(
            "onLocalVideoStateChanged ",
            "prepareId = " + remoteUserInfo.value!!.prepareId + "  state = " + state + "  error = " + error + " "
        )
    }

    override fun onLocalAudioStateChanged(state: Int, error: Int) {
        dataRepository.log(
            "onLocalAudioStateChanged ",
            "prepareId = " + remoteUserInfo.value!!.prepareId + "  state = " + state + "  error = " + error + " "
        )
    }

    override fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) {
        dataRepository.log(
            "onFirstLocalVideoFrame ",
            "prepareId = " + remoteUserInfo.value!!.prepareId + "  width = " + width + "  height = " + height + "  elapsed = " + elapsed
                    + "  "
        )
    }

    override fun onFirstLocalAudioFramePublished(elapsed: Int) {
        dataRepository.log(
            "onFirstLocalAudioFramePublished ",
            "prepareId = " + remoteUserInfo.value!!.prepareId + "  elapsed = " + elapsed + " "
        )
    }

    override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
        dataRepository.log(
            "onFirstRemoteVideoFrame ",
            "prepareId = " + remoteUserInfo.value!!.prepareId + "  uid = " + uid + "  width = " + width + "  height = " + height
                    + "    elapsed = " + elapsed + " "
        )
    }

    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        dataRepository.log(
            "onRemoteAudioStateChanged ",
            "prepareId = " + remoteUserInfo.value!!.prepareId + "  uid = " + uid + "  state = " + state + "  reason = " + reason
                    + "    elapsed = " + elapsed + " "
        )
    }

    override fun onVideoPublishStateChanged(
        channel: String?,
        oldState: Int,
        newState: Int,
        elapseSinceLastState: Int
    ) {
        dataRepository.log(
            "onVideoPublishStateChanged ",
            "prepareId = " + remoteUserInfo.value!!.prepareId + "  channel = " + channel + "  oldState = " + oldState + "  newState = "
                    + newState + " elapseSinceLastState = " + elapseSinceLastState
        )
    }

    /**
     * Any uid going offline ends the call; the uid is not compared with remoteUid.
     */
    override fun onUserOffline(uid: Int, reason: Int) {
        super<RtcEventListener>.onUserOffline(uid, reason)
        dataRepository.log(
            "onUserOffline ",
            "prepareId = " + remoteUserInfo.value!!.prepareId + " uid = " + uid + " elapsed = " + reason + "  "
        )
        changeLinkStatus(LinkType.TYPE_LINK_QUIT)
    }

    /**
     * Dispatches the event types registered in registerListeners by casting data to the matching
     * message class. Other types are ignored.
     */
    override fun onEvent(type: Int, data: Any?, extra: Any?) {
        when (type) {
            EventIds.reject -> onRejectMessage(data as RejectMessage)
            EventIds.cancel -> onCancelMessage(data as CancelMessage)
            EventIds.joinCommand -> onJoinCommand(data as JoinCommandMessage)
            EventIds.quitCommand -> onQuitLinkMessage(data as QuitCommandMessage)
            EventIds.linkStart -> onLinkStartMessage(data as LinkStartMessage)
        }
    }

    /**
     * Counterpart of registerListeners. It stops RTC and event callbacks and resets the link,
     * including leaving the channel. It also unregisters the receivers that init registered, so
     * after this call no headset or connectivity broadcasts are handled.
     */
    fun unRegisterListener() {
        RtcEventDispatcher.removeListener(this)
        resetLinkState()
        val eventList = EventTypes.all()
        for (eventType in eventList) {
            EventCenter.getInstance().unregister(eventType, this)
        }
        LiveDataUtils.clear(linkStatusLiveData)
        try {
            val headset = headsetReceiver
            if (headset != null) {
                AppInfo.getContext().unregisterReceiver(headset)
            }
            val connectivity = connectivityReceiver
            if (connectivity != null) {
                AppInfo.getContext().unregisterReceiver(connectivity)
            }
        } catch (e: Exception) {
            // 接收器未注册时注销会抛异常，忽略
        }
    }

    /**
     * The change is applied later through MainHandler, so linkStatus read right after this call
     * may still hold the old pair.
     */
    fun changeLinkStatus(linkStatusType: LinkType, updateAll: Boolean = false) {
        MainHandler.post { applyLinkStatus(updateAll, linkStatusType) }
    }

    /**
     * Forwards each argument, null ones included, to the repository in the same order. Callers
     * pass only the fields they change.
     */
    fun changeRemoteUserInfo(
        prepareId: Long? = null,
        isFace: Boolean? = null,
        isMuteAudio: Boolean? = null,
        linkId: Long? = null,
        linkTime: Long? = null,
        oppositeId: Long? = null,
        remoteUid: Long? = null,
        publishStreamUrl: String? = null,
        localTimeOut: Long? = null,
        startTime: Long? = null,
        enterTime: Long? = null,
        isVideo: Boolean? = null,
        isHandFreeStatus: Boolean? = null
    ) {
        dataRepository.updateRemoteUserInfo(
            prepareId,
            isFace,
            isMuteAudio,
            linkId,
            linkTime,
            oppositeId,
            remoteUid,
            publishStreamUrl,
            localTimeOut,
            startTime,
            enterTime,
            isVideo,
            isHandFreeStatus
        )
    }

    /**
     * Reports the opposite user for the current prepareId. A failure emits Resource.fail(0, null)
     * rather than an error Resource, so the exception itself reaches only the log and the crash
     * reporter.
     */
    fun reportUser(actionName: String, reason: String): LiveData<Resource<ReportResult>> {
        return liveData {
            try {
                val data = dataRepository.reportUser(
                    remoteUserInfo.value!!.prepareId,
                    actionName,
                    reason
                )
                emit(Resource.success(data))
                LogUtils.d(TAG, "reportUser = $actionName  reason = $reason ")
            } catch (exception: Exception) {
                emit(Resource.fail(0, null))
                CrashReporter.report(exception)
                LogUtils.e(TAG, "error $exception")
            }
        }
    }

    /**
     * Stores the remote user and marks its prepareId valid for a later join command. It then sets
     * both halves of the status pair to linkType and sends the received dot if linkType is
     * TYPE_LINK_WAIT_ANSWER.
     */
    fun postLinkStatusData(remoteUserData: RemoteUserData, linkType: LinkType) {
        dataRepository.saveRemoteUser(remoteUserData)
        prepareStates[remoteUserData.prepareId] = true
        changeLinkStatus(linkType, true)
        linkReceivedDot(linkType)
    }

    /**
     * Leaves the channel first, while linkJoinSuccess still says joined. It then clears the uids,
     * the report loop, the remote timeout, the timer and the forwarding flag, so the next link can
     * start forwarding again.
     */
    fun resetLinkState() {
        leaveChannel()

        remoteUid = 0
        linkUid = 0
        MainHandler.remove(linkDotRunnable)
        // 取消超时判断
        cancelRemoteUserTimeout()
        cancelTimer()
        plugFlowStarted.set(false)
        dataRepository.updateRemoteUserInfo(localTimeOut = 0L)
    }

    /**
     * getAndSet makes the leave happen at most once per join command, however many paths call it.
     */
    fun leaveChannel() {
        if (linkJoinSuccess.getAndSet(false)) {
            rtcEngine.leaveChannel()
            dataRepository.log(
                "leve",
                " prepareId = " + remoteUserInfo.value!!.prepareId + " linkId = " + (remoteUserInfo.value?.linkId ?: 0L)
            )
        }
    }

    /**
     * Arrival of the remote user marks the call linked and starts both the per-second timer and
     * the five-second report loop.
     */
    override fun onUserJoined(uid: Int, elapsed: Int) {
        LogUtils.e(TAG, "onUserJoined uid = $uid   elapsed = $elapsed")
        remoteUid = uid
        scheduleLinkDot()
        startTimer()
        changeLinkStatus(LinkType.TYPE_LINK_LINKED)
        dataRepository.log(
            "onUserJoined ",
            "prepareId = " + remoteUserInfo.value!!.prepareId
                    + " uid = " + uid + " elapsed = " + elapsed + "  "
        )
    }

    /**
     * A LINKING reply starts forwarding if it has not started yet; a STOPPED reply ends the call.
     * The call length is server time minus start time in milliseconds, clamped at 0: systemTime
     * 1000 s and startAt 970 s give a linkTime of 30000.
     */
    fun checkAdjustLinkStatusAndTime(linkStatusMessage: LinkStatusMessage) {
        val linkId = linkStatusMessage.linkId
        val prepareId = linkStatusMessage.prepareId
        LogUtils.d(
            TAG, "checkAdjustLinkStatusAndTime" + "  linkId = " + linkId + "    prepareId == " + prepareId
                    + " beforeLinkId " + remoteUserInfo.value?.linkId + " status " + linkStatusMessage.status
        )
        if (!isCurrentPrepareId(linkStatusMessage.prepareId)) {
            LogUtils.d(
                TAG,
                "checkAdjustLinkStatusAndTime Discard prepareId " + linkStatusMessage.prepareId
            )
            return
        }
        if (linkStatusMessage.status == Link.STATUS.STATUS_LINKING) {
            if (!plugFlowStarted.get()) {
                LogUtils.d(TAG, "checkAdjustLinkStatusAndTime into ")
                plugFlow()
            }
        } else if (linkStatusMessage.status == Link.STATUS.STATUS_STOPPED) {
            changeLinkStatus(LinkType.TYPE_LINK_QUIT)
        }
        val time =
            (linkStatusMessage.systemTime.seconds - linkStatusMessage.startAt.seconds) * 1000
        changeRemoteUserInfo(linkTime = max(time, 0L))
    }

    /**
     * True only when a remote user exists with a non-zero prepareId equal to the argument. With no
     * user, null != 0 passes but null == prepareId fails, so the result is false. A stored
     * prepareId of 0 also gives false.
     */
    open fun isCurrentPrepareId(prepareId: Long): Boolean {
        if (remoteUserInfo.value?.prepareId != 0L) {
            if (remoteUserInfo.value?.prepareId == prepareId) {
                return true
            }
        }
        return false
    }

    /**
     * An id never posted through postLinkStatusData counts as not allowed, the same as an id set
     * to false.
     */
    fun isPrepareIdAllowed(prepareId: Long): Boolean {
        return prepareStates[prepareId] ?: false
    }

    /**
     * Starts forwarding once per link. It builds a surface texture of the configured video size
     * and attaches it to LinkRtcManager with the frame rate. It then starts a preview if a publish
     * URL is stored and applies the stored hands-free setting.
     */
    private fun plugFlow() {
        // 避免多次重启推流
        if (plugFlowStarted.get()) {
            LogUtils.d(TAG, "checkAndStartPlugFlow alert Start")
            return
        }
        LogUtils.d(TAG, "checkAndStartPlugFlow ")
        val surfaceTexture: SurfaceTexture =
            rtcEngine.createSurfaceTexture(
                Constant.videoWidth,
                Constant.videoHeight
            )
        LinkRtcManager.attachPlugFlow(
            surfaceTexture,
            Constant.videoWidth,
            Constant.videoHeight,
            Constant.videoFrameRate
        )
        plugFlowStarted.getAndSet(true)
        val publishStreamUrl = remoteUserInfo.value?.publishStreamUrl
        if (publishStreamUrl != null) {
            rtcEngine.startPreview(publishStreamUrl, false)
        }
        setDefaultAudioRoute(remoteUserInfo.value!!.handFreeStatus)
    }

    /**
     * The engine's default route is always set. The current route changes only after a join
     * command has set linkJoinSuccess.
     */
    fun setDefaultAudioRoute(isHandFreeStatus: Boolean) {
        rtcEngine.setDefaultAudioRouteSpeakerphone(isHandFreeStatus)
        LogUtils.d(
            TAG,
            "setDefaultAudioRouteSpeakerphone  linkJoinSuccessStatus = $linkJoinSuccess  isHandFreeStatus  = $isHandFreeStatus"
        )
        if (linkJoinSuccess.get()) {
            applyAudioRoute(isHandFreeStatus)
        }
    }

    /**
     * A wired headset forces the speakerphone off, whatever isHandFreeStatus says.
     */
    private fun applyAudioRoute(isHandFreeStatus: Boolean) {
        val audioManager =
            AppInfo.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (audioManager.isWiredHeadsetOn) {
            // 插着耳机
            rtcEngine.setSpeakerphoneOn(false)
        } else {
            rtcEngine.setSpeakerphoneOn(isHandFreeStatus)
        }
    }

    override fun onWarning(warn: Int) {
        LogUtils.w(TAG, "onWarning $warn")
        dataRepository.log(
            "onWarning ",
            "prepareId = " + remoteUserInfo.value!!.prepareId + " err = " + warn + "  "
        )
        super<RtcEventListener>.onWarning(warn)
    }


    /**
     * Joining the channel triggers the server-side connect call.
     */
    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        LogUtils.w(TAG, "onJoinChannelSuccess channel=$channel uid=$uid, elapsed=$elapsed")
        connectLink()
    }

    override fun onRequestToken() {
        dataRepository.log(
            "onRequestToken ",
            "prepareId = " + remoteUserInfo.value!!.prepareId
        )
        renewToken()
    }

    /**
     * The new token goes only to the engine. On failure the engine keeps its old token, and the
     * error is logged and reported.
     */
    private fun renewToken() {
        vmScope.launch {
            try {
                val tokenResponse = dataRepository.renewToken(remoteUserInfo.value!!.linkId)
                rtcEngine.updateToken(tokenResponse.token)
                dataRepository.log(
                    "renewToken ",
                    "" + " success  prepareId = " + remoteUserInfo.value!!.prepareId
                )
            } catch (exception: Exception) {
                LogUtils.d(TAG, "renewToken fail $exception")
                dataRepository.log(
                    "renewToken ",
                    " fail   prepareId = " + remoteUserInfo.value!!.prepareId
                )
                CrashReporter.report(exception)
            }
        }
    }

    /**
     * Only CONNECTION_STATE_FAILED counts as a failure, reported with the numeric reason. Other
     * states are only logged.
     */
    override fun onConnectionStateChanged(state: Int, reason: Int) {
        dataRepository.log(
            "onConnectionStateChanged ",
            "prepareId = " + remoteUserInfo.value!!.prepareId
                    + " state = " + state + " reason = " + reason + " "
        )
        if (state == Constants.CONNECTION_STATE_FAILED) {
            onLinkConnectFailed(reason.toString(), "CONNECTION_STATE_FAILED")
        }
    }


    /**
     * Cancels any running timer first, so each onUserJoined leaves a single timer. The tick values
     * are not used; each tick only triggers an update. Ticks are produced on the IO dispatcher,
     * while collection runs in vmScope.
     */
    private fun startTimer() {
        cancelTimer()
        timerJob = flow<Int> {
            var tick = 0
            while (true) {
                delay(1000)
                emit(tick++)
            }
        }
            .flowOn(Dispatchers.IO)
            .onEach {
                // Reads the current linkTime on every tick, so a server correction is carried
                // forward: 30000 becomes 33000 after three ticks, until the next report rewrites
                // it.
                changeRemoteUserInfo(linkTime = remoteUserInfo.value!!.linkTime + 1000L)
            }.launchIn(vmScope)
    }

    fun cancelTimer() {
        timerJob?.cancel()
    }

    /**
     * Any current status other than TYPE_LINK_QUIT counts as linking, including the initial
     * UNRECOGNIZED.
     */
    fun isLinking(): Boolean {
        return linkStatusLiveData.value!!.second != LinkType.TYPE_LINK_QUIT
    }

    override fun onNetworkTypeChanged(type: Int) {
        dataRepository.log(
            "onNetworkTypeChanged ",
            "prepareId = " + remoteUserInfo.value!!.prepareId + " type = " + type
        )
    }

    /**
     * Acts on the broadcast's state extra. A value of 1 reapplies the route with hands-free off,
     * and applyAudioRoute also keeps the speaker off while a wired headset is in. A value of 0,
     * any other value, or no extra does nothing.
     */
    inner class HeadsetPlugReceiver : BroadcastReceiver() {
        override fun onReceive(
            context: Context?,
            intent: Intent?
        ) {
            if (null == intent) {
                return
            }
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                } else if (intent.getIntExtra("state", 0) == 1) {
                    setDefaultAudioRoute(false)
                }
            }
        }
    }

    /**
     * Every connectivity broadcast goes through handleNetworkChange. Type 0 additionally gets the
     * bad-network toast and a log line, but the call only ends if the 10-second check fires.
     */
    inner class ConnectivityReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent!!.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                val networkType = NetworkUtils.getNetworkType(context)
                handleNetworkChange(networkType)
                if (networkType != 0) {
                } else {
                    handleNetworkQuality(false, "BroadcastReceiver")
                }
            }
        }
    }

}
