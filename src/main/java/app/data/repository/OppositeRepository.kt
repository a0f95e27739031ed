/*
 * Wraps the gRPC calls of another user's page: greetings, profile, black list and follow
 * relations, resource checks, page dots and reports. Each call builds a stub on ChannelManager's
 * current channel and returns the response as received. target(uid) builds the TargetUser that
 * most social and relation calls take.
 */
package app.data.repository

import api.model.OperationResult
import base.channel.ChannelManager
import base.proto.api.user.message.BlackListUpdateRequest
import base.proto.api.user.message.RelationServiceGrpcKt.RelationServiceCoroutineStub
import com.jj.qx.frontend.passport.resource.ResourceGrpcKt.ResourceCoroutineStub
import common.report.ReportReason
import core.base.app.AppInfo
import core.proto.common.EmptyMessage
import core.proto.user.UserServiceGrpcKt.UserServiceCoroutineStub
import lib.proto.frontend.user.model.GetUserInfoOption
import lib.proto.frontend.user.model.GetUserInfoRequest
import proto.chat.ChatGrpcKt.ChatCoroutineStub
import proto.chat.SayHelloRequest
import proto.chat.SayHelloResponse
import proto.social.BlockStatus
import proto.social.ReportRequest
import proto.social.SayHelloText
import proto.social.SocialGrpcKt.SocialCoroutineStub
import proto.social.TargetUser
import proto.social.resource.ResourceCheckResponse
import proto.user.UserInfoForMe

/**
 * The requests of another user's page. Each throws when the request fails.
 */
object OppositeRepository {
    /**
     * Returns the object itself, for callers that expect an instance accessor.
     */
    val instance get() = this

    private fun social() = SocialCoroutineStub(ChannelManager.getChannel())
    private fun relation() = RelationServiceCoroutineStub(ChannelManager.getChannel())
    private fun target(uid: Long) = TargetUser.newBuilder().setUid(uid).build()

    /**
     * Sent with an empty message, so the result depends on no argument from the caller.
     */
    suspend fun getSayHelloText(): SayHelloText = social().getSayHelloText(EmptyMessage.getDefaultInstance())

    /**
     * Goes through the chat service; firstSend and selectedHello are passed through unchanged.
     */
    suspend fun sendSayHello(uid: Long, firstSend: Boolean, selectedHello: Boolean): SayHelloResponse =
        ChatCoroutineStub(ChannelManager.getChannel()).sendSayHello(
            SayHelloRequest.newBuilder().setToUid(uid).setFirstSend(firstSend).setSelectedHello(selectedHello).build()
        )

    /**
     * Asks for the profile as well, through GetUserInfoOption withProfile.
     */
    suspend fun getUserInfo(uid: Long): UserInfoForMe =
        UserServiceCoroutineStub(ChannelManager.getChannel()).getUserInfoForMe(
            GetUserInfoRequest.newBuilder().setUid(uid)
                .setOption(GetUserInfoOption.newBuilder().setWithProfile(true)).build()
        )

    suspend fun getBlockStatus(uid: Long): BlockStatus = relation().getBlockStatus(target(uid))

    /**
     * isAdd true adds the user to the black list; false sends isCancel true to remove them. The
     * request also carries AppInfo.appId.
     */
    suspend fun adjustBlackStatus(uid: Long, isAdd: Boolean): OperationResult =
        relation().updateBlackList(
            BlackListUpdateRequest.newBuilder().setAppId(AppInfo.appId).setUid(uid).setIsCancel(!isAdd).build()
        )

    /**
     * Sent with an empty message; the check takes no target user.
     */
    suspend fun checkHaveTextOrAudioResource(): ResourceCheckResponse =
        ResourceCoroutineStub(ChannelManager.getChannel()).checkTextOrAudio(EmptyMessage.getDefaultInstance())

    /**
     * The reply is discarded; only a failure reaches the caller, as an exception.
     */
    suspend fun personalPageDot(uid: Long) {
        social().personalPageDot(target(uid))
    }

    /**
     * As with personalPageDot, only a failure is visible to the caller.
     */
    suspend fun sayHelloMark(uid: Long) {
        social().sayHelloMark(target(uid))
    }

    /**
     * follow and unFollow send the same TargetUser and return the server's OperationResult.
     */
    suspend fun follow(uid: Long): OperationResult = relation().follow(target(uid))

    suspend fun unFollow(uid: Long): OperationResult = relation().unFollow(target(uid))

    /**
     * Sends the reason's id rather than the enum; the reply is discarded.
     */
    suspend fun report(uid: Long, reason: ReportReason, content: String) {
        social().report(ReportRequest.newBuilder().setUid(uid).setReason(reason.id).setContent(content).build())
    }
}
