/*
 * Base RPC callback for subclasses that handle only success; a failure is only logged with its
 * kind, code and message.
 */
package app.client.main.launch.callback

import base.common.util.LogUtils
import core.rpc.RpcError
import core.rpc.callback.RpcCallback

/**
 * 只关心成功结果的回调，失败只记录日志
 */
abstract class SimpleCallback<T> : RpcCallback<T>() {
    override fun onError(error: RpcError, code: Int, message: String?, response: T?) {
        LogUtils.e("SimpleCallback", "rpc error $error $code $message")
    }
}
