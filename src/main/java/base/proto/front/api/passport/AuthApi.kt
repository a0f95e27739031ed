/*
 * Wraps a channel in the login-auth service's asynchronous gRPC stub.
 */
package base.proto.front.api.passport

import com.jj.qx.frontend.passport.AuthGrpc
import io.grpc.Channel

/**
 * 登录认证服务
 */
object AuthApi {
    fun create(channel: Channel): AuthGrpc.AuthStub = AuthGrpc.newStub(channel)
}
