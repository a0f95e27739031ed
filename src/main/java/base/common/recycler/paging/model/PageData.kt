package base.common.recycler.paging.model

import com.peiliao.main.feed.rlw.PageListType

/**
 * One loaded page: every item of the list so far, and whether more can be loaded.
 */
data class PageData<T>(val items: List<T>, val hasMore: Boolean, val pageType: PageListType)
