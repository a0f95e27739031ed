package app.im.message2

/**
 * Result of an ImClient login or logout.
 */
interface TimCallback {
    fun onSuccess()

    fun onError(code: Int, error: String?)
}
