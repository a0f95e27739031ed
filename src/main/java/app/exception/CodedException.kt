package app.exception

/**
 * 包含code编码的异常
 * */
class CodedException(
    override val message: String?,
    override val cause: Throwable? = null,
    val code: Int = -1
) : Exception(message, cause)
