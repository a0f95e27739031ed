package base.common.event

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's in-process event bus, keyed by the int ids of EventIds. post calls onEvent of every
 * listener registered for that id, synchronously on the posting thread.
 */
object EventCenter {
    interface Listener<A, B> {
        fun onEvent(eventId: Int, a: A?, b: B?)
    }

    private val listeners = ConcurrentHashMap<Int, CopyOnWriteArrayList<Listener<*, *>>>()

    fun getInstance(): EventCenter = this

    fun register(eventId: Int, l: Listener<*, *>) {
        listeners.getOrPut(eventId) { CopyOnWriteArrayList() }.addIfAbsent(l)
    }

    fun unregister(eventId: Int, l: Listener<*, *>) {
        listeners[eventId]?.remove(l)
    }

    @Suppress("UNCHECKED_CAST")
    fun post(eventId: Int, a: Any?, b: Any?) {
        listeners[eventId]?.forEach { (it as Listener<Any?, Any?>).onEvent(eventId, a, b) }
    }
}
