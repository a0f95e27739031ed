/*
 * Holds the remote user of the current call as LiveData and wraps the link service's gRPC calls.
 * Each request builds a fresh coroutine stub on ChannelManager's channel and either returns the
 * response or throws. updateRemoteUserInfo merges the given fields into the current
 * RemoteUserData. publish then sets or posts that object, depending on the calling thread, so
 * observers receive the merged state.
 */
package app.data.repository

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.remote.user.RemoteUserData
import base.channel.ChannelManager
import com.account.report.ReportResult
import com.jj.qx.frontend.frontend.dot.CommonDotGrpcKt.CommonDotCoroutineStub
import com.jj.qx.frontend.frontend.dot.CommonDotOuterClass.LinkReceivedDot
import com.jj.qx.link.dot.data.LinkDotData
import com.jj.qx.link.entity.base.LinkStatusOuterClass.LinkStatus
import com.jj.qx.link.response.FetchUserResult
import com.jj.qx.link.response.LinkInfo
import com.jj.qx.link.response.LinkStatusMessage
import com.jj.qx.link.response.QuitResult
import com.jj.qx.link.response.RenewTokenResult
import com.jj.qx.link.response.RoomInfo
import com.jj.qx.link.service.LinkDotRequest
import com.jj.qx.link.service.LinkFailedRequest
import com.jj.qx.link.service.LinkIdRequest
import com.jj.qx.link.service.LinkInfoRequest
import com.jj.qx.link.service.LinkServiceGrpcKt.LinkServiceCoroutineStub
import com.jj.qx.link.service.ReportUserRequest
import logging.FileLogger

/**
 * The current call's remote user and the link requests of a link room. The requests throw when
 * they fail.
 */
class LinkDataRepository {
    /**
     * Empty until the first publish; updateRemoteUserInfo starts from a new RemoteUserData while
     * it is empty.
     */
    val remoteUserInfo = MutableLiveData<RemoteUserData>()

    /**
     * A new stub per call, so each request uses whichever channel ChannelManager holds at that
     * moment.
     */
    private fun linkService() = LinkServiceCoroutineStub(ChannelManager.getChannel())

    fun log(tag: String, msg: String) {
        FileLogger.getInstance().log(tag, msg)
    }

    suspend fun sendLinkReceivedDot(
        prepareId: Long,
        startBy: LinkReceivedDot.LinkStartBy,
        mode: LinkReceivedDot.LinkMode,
        sendUid: Long,
        receiveUid: Long
    ) {
        // Sent on the dot service rather than the link service; its reply is discarded.
        CommonDotCoroutineStub(ChannelManager.getChannel()).linkReceived(
            LinkReceivedDot.newBuilder().setLinkPrepareId(prepareId).setLinkStartBy(startBy)
                .setLinkMode(mode).setSendUid(sendUid).setReceiveUid(receiveUid).build()
        )
    }

    /**
     * Shared by getLinkInfo and connect, which send the same three fields.
     */
    private fun linkInfoRequest(linkId: Long, isFace: Boolean, isMuteAudio: Boolean) =
        LinkInfoRequest.newBuilder().setLinkId(linkId).setIsFace(isFace).setMuteAudio(isMuteAudio).build()

    private fun linkIdRequest(linkId: Long) = LinkIdRequest.newBuilder().setLinkId(linkId).build()

    suspend fun requestLinkInfo(linkId: Long, isFace: Boolean, isMuteAudio: Boolean): LinkInfo =
        linkService().getLinkInfo(linkInfoRequest(linkId, isFace, isMuteAudio))

    suspend fun requestRoomInfo(linkId: Long): RoomInfo = linkService().getRoomInfo(linkIdRequest(linkId))

    suspend fun connectLink(linkId: Long, isFace: Boolean, isMuteAudio: Boolean) {
        linkService().connect(linkInfoRequest(linkId, isFace, isMuteAudio))
    }

    /**
     * Proto string setters reject null, so a missing reason or detail is sent as an empty string.
     */
    suspend fun reportLinkFailed(linkId: Long, reason: String?, detail: String?) {
        linkService().reportFailed(
            LinkFailedRequest.newBuilder().setLinkId(linkId).setReason(reason ?: "").setDetail(detail ?: "").build()
        )
    }

