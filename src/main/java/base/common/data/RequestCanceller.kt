package base.common.data

/**
 * Pending requests by the tag of their owner; cancel runs and forgets every cancel action
 * registered under the tag.
 */
object RequestCanceller {
    private val pending = HashMap<Any, MutableList<() -> Unit>>()

    @Synchronized
    fun register(tag: Any, cancel: () -> Unit) {
        pending.getOrPut(tag) { ArrayList() }.add(cancel)
    }

    fun cancel(tag: Any) {
        val actions = synchronized(this) { pending.remove(tag) } ?: return
        actions.forEach { it() }
    }
}
