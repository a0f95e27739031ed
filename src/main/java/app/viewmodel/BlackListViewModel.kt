/*
 * Pages the user's block list from a relation service over gRPC and removes single users from it,
 * feeding results to the paging base class. Both refresh and loadMore go through loadBlackList,
 * which resets or keeps the shared offset, requests one page, converts each entry to BlackUser,
 * appends the batch and publishes the whole list through pageLive. A failed page load surfaces
 * through errorLive tagged with its page type. Removal reports only success, through removeResult.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.attrs.BlackListItemConverter
import app.attrs.model.BlackUser
import base.channel.ChannelManager
import core.base.app.AppInfo
import base.common.data.LoadState
import base.common.network.NetworkUtils
import base.common.recycler.paging.model.PageData
import base.common.recycler.paging.model.PageError
import base.common.recycler.paging.model.RecyclerRefreshViewModel
import base.common.util.LogUtils
import base.proto.api.user.message.BlackListRequest
import base.proto.api.user.message.BlackListUpdateRequest
import base.proto.api.user.message.RelationServiceGrpcKt.RelationServiceCoroutineStub
import analytics.crash.CrashReporter
import com.peiliao.main.feed.rlw.PageListType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class BlackListViewModel : RecyclerRefreshViewModel<BlackUser>() {

    /**
     * Position sent with the next page request; after each response it holds the offset the server
     * returned, not a count kept locally.
     */
    private var offset = 0
    private val pageSize = 20

    val removeResult = MutableLiveData<Boolean>()

    override fun loadMore() {
        loadBlackList(PageListType.APPEND)
    }

    override fun refresh(equalResp: Boolean) {
        loadBlackList(PageListType.REFRESH)
    }

    fun loadBlackList(pageType: PageListType) {
        // Any exception thrown while loading, a failed RPC included, becomes a PageError carrying
        // the same page type, so the list can tell a failed refresh from a failed append.
        var exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            errorLive().value = PageError(
                pageType,
                LoadState.Error(throwable.message)
            )
        }
        viewModelScope.launch(exceptionHandler) {
            // The reset happens inside the coroutine before the request is built, so a refresh
            // always asks for offset 0; for example, if appends left offset at 40, the next
            // refresh still starts from 0.
            if (pageType == PageListType.REFRESH) {
                offset = 0
            }
            var channel = ChannelManager.getChannel()
            var request=BlackListRequest.newBuilder()
                .setNum(pageSize)
                .setOffset(offset)
                .build()
            var relationStub = RelationServiceCoroutineStub(channel)
            var response = relationStub.getBlackList(request)

            offset = response.offset
            var list = ArrayList<BlackUser>()
            for (item in response.listList) {
                list.add(BlackListItemConverter.toBlackUser(item))
            }
            addItems(list)
            var hasMore = response.more
            pageLive().value = PageData(
                items(),
                hasMore,
                pageType
            )

        }
    }

    /**
     * Offline calls do nothing. A failed call is reported and logged but leaves removeResult
     * untouched, so observers only ever receive true.
     */
    fun removeFromBlackList(uid: Long) {
        if (NetworkUtils.isConnected()) {
            viewModelScope.launch {
                try {
                    var relationStub = RelationServiceCoroutineStub(ChannelManager.getChannel())
                    var request=BlackListUpdateRequest.newBuilder()
                        .setAppId(AppInfo.appId)
                        .setUid(uid)
                        .setIsCancel(true)
                        .build()
                    relationStub.updateBlackList(request)
                    removeResult.value = true
                    LogUtils.d("BlackListViewModel", "success removeFromBlackList ")
                } catch (e: Exception) {
                    CrashReporter.report(e)
                    LogUtils.e("BlackListViewModel", "fail removeFromBlackList" + e + " ")
                }
            }
        }
    }
}
