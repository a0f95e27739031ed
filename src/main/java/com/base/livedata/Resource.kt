package com.base.livedata

import com.peiliao.kotlin.Status

/**
 * A load result: its status, the data, and on failure a message, a code or the throwable.
 */
class Resource<T>(
    val status: Status,
    val data: T?,
    val message: String? = null,
    val code: Int = 0,
    val throwable: Throwable? = null
) {
    companion object {
        fun <T> success(data: T): Resource<T> = Resource(Status.SUCCESS, data)

        fun <T> loading(data: T? = null): Resource<T> = Resource(Status.LOADING, data)

        fun <T> error(message: String?, throwable: Throwable? = null): Resource<T> =
            Resource(Status.ERROR, null, message, throwable = throwable)

        fun <T> error(code: Int): Resource<T> = Resource(Status.ERROR, null, code = code)

        fun <T> fail(code: Int, data: T?): Resource<T> = Resource(Status.ERROR, data, code = code)
    }
}
