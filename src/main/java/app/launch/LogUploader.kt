package app.launch

/**
 * Uploads the local log files (logging.FileLogger) when the server asks for them.
 */
class LogUploader private constructor() {

    fun upload(userId: String, type: Int, force: Boolean) {
        TODO("#9 IM login and incoming messages work")
    }

    companion object {
        private val instance = LogUploader()

        @JvmStatic
        fun getInstance(): LogUploader = instance
    }
}
