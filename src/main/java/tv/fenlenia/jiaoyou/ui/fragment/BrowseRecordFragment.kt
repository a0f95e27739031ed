package tv.fenlenia.jiaoyou.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.viewmodel.WhoHaveISeenViewModel
import base.common.data.LoadState
import base.common.util.ToastUtils
import com.peiliao.main.feed.rlw.PageListType

/**
 * The browse history page (browse_record_fragment): the users whose pages I opened, newest first, one
 * row each; the last row loads the next page. After a refresh is shown, records past the retention
 * are purged.
 */
class BrowseRecordFragment : Fragment() {
    private val viewModel: WhoHaveISeenViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.refresh(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rows = TextRows(requireContext())
        viewModel.pageLive().observe(viewLifecycleOwner) { page ->
            rows.clear()
            for (record in page.items) rows.add("${record.nickname} ${record.uid}")
            if (page.hasMore) rows.add("加载更多") { viewModel.loadMore() }
            if (page.pageType == PageListType.REFRESH) viewModel.deleteExpiredRecords()
        }
        viewModel.errorLive().observe(viewLifecycleOwner) { ToastUtils.show((it.state as LoadState.Error).message ?: "") }
        return rows
    }
}
