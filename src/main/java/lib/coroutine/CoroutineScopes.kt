package lib.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * App-wide coroutine scopes.
 */
object CoroutineScopes {
    private val default = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The app-wide scope for RPCs: main thread, one failure does not cancel the others. */
    fun defaultScope(): CoroutineScope = default
}
