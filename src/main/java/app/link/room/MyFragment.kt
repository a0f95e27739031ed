/*
 * Runs the "me" tab screen. It binds FragmentMeBinding to MeViewModel and sets itself as the
 * layout's click listener, so its overrides turn taps into fragment-host navigation, web pages,
 * the recharge flow, a permission request or a clipboard copy. User info and banners are fetched
 * again through the view model on every resume and whenever the fragment is shown again. Banner
 * results come back through LiveData into the adapter. Event center registration lasts from
 * onCreate to onDestroy, and the verification badge is recomputed from UserInfo when the view is
 * created and on two event types.
 */
package app.link.room

import app.client.report.ReportAgent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import app.attrs.ViewIds
import app.launch.UserRepository
import app.main.ui.databinding.FragmentMeBinding
import app.link.banner.BannerItem
import app.link.banner.UserBannerAdapter
import app.link.member.MembershipChecker
import app.viewmodel.MeViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.peiliao.FragmentType
import com.peiliao.imchat.CloseMatchingFromType
import com.peiliao.kotlin.FragmentViewBinding
import com.peiliao.kotlin.Status
import com.youth.banner.indicator.Indicator
import com.youth.banner.listener.OnBannerListener
import core.ImChatService
import core.RechargeHelper
import core.lib.api.WebUrls
import core.ui.BaseFragment
import base.common.event.EventCenter
import core.lib.config.UrlProvider
import core.base.app.AppInfo
import com.base.livedata.Resource
import core.lib.ext.canNavigate
import core.lib.ext.fitStatusBar
import base.common.util.MainHandler
import base.common.user.UserInfo
import base.common.util.EventIds
import core.base.util.ResourceUtils
import base.common.util.ToastUtils
import core.lib.utils.WebRouter
import jiaqing.jianjia.com.R
import tv.fenlenia.jiaoyou.ui.activity.NaviHostActivity
import tv.fenlenia.jiaoyou.ui.view.MeBtnItemView

class MyFragment : BaseFragment(), EventCenter.Listener<Any, Any>, MeClickListener {

    /**
     * Held by the fragment, not the view, so it survives view recreation. It starts empty, and
     * onListLoaded replaces its data.
     */
    private var bannerAdapter = UserBannerAdapter(emptyList())

    val binding: FragmentMeBinding by FragmentViewBinding(FragmentMeBinding::class.java, -1, false, this)

    val viewModel: MeViewModel by viewModels()

