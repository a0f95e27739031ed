package com.peiliao.main.feed.rlw

/**
 * Whether a page result appends to the list or replaces it.
 */
enum class PageListType {
    APPEND,
    REFRESH
}
