/*
 * Logs any exception that escapes the incoming-message coroutine to both the log and the file
 * logger.
 */
package app.im.message2

import logging.FileLogger
import base.common.util.LogUtils
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Registered under the key passed in. handleIncomingMessage passes the CoroutineExceptionHandler
 * key, so the coroutine uses this as its exception handler.
 */
class IncomingExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * 记录处理消息的协程中未捕获的异常.
     *
     * @param context 协程的上下文.
     * @param exception 抛出的异常.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LogUtils.w(ImMsgReceiversParse.TAG, "handleIncomingMessage CoroutineExceptionHandler:$context  $exception")
        FileLogger.getInstance().e("ImMsgReceiversParse", Throwable("handleIncomingMessage CoroutineExceptionHandler:$context  $exception"));
    }
}
