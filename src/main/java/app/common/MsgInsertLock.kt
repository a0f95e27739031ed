package app.common

import kotlinx.coroutines.sync.Mutex

/**
 * The one lock of every writer of message rows, so that a find-merge-save is atomic.
 */
class MsgInsertLock private constructor() {
    private val mutex = Mutex()

    fun mutex(): Mutex = mutex

    companion object {
        @JvmStatic
        val instance = MsgInsertLock()
    }
}
