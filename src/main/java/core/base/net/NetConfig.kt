/*
 * Reads the gRPC address from the system property grpc.server, else the in-process server.
 */
package core.base.net

import base.channel.ChannelManager

/**
 * 服务地址配置：gRPC 地址取自系统属性 grpc.server，默认进程内后端
 */
object NetConfig {
    val SIX_GRPC_SERVER_URL: String = System.getProperty("grpc.server") ?: ChannelManager.IN_PROCESS_SERVER
}
