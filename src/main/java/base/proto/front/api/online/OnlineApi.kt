/*
 * Wraps a channel in the online service's asynchronous gRPC stub.
 */
package base.proto.front.api.online

import io.grpc.Channel

/**
 * 在线状态服务（心跳）
 */
object OnlineApi {
    fun create(channel: Channel): OnlineGrpc.OnlineStub = OnlineGrpc.newStub(channel)
}
