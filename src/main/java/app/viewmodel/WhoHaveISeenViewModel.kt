/*
 * Pages browse records from BrowseRecordRepository into the shared recycler list and purges old
 * ones. loadMore and refresh each launch a coroutine that reads a page, sets or advances the
 * offset by the number of records returned, appends them and publishes the list through pageLive.
 * Errors go to errorLive with the matching page type. Purging runs on its own and only logs
 * failures.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.data.model.BrowseRecord
import app.data.repository.BrowseRecordRepository
import base.common.data.LoadState
import base.common.recycler.paging.model.PageData
import base.common.recycler.paging.model.PageError
import base.common.recycler.paging.model.RecyclerRefreshViewModel
import base.common.util.LogUtils
import com.peiliao.main.feed.rlw.PageListType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * 浏览记录视图模型
 * 继承自RecyclerRefreshViewModel，用于管理浏览记录页面的数据加载和刷新
 * 
 * 核心功能：
 * - 加载浏览记录（分页）
 * - 刷新浏览记录
 * - 删除超过15天的记录
 */
class WhoHaveISeenViewModel : RecyclerRefreshViewModel<BrowseRecord>() {

    // 当前分页偏移量
    private var offset = 0
    // 每页查询数量
    private val pageSize = 20

    /**
     * 加载更多数据
     */
    override fun loadMore() {
        var exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            errorLive().value = PageError(
                PageListType.APPEND,
                LoadState.Error(throwable.message)
            )
        }
        viewModelScope.launch(exceptionHandler) {
            val records = BrowseRecordRepository.loadRecords(offset, pageSize)
            // The offset counts the rows actually returned, and a short page ends paging. For
            // example, offset 20 plus 13 records gives offset 33 and hasMore false, because 13 <
            // 20.
            offset += records.size
            addItems(records) // 追加数据到列表
            pageLive().value = PageData(
                items(),
                records.size >= pageSize,
                PageListType.APPEND
            )
        }
    }

    /**
     * 刷新数据
     */
    override fun refresh(equalResp: Boolean) {
        var exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            errorLive().value =
                    PageError(PageListType.REFRESH, LoadState.Error(throwable.message))
        }
        viewModelScope.launch(exceptionHandler) {
            val records = BrowseRecordRepository.loadRecords(0, pageSize)
            // This uses the same test as loadMore. A first page of exactly 20 reports more data
            // even if none remains; the next loadMore then gets an empty page, and 0 >= 20 ends
            // paging.
            offset = records.size // 重置偏移量为加载的数量
            addItems(records)
            pageLive().value = PageData(
                items(),
                offset >= pageSize,
                PageListType.REFRESH
            )
        }
    }

    /**
     * 删除超过15天的记录
     */
    fun deleteExpiredRecords() {
        var exceptionHandler = CoroutineExceptionHandler { _, throwable -> 
            LogUtils.e("WhoHaveISeenViewModel", "删除超过十五天的记录出错，error：$throwable")
        }
        viewModelScope.launch(exceptionHandler) {
            var fifteenDaysInMillis = BrowseRecordRepository.getRetentionMillis()
            // The cutoff is the current time minus the repository's retention period, and
            // deleteRecordsBefore receives that timestamp.
            val fifteenDaysAgo = System.currentTimeMillis() - fifteenDaysInMillis
            BrowseRecordRepository.deleteRecordsBefore(fifteenDaysAgo)
        }
    }
}
