package core.rpc.callback

import android.os.Handler
import android.os.Looper
import core.rpc.RpcError
import io.grpc.Channel
import io.grpc.Status
import io.grpc.stub.StreamObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The observer of a unary gRPC call: the answer goes to onSuccess, a failure to onError with its
 * kind, status code and message, both on the main thread. Given a scope, delivery runs in that
 * scope on the main thread, so nothing is delivered once the scope is cancelled.
 */
abstract class RpcCallback<T>() : StreamObserver<T> {
    private var scope: CoroutineScope? = null

    /** channel: the channel the call runs on. */
    constructor(channel: Channel) : this()

    constructor(scope: CoroutineScope?) : this() {
        this.scope = scope
    }

    abstract fun onSuccess(response: T)

    abstract fun onError(error: RpcError, code: Int, message: String?, response: T?)

    override fun onNext(value: T) {
        deliver { onSuccess(value) }
    }

    override fun onError(t: Throwable) {
        val status = Status.fromThrowable(t)
        deliver { onError(RpcError.of(status.code), status.code.value(), status.description ?: t.message, null) }
    }

    override fun onCompleted() {
    }

    private fun deliver(block: () -> Unit) {
        val s = scope
        if (s != null) {
            if (s.isActive) s.launch(Dispatchers.Main) { block() }
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post { block() }
        }
    }

    private companion object {
        val mainHandler = Handler(Looper.getMainLooper())
    }
}
