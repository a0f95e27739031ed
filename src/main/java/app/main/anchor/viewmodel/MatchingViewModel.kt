package app.main.anchor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.main.anchor.bean.matching.MatchingInfo
import base.channel.ChannelManager
import base.common.user.UserInfo
import base.common.viewmodel.BaseViewModel
import com.base.livedata.LiveDataUtils
import com.base.livedata.Resource
import com.jj.qx.frontend.frontend.match.MatchOuterClass.GetOne
import com.jj.qx.link.response.LinkInfo
import com.peiliao.imchat.CloseMatchingFromType
import core.common.RecordHolder
import core.proto.api.frontend.match.model.MatchGrpcKt.MatchCoroutineStub
import core.proto.api.frontend.match.model.MatchingCloseRequest
import core.proto.api.frontend.match.model.MatchingOpenRequest
import core.proto.api.frontend.match.model.MatchingOpenResponse
import core.proto.api.frontend.match.model.MatchingUser
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.FileLogger

/**
 * The anchor's speed matching, shared by the small window and the matching page: the session
 * state and the match service calls (open/recover, poll for one user, ack, close).
 */
class MatchingViewModel : BaseViewModel() {
    private val matchingInfoLive = MutableLiveData<MatchingInfo>()
    val matchingInfo: LiveData<MatchingInfo> get() = matchingInfoLive

    private val smallWindowLive = MutableLiveData(false)
    val smallWindowStatus: LiveData<Boolean> get() = smallWindowLive

    /** Set once the polling of the open session has been taken up. */
    val isJoined = AtomicBoolean(false)

    /** Failed polls in a row. */
    var errorCount = 0
        private set

    @Volatile
    private var linkInfo: LinkInfo? = null

    /** The user the last poll got, whom the ack accepts. */
    @Volatile
    private var matchedUid = 0L

    private fun match() = MatchCoroutineStub(ChannelManager.getChannel())

    private fun <T> request(call: suspend () -> T): LiveData<Resource<T>> = liveData {
        emit(
            try {
                Resource.success(call())
            } catch (e: Exception) {
                log("request", "failed: $e")
                Resource.error(e.message, e)
            }
        )
    }

    /** A (re)opened session starts with no failed polls. */
    fun refreshMatching() {
        errorCount = 0
    }

    /** The small window is going away: drops its observers, the call in progress and the polling state. */
    fun clear() {
        LiveDataUtils.clear(matchingInfoLive)
        LiveDataUtils.clear(smallWindowLive)
        resetPolling()
    }

    private fun resetPolling() {
        linkInfo = null
        isJoined.set(false)
        errorCount = 0
    }

    /**
     * Opens a session: manual matching waits in the small window, automatic matching brings up
     * the matching page (see AnchorMatchingPage).
     */
    fun openMatching(isVideo: Boolean, autoMatchingSwitch: Boolean) {
        uiScope().launch {
            try {
                val rsp = match().open(MatchingOpenRequest.newBuilder().setIsVideo(isVideo).build())
                resetPolling()
                // The page's session observer opens the automatic page only once the small window is gone.
                if (autoMatchingSwitch) smallWindowLive.value = false
                matchingInfoLive.value = MatchingInfo(true, autoMatchingSwitch, rsp.startId, isVideo, rsp.dayLeftTimes)
                if (!autoMatchingSwitch) smallWindowLive.value = true
            } catch (e: Exception) {
                log("open", "failed: $e")
            }
        }
    }

    /** Ends the session locally. */
    fun resetMatchingState() {
        resetPolling()
        matchingInfoLive.value?.let { if (it.isOpen) matchingInfoLive.value = it.copy(isOpen = false) }
    }

    fun setRecovering(recovering: Boolean) {
        RecordHolder.get(UserInfo.getUserId()).setRecovering(recovering)
    }

    /**
     * Closes the session: locally when isClose, and on the server when notifyServer.
     */
    fun closeMatchingState(isClose: Boolean, notifyServer: Boolean) {
        val info = matchingInfoLive.value ?: return
        if (notifyServer) sendClose(info.startId, 0)
        if (isClose && info.isOpen) matchingInfoLive.value = info.copy(isOpen = false)
    }

    fun log(tag: String, msg: String) {
        FileLogger.getInstance().log("Matching_$tag", msg)
    }

    /** Accepts the user the last poll got, in session startId. */
    fun getSingleMatching(isVideo: Boolean, startId: Long): LiveData<out Resource<*>> = request {
        match().ackOne(GetOne.Ack.newBuilder().setStartId(startId).setIsVideo(isVideo).setUid(matchedUid).build())
    }

    /**
     * Polls the open session once for a matched user; a failure counts in errorCount. While the session is open and
     * no one is matched, the answer comes after POLL_PAUSE_MS, so the next poll waits.
     */
    fun getSingleMatchingUser(): LiveData<Resource<MatchingUser>> {
        val info = matchingInfoLive.value ?: MatchingInfo()
        return liveData {
            emit(
                try {
                    val user = match().getOne(
                        GetOne.Req.newBuilder().setStartId(info.startId).setIsVideo(info.isVideo).build()
                    )
                    errorCount = 0
                    if (user.isGot) matchedUid = user.uid else if (user.isMatching) delay(POLL_PAUSE_MS)
                    Resource.success(user)
                } catch (e: Exception) {
                    errorCount++
                    log("getSingleMatchingUser", "failed: $e")
                    Resource.error(e.message, e)
                }
            )
        }
    }

    /** Reopens matching after a call. */
    fun getRecoverLiveData(isVideo: Boolean): LiveData<Resource<MatchingOpenResponse>> = request {
        match().open(MatchingOpenRequest.newBuilder().setIsVideo(isVideo).setIsRecover(true).build())
    }

    /**
     * Takes the reopened session: the small window shows it when showSmallWindow.
     */
    fun updateRecoverState(dayLeftTimes: Int, showSmallWindow: Boolean, isOpen: Boolean, startId: Long) {
        smallWindowLive.value = showSmallWindow
        val info = matchingInfoLive.value ?: MatchingInfo()
        matchingInfoLive.value = info.copy(isOpen = isOpen, startId = startId, dayLeftTimes = dayLeftTimes)
    }

    fun setLinkInfo(info: LinkInfo?) {
        linkInfo = info
    }

    fun currentLinkInfo(): LinkInfo? = linkInfo

    private fun sendClose(startId: Long, reason: Int) {
        uiScope().launch {
            try {
                match().close(MatchingCloseRequest.newBuilder().setStartId(startId).setReason(reason).build())
            } catch (e: Exception) {
                log("close", "failed: $e")
            }
        }
    }

    companion object {
        const val POLL_PAUSE_MS = 3_000L
        private val instance by lazy { MatchingViewModel() }

        @JvmStatic
        fun get(): MatchingViewModel = instance

        /** Closes matching everywhere, telling the server why. */
        @JvmStatic
        fun closeAll(type: CloseMatchingFromType) {
            val vm = get()
            vm.matchingInfoLive.value?.let { if (it.isOpen) vm.sendClose(it.startId, type.ordinal) }
            vm.smallWindowLive.value = false
            vm.resetMatchingState()
        }
    }
}
