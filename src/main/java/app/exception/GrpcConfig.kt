/*
 * Passes a gRPC server address, chosen by index, on to ChannelManager.
 */
package app.exception

import base.channel.ChannelManager

/**
 * 按编号登记 gRPC 服务地址；2 号是应用服务端，交给 ChannelManager
 */
object GrpcConfig {
    const val APP_SERVER = 2

    fun setServer(index: Int, url: String) {
        // Any other index is ignored and nothing is stored for it.
        if (index == APP_SERVER) {
            ChannelManager.server = url
        }
    }
}
