package tv.fenlenia.jiaoyou.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.viewmodel.BlackListViewModel
import app.attrs.model.BlackUser

/**
 * The black list page (black_list_fragment): my blocked users, one row each. Tapping a user unblocks
 * them and the list is refreshed.
 */
class BlackListFragment : TextRowsFragment<BlackUser>() {
    override val viewModel: BlackListViewModel by viewModels()

    override fun rowText(item: BlackUser) = "${item.nickname} ${item.uid}"

    override fun rowAction(item: BlackUser): (() -> Unit)? = { viewModel.removeFromBlackList(item.uid) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rows = super.onCreateView(inflater, container, savedInstanceState)
        viewModel.removeResult.observe(viewLifecycleOwner) { viewModel.refresh(false) }
        return rows
    }
}
