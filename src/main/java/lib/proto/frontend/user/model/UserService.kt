package lib.proto.frontend.user.model

import base.channel.ChannelManager
import core.proto.common.EmptyMessage
import core.proto.user.UpdateUserInfoRequest
import core.proto.user.UserServiceGrpc
import io.grpc.stub.StreamObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * The user service for callers that work in a coroutine scope: each call goes to the async
 * UserServiceGrpc stub, unless the scope is no longer active.
 */
class UserService private constructor(private val scope: CoroutineScope) {
    private fun stub() = UserServiceGrpc.newStub(ChannelManager.getChannel())

    fun getUserInfo(req: GetUserInfoRequest, cb: StreamObserver<GetUserInfoResponse>) {
        if (scope.isActive) stub().getUserInfo(req, cb)
    }

    fun updateUserInfo(req: UpdateUserInfoRequest, cb: StreamObserver<EmptyMessage>) {
        if (scope.isActive) stub().updateUserInfo(req, cb)
    }

    companion object {
        @JvmStatic
        fun newStub(scope: CoroutineScope): UserService = UserService(scope)
    }
}
