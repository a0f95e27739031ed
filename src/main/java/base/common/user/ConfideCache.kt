/*
 * A concurrent in-memory map that clear empties in one call.
 */
package base.common.user

import java.util.concurrent.ConcurrentHashMap

/**
 * 倾诉数据缓存，按用户 id 存放
 */
object ConfideCache {
    private val cache = ConcurrentHashMap<String, Any>()

    fun clear() {
        cache.clear()
    }
}
