package tv.fenlenia.jiaoyou.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.viewmodel.BlackListViewModel
import base.common.data.LoadState
import base.common.util.ToastUtils

/**
 * The black list page (black_list_fragment): my blocked users, one row each. Tapping a user unblocks
 * them and the list is refreshed; the last row loads the next page while the server has more.
 */
class BlackListFragment : Fragment() {
    private val viewModel: BlackListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.refresh(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rows = TextRows(requireContext())
        viewModel.pageLive().observe(viewLifecycleOwner) { page ->
            rows.clear()
            for (user in page.items) rows.add("${user.nickname} ${user.uid}") { viewModel.removeFromBlackList(user.uid) }
            if (page.hasMore) rows.add("加载更多") { viewModel.loadMore() }
        }
        viewModel.errorLive().observe(viewLifecycleOwner) { ToastUtils.show((it.state as LoadState.Error).message ?: "") }
        viewModel.removeResult.observe(viewLifecycleOwner) { viewModel.refresh(false) }
        return rows
    }
}
