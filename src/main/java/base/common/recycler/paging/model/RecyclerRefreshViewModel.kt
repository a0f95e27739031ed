package base.common.recycler.paging.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peiliao.main.feed.rlw.PageListType

/**
 * Keeps the items of a refresh/load-more list. Subclasses add each loaded page with addItems and
 * then post a PageData. A REFRESH page replaces the list with the items of that load alone.
 */
abstract class RecyclerRefreshViewModel<T> : ViewModel() {
    private val items = ArrayList<T>()
    private var lastAdded: List<T> = emptyList()
    private val errorLive = MutableLiveData<PageError>()
    private val pageLive = object : MutableLiveData<PageData<T>>() {
        override fun setValue(value: PageData<T>?) {
            if (value != null && value.pageType == PageListType.REFRESH) {
                items.clear()
                items.addAll(lastAdded)
                super.setValue(value.copy(items = items()))
            } else {
                super.setValue(value)
            }
        }
    }

    abstract fun loadMore()

    abstract fun refresh(equalResp: Boolean)

    fun errorLive(): MutableLiveData<PageError> = errorLive

    fun pageLive(): MutableLiveData<PageData<T>> = pageLive

    fun addItems(list: List<T>) {
        lastAdded = list
        items.addAll(list)
    }

    fun items(): List<T> = ArrayList(items)
}