    /**
     * Each STATUS goes through statusNumber because the request takes the raw int value, which
     * UNRECOGNIZED cannot supply.
     */
    suspend fun reportLinkDot(
        linkId: Long,
        networkStatus: LinkStatus.STATUS,
        lastNetworkStatus: LinkStatus.STATUS,
        networkStatusTime: Long,
        lastNetworkStatusTime: Long,
        record: LinkDotData
    ): LinkStatusMessage = linkService().dot(
        LinkDotRequest.newBuilder().setLinkId(linkId)
            .setNetworkStatusValue(statusNumber(networkStatus))
            .setLastNetworkStatusValue(statusNumber(lastNetworkStatus))
            .setNetworkStatusTime(networkStatusTime)
            .setLastNetworkStatusTime(lastNetworkStatusTime)
            .setRecord(record).build()
    )

    // UNRECOGNIZED has no number: it is sent as 0, unspecified.
    private fun statusNumber(status: LinkStatus.STATUS) =
        if (status == LinkStatus.STATUS.UNRECOGNIZED) 0 else status.number

    suspend fun quitLink(linkId: Long): QuitResult = linkService().quit(linkIdRequest(linkId))

    /**
     * Same link-id request as quit and renewToken; only the called method differs.
     */
    suspend fun fetchLinkUser(linkId: Long): FetchUserResult = linkService().fetchUser(linkIdRequest(linkId))

    /**
     * Keyed by prepareId, the id of the prepared link, not by linkId.
     */
    suspend fun reportUser(prepareId: Long, actionName: String, reason: String): ReportResult =
        linkService().reportUser(
            ReportUserRequest.newBuilder().setPrepareId(prepareId).setActionName(actionName).setReason(reason).build()
        )

    suspend fun renewToken(linkId: Long): RenewTokenResult = linkService().renewToken(linkIdRequest(linkId))

    /**
     * Agora's quality: 3 (poor) is POOR, 4 to 6 (bad, very bad, down) are BAD, anything else
     * (unknown, excellent, good) is NORMAL.
     */
    fun getLinkStatus(txQuality: Int): LinkStatus.STATUS = when (txQuality) {
        // Values outside the listed ones, such as 0 or 9, also fall through to STATUS_NORMAL.
        3 -> LinkStatus.STATUS.STATUS_POOR
        4, 5, 6 -> LinkStatus.STATUS.STATUS_BAD
        else -> LinkStatus.STATUS.STATUS_NORMAL
    }

    /**
     * Each non-null argument is written into the current remote user, which is then published
     * again. RemoteUserData has no field for remoteUid, startTime or enterTime, so those are not
     * kept.
     */
    fun updateRemoteUserInfo(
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
        // The current object is changed in place, so observers already holding it see the new
        // fields before the next delivery. With no value yet, a new RemoteUserData with its
        // defaults is used.
        val data = remoteUserInfo.value ?: RemoteUserData()
        // let skips null arguments: a call naming only linkId = 5 changes linkId and leaves every
        // other field as it was.
        prepareId?.let { data.prepareId = it }
        isFace?.let { data.isFace = it }
        isMuteAudio?.let { data.muteAudio = it }
        linkId?.let { data.linkId = it }
        linkTime?.let { data.linkTime = it }
        oppositeId?.let { data.oppositeId = it }
        publishStreamUrl?.let { data.publishStreamUrl = it }
        localTimeOut?.let { data.localTimeOut = it }
        isVideo?.let { data.isVideo = it }
        isHandFreeStatus?.let { data.handFreeStatus = it }
        // Publishing the same instance again makes LiveData notify observers of the merged fields.
        publish(data)
    }

    /**
     * Replaces the whole remote user instead of merging fields.
     */
    fun saveRemoteUser(data: RemoteUserData) {
        publish(data)
    }

    // Callers run on the main thread and on the view model's IO and event threads.
    private fun publish(data: RemoteUserData) {
        // LiveData's setValue is allowed only on the main thread. postValue delivers later on the
        // main thread, and posts made before delivery collapse to the last one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            remoteUserInfo.value = data
        } else {
            remoteUserInfo.postValue(data)
        }
    }
}
