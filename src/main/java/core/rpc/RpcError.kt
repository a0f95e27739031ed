package core.rpc

import io.grpc.Status

/**
 * The kind of an RPC failure.
 */
enum class RpcError {
    /** The server could not be reached. */
    NETWORK,

    /** The deadline passed before the answer came. */
    TIMEOUT,

    /** The call was cancelled. */
    CANCELLED,

    /** The server answered with an error status. */
    SERVER;

    companion object {
        fun of(code: Status.Code): RpcError = when (code) {
            Status.Code.UNAVAILABLE -> NETWORK
            Status.Code.DEADLINE_EXCEEDED -> TIMEOUT
            Status.Code.CANCELLED -> CANCELLED
            else -> SERVER
        }
    }
}
