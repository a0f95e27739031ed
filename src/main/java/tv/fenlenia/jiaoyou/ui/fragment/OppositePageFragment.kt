package tv.fenlenia.jiaoyou.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.viewmodel.OppositePageViewModel
import com.peiliao.kotlin.Status

/**
 * Another user's page (opposite_page_fragment), opened with the user's id as the [KEY_UID] argument:
 * the profile, its info rows, photo wall and recent-chat mark as rows. The first time the profile
 * loads, the visit goes into the browse history and the page-view dot is sent.
 */
class OppositePageFragment : Fragment() {
    private val viewModel: OppositePageViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadUserInfo(requireArguments().getInt(KEY_UID))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rows = TextRows(requireContext())
        val render = { _: Any? ->
            rows.clear()
            val info = viewModel.userInfo.value
            info?.data?.let { rows.add("${it.nickname} ${it.uid}" + if (it.isFollow) " 已关注" else "") } ?: info?.message?.let { rows.add(it) }
            viewModel.infoItemList.value?.forEach { rows.add("${it.type}: ${it.value}") }
            viewModel.photoList.value?.forEach { rows.add(if (it.type == 2) "${it.url} ${it.duration}s" else it.url) }
            if (viewModel.chatRecently.value == true) rows.add("最近聊过")
        }
        viewModel.userInfo.observe(viewLifecycleOwner) {
            render(it)
            if (it.status == Status.SUCCESS && !viewModel.shown) {
                viewModel.shown = true
                viewModel.insertBrowseRecord()
                viewModel.notifyPersonalPageDot()
            }
        }
        viewModel.infoItemList.observe(viewLifecycleOwner, render)
        viewModel.photoList.observe(viewLifecycleOwner, render)
        viewModel.chatRecently.observe(viewLifecycleOwner, render)
        return rows
    }

    companion object {
        const val KEY_UID = "uid"
    }
}
