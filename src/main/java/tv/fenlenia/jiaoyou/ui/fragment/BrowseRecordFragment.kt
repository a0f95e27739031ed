package tv.fenlenia.jiaoyou.ui.fragment

import androidx.fragment.app.viewModels
import app.viewmodel.WhoHaveISeenViewModel
import base.common.recycler.paging.model.PageData
import com.peiliao.main.feed.rlw.PageListType
import app.data.model.BrowseRecord

/**
 * The browse history page (browse_record_fragment): the users whose pages I opened, newest first, one
 * row each. After a refresh is shown, records past the retention are purged.
 */
class BrowseRecordFragment : TextRowsFragment<BrowseRecord>() {
    override val viewModel: WhoHaveISeenViewModel by viewModels()

    override fun rowText(item: BrowseRecord) = "${item.nickname} ${item.uid}"

    override fun onPageShown(page: PageData<BrowseRecord>) {
        if (page.pageType == PageListType.REFRESH) viewModel.deleteExpiredRecords()
    }
}
