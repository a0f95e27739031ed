package base.common.recycler.paging.model

import base.common.data.LoadState
import com.peiliao.main.feed.rlw.PageListType

/**
 * A failed load, with the kind of load that failed.
 */
data class PageError(val pageType: PageListType, val state: LoadState)