    /**
     * Registered in a property initializer so the registration happens before the fragment starts,
     * which the Activity Result API requires.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            // Continue only when every requested permission was granted
            if (result.isEmpty() || result.filterValues { !it }.isNotEmpty()) {
                return@registerForActivityResult
            }
            // Anchor clients first get the matching status check with a close reason, then open
            // beauty settings like everyone else.
            val isAnchor = UserInfo.isAnchor()
            if (isAnchor) {
                ImChatService.checkMatchingStatus(CloseMatchingFromType.BEAUTY_SETTING_TYPE, "速配等待小窗口已关闭")
            }
            NaviHostActivity.open(
                requireContext(),
                FragmentType.BEAUTY_SETTING_TYPE,
                null
            )
        }

    companion object Factory {
        /**
         * A null bundle simply leaves arguments null.
         */
        fun newInstance(bundle: Bundle?) = MyFragment().apply {
            arguments = bundle
        }
    }

    override fun openChargeSettings() {
        // A failed membership check ends the tap without opening charge settings.
        if (!MembershipChecker.checkMembership()) return
        NaviHostActivity.open(requireContext(), FragmentType.USER_CHARGE_SETTING_TYPE, null)
    }

    override fun openWebView() {
        WebRouter.create(UrlProvider.getWebViewUrl()).showShare(false).open()
    }

    override fun openSayHello() {
        NaviHostActivity.open(requireContext(), FragmentType.SAY_HELLO_PAGE_TYPE, null)
    }

    override fun requestCamera() {
        // Anchor clients must pass the membership check before the camera prompt. Other clients go
        // straight to the permission request.
        if (UserInfo.isAnchor() && !MembershipChecker.checkMembership()) return
        permissionLauncher.launch(arrayOf(android.Manifest.permission.CAMERA))
    }

    override fun openRechargePage() {
        ReportAgent.onEvent("A_Me_recharge", "位置" to "我的-立即充值", "事件类型" to "click")
        RechargeHelper.showRecharge("mine")
    }

    override fun openWalletPage() {
        WebRouter.create(UrlProvider.getWalletUrl()).showTitleBar(true).open()
    }

    override fun openBrowseRecord() {
        NaviHostActivity.open(requireContext(), FragmentType.BROWSE_RECORD_TYPE, null)
    }

    override fun openFollowPage() {
        ReportAgent.track(activity, "wodeguanzhu_fenlenia")
        NaviHostActivity.open(requireActivity(), FragmentType.FOLLOW_PAGE_TYPE, null)
    }

    override fun openMyEvents() {
        WebRouter.create(WebUrls.MY_EVENTS_URL).showTitleBar(true).setUserId(UserInfo.getUserId())
            .setVersionCode(AppInfo.versionCode.toString()).showShare(false).open()
    }

    override fun openAuthentication() {
        NaviHostActivity.open(requireContext(), FragmentType.MY_AUTHENTICATION_TYPE, null)
    }

    override fun openUserPage() {
        // A missing config, a null url or an empty url all make this tap do nothing. The same
        // config decides whether btn_entry is shown in onViewCreated.
        val config = UserRepository.getEntryConfig()
        config?.url?.let {
            if (!TextUtils.isEmpty(it)) {
                WebRouter.create(it).showTitleBar(true).setUserId(UserInfo.getUserId())
                    .setVersionCode(AppInfo.versionCode.toString()).showShare(false).open()
            }
        }
    }

    override fun copyUid() {
        val clipboard = AppInfo.getContext()
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copies the uid from the LiveData's current value as plain text with no label.
        val clip: ClipData = ClipData.newPlainText(null, viewModel.getUserLiveData().value!!.uid.toString())
        clipboard.setPrimaryClip(clip)
        ToastUtils.show(ResourceUtils.getString(R.string.im_askfor_contact_copy_successful))
    }

    override fun openInvitePage() {
        WebRouter.create(UrlProvider.getInviteUrl()).showTitleBar(true).open()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same ReceiveTypes() ids are walked again in onDestroy to unregister, so both calls
        // must yield the same ids for every registration to be undone.
        ReceiveTypes().forEach {
            EventCenter.getInstance().register(it, this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Using viewLifecycleOwner stops data-bound LiveData updates once the view is destroyed.
        // Setting listener routes layout clicks to this fragment's overrides.
        binding.run {
            vm = viewModel
            lifecycleOwner = viewLifecycleOwner
            listener = this@MyFragment
        }
        return binding.root
    }

    override fun onDestroy() {
        ReceiveTypes().forEach {
            EventCenter.getInstance().unregister(it, this)
        }
        // Listeners are removed before super.onDestroy so no event reaches a fragment that is
        // being torn down.
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding does nothing. Only the transition back to shown triggers a refresh, in addition
        // to the one in onResume.
        if (hidden) return
        refreshData()
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val scrollContainer = requireView().findViewById<View>(ViewIds.scrollview_container)
        fitStatusBar(scrollContainer)
        val btnInvitePrize = requireView().findViewById<View>(ViewIds.btn_invite_prize)
        UserRepository.checkInvitePrize()
        btnInvitePrize.visibility = View.GONE
        // Shown only when isShow is true. A null config, or an isShow that is null or false, hides
        // the entry.
        requireView().findViewById<MeBtnItemView>(ViewIds.btn_entry)
            .visibility = if (UserRepository.getEntryConfig()?.isShow == true) View.VISIBLE else View.GONE

        // Sets the initial badge, because the events that refresh it arrive only later.
        refreshVerifyBadge()

        // Clicking a banner item opens its url with the view's context.
        binding.banner.setAdapter(bannerAdapter)
            .setIndicator(requireView().findViewById<View>(ViewIds.banner_indicator) as Indicator, false)
            .setIndicatorNormalColor(Color.BLACK)
            .setOnBannerListener(OnBannerListener<BannerItem> { data, _ ->
                WebRouter.create(data!!.url).openWith(view.context)
            })

        // Observing with viewLifecycleOwner drops this observer when the view is destroyed, so
        // onListLoaded never runs without a view.
        viewModel.getBannerLiveData().observe(viewLifecycleOwner) { response ->
            onListLoaded(response)
        }
    }

    private fun onListLoaded(response: Resource<List<BannerItem>>) {
        // Errors and empty lists keep the banners already shown. For example, a failed refresh
        // after a successful one leaves the earlier list in place.
        if (response.status == Status.ERROR) return
        val data = response.data
        if (data.isNullOrEmpty()) return
        bannerAdapter.setDatas(data)
    }

    fun refreshData() {
        // Starts two independent fetches. Their results reach the UI through the view model's
        // LiveData, not through return values.
        viewModel.refreshUserInfo()
        viewModel.refreshBanners()
    }

    fun refreshVerifyBadge() {
        // Example: real-person verified but real-name not gives a count of 1, which is formatted
        // into not_verify_count. If both are verified, the detail text is cleared.
        var notVerifyCount = 0
        if (!UserInfo.isRealPersonVerified()) {
            notVerifyCount += 1
        }
        if (!UserInfo.isRealNameVerified()) {
            notVerifyCount += 1
        }
        if (notVerifyCount > 0) {
            requireView().findViewById<MeBtnItemView>(ViewIds.btn_verify).detailText =
                String.format(getString(R.string.not_verify_count), notVerifyCount)
        } else {
            requireView().findViewById<MeBtnItemView>(ViewIds.btn_verify).detailText = ""
        }
    }

    override fun openSettings() {
        // Opens the settings screen by its ARouter path, with the host activity as the navigation
        // context.
        ARouter.getInstance().build("/app/SettingActivity").navigation(activity)
    }

    override fun openMyPage() {
        WebRouter.create(WebUrls.MY_PAGE_URL).showTitleBar(true).setUserId(UserInfo.getUserId())
            .setVersionCode(AppInfo.versionCode.toString()).showShare(false).open()
    }

    override fun openPersonalPage() {
        // If canNavigate() returns false, the tap is ignored.
        if (!canNavigate()) {
            return
        }
        NaviHostActivity.open(requireContext(), FragmentType.PERSONAL_PAGE_TYPE, null)
    }

    override fun onEvent(receiveType: Int, param1: Any?, param2: Any?) {
        // Handling is posted to the main handler because refreshVerifyBadge touches views; without
        // a view it is skipped, and onViewCreated refreshes the badge.
        MainHandler.post {
            if (view == null) return@post
            // Any other receive type is ignored.
            when (receiveType) {
                EventIds.VERIFY_STATUS_CHANGED_TYPE,
                EventIds.APP_LAUNCH_IM_OFF_CONFIG_RECEIVE_TYPE -> {
                    refreshVerifyBadge()
                }
            }
        }
    }
}
