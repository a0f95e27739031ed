/*
 * Wraps a channel in the account user service's asynchronous gRPC stub.
 */
package base.proto.front.api.passport

import com.jj.qx.frontend.passport.UserGrpc
import io.grpc.Channel

/**
 * 账号用户服务（取消注销、忙碌状态上报）
 */
object UserApi {
    fun create(channel: Channel): UserGrpc.UserStub = UserGrpc.newStub(channel)
}
