package tv.fenlenia.jiaoyou.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import base.common.data.LoadState
import base.common.recycler.paging.model.PageData
import base.common.recycler.paging.model.RecyclerRefreshViewModel
import base.common.util.ToastUtils

/**
 * The list pages' body: [TextRows] with one row per loaded item, refreshed on create; the last row
 * loads the next page while the server has more, and a failed load is toasted.
 */
abstract class TextRowsFragment<T> : Fragment() {
    abstract val viewModel: RecyclerRefreshViewModel<T>

    abstract fun rowText(item: T): String

    /** What tapping an item's row does; null for a row that does nothing. */
    open fun rowAction(item: T): (() -> Unit)? = null

    /** Called after each page is shown. */
    open fun onPageShown(page: PageData<T>) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.refresh(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rows = TextRows(requireContext())
        viewModel.pageLive().observe(viewLifecycleOwner) { page ->
            rows.clear()
            for (item in page.items) rows.add(rowText(item), rowAction(item))
            if (page.hasMore) rows.add("加载更多") { viewModel.loadMore() }
            onPageShown(page)
        }
        viewModel.errorLive().observe(viewLifecycleOwner) { ToastUtils.show((it.state as LoadState.Error).message ?: "") }
        return rows
    }
}
