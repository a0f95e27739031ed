package base.channel

import io.grpc.Channel
import io.grpc.ManagedChannel
import io.grpc.ManagedChannelBuilder
import io.grpc.inprocess.InProcessChannelBuilder

/**
 * Hands out the one gRPC channel to the app server. The server comes from the [server] setting:
 * "host:port" (or any gRPC target with a ':') for a real server, otherwise the name of an
 * in-process server. By default it is the in-process backend replacement, [IN_PROCESS_SERVER].
 */
object ChannelManager {
    /** The name the in-process backend replacement serves under: the default server. */
    const val IN_PROCESS_SERVER = "backend"

    private var channel: ManagedChannel? = null
    private var channelServer: String? = null

    /** The server setting; a change takes effect at the next getChannel. */
    @Volatile
    var server: String = IN_PROCESS_SERVER

    @Synchronized
    fun getChannel(): Channel {
        val target = server
        val current = channel
        if (current != null && target == channelServer && !current.isShutdown) return current
        current?.shutdown()
        val built = if (target.contains(':')) {
            ManagedChannelBuilder.forTarget(target).usePlaintext().build()
        } else {
            InProcessChannelBuilder.forName(target).build()
        }
        channel = built
        channelServer = target
        return built
    }
}
