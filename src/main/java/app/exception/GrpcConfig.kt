package app.exception

import java.util.concurrent.ConcurrentHashMap

/**
 * 按编号登记的 gRPC 服务地址，ChannelManager 从这里取地址
 */
object GrpcConfig {
    private val servers = ConcurrentHashMap<Int, String>()

    fun setServer(index: Int, url: String) {
        servers[index] = url
    }

    fun getServer(index: Int): String? = servers[index]
}
