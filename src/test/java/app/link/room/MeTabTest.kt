/*
 * Exercises the Me tab of the main page. setUp resets the backend, the user cache and the
 * membership prefs, denies the camera and logs in, then drains started intents so next() sees only
 * what a test causes. openMain opens the main page through RelationHelper and waits until banners
 * and user data have loaded. Tests then change Backend fields, tap views with tap(), and read the
 * next started intent through next() or page() to see which page opened. tearDown closes the main
 * activity so its listeners go away.
 */
package app.link.room

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountUtils
import app.launch.UserRepository
import app.link.banner.BannerItem
import app.link.banner.UserBannerAdapter
import app.main.anchor.viewmodel.MatchingViewModel
import backend.Backend
import base.channel.ChannelManager
import base.common.event.EventCenter
import base.common.user.UserInfo
import base.common.util.EventIds
import com.jj.qx.frontend.config.Pay.Banner
import com.peiliao.FragmentType
import com.peiliao.imchat.CloseMatchingFromType
import core.lib.api.WebUrls
import jiaqing.jianjia.com.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import tv.fenlenia.jiaoyou.ui.activity.NaviHostActivity
import tv.fenlenia.jiaoyou.ui.activity.SettingActivity
import tv.fenlenia.jiaoyou.ui.activity.StreamMainActivity
import tv.fenlenia.jiaoyou.ui.view.MeBtnItemView
import java.util.concurrent.TimeUnit
import testing.freshBackend
import testing.idle
import testing.oneKeyLogin
import testing.waitFor

/**
 * Each test starts the main page itself through openMain.
 */
@RunWith(RobolectricTestRunner::class)
class MeTabTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by openMain; tearDown checks initialization before closing it.
     */
    private lateinit var main: ActivityController<StreamMainActivity>
    private lateinit var me: MyFragment

    @Before
    fun setUp() {
        freshBackend()
        UserRepository.clearCache()
        // Clears the is_member flag that gatedEntriesOpenOnlyWhenAllowed writes, so every test
        // starts as a non-member.
        app.getSharedPreferences("membership", Context.MODE_PRIVATE).edit().clear().commit()
        // Denied so the beauty-settings entry has to ask for the camera first.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        AccountUtils.saveUserLoginInfo(oneKeyLogin("me-tab"))
        // Pops every intent started so far, so assertNull(next()) later means the test's own tap
        // opened nothing.
        while (next() != null) Unit
    }

    /** The page goes, so its matching page and the Me tab stop listening for later tests. */
    @After
    fun tearDown() {
        if (::main.isInitialized && !main.get().isDestroyed) main.close()
        idle()
    }

    /**
     * Started intents come back in start order, one per call; null once none remain.
     */
    private fun next(): Intent? = shadowOf(app).nextStartedActivity

    /** The main page as the app opens it, with the Me tab loaded from the backend. */
    private fun openMain() {
        RelationHelper.openMain(false)
        val intent = next()!!
        // RelationHelper must have asked for StreamMainActivity; the same intent is then used to
        // build it.
        assertEquals(StreamMainActivity::class.java.name, intent.component!!.className)
        main = Robolectric.buildActivity(StreamMainActivity::class.java, intent).setup()
        me = main.get().supportFragmentManager.findFragmentById(R.id.main_fragment_id) as MyFragment
        // Both banners and user data come from the backend asynchronously; the tab is ready only
        // when both have arrived.
        waitFor { banners().isNotEmpty() && me.viewModel.getUserLiveData().value != null }
    }

    private fun banners(): List<BannerItem> {
        // realCount is the number of real banners; getData reads them by that index, so the result
        // mirrors the backend list in order.
        val adapter = me.binding.banner.adapter as UserBannerAdapter
        return (0 until adapter.realCount).map { adapter.getData(it) }
    }

    private fun tap(id: Int) {
        // Clicks the view and drains the main looper, so any page it starts is queued for next().
        me.requireView().findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Every page opened here goes through NaviHostActivity, with the page chosen by the
     * "key_fragment_type" extra; null when nothing started.
     */
    private fun page(): FragmentType? = next()?.let {
        assertEquals(NaviHostActivity::class.java.name, it.component!!.className)
        it.getSerializableExtra("key_fragment_type") as FragmentType
    }

    /**
     * The verify entry's detail text counts unverified items, e.g. "2项未认证" with neither check done
     * and "" with both.
     */
    private fun badge() = me.requireView().findViewById<MeBtnItemView>(R.id.btn_verify).detailText

    private fun verified(person: Boolean, name: Boolean) {
        // certified stands for the real-person check and consistent for the real-name check, as
        // the wait below compares them.
        Backend.current!!.base = Backend.current!!.base.toBuilder().setCertified(person).setConsistent(name).build()
        UserRepository.refresh()
        waitFor { UserInfo.isRealPersonVerified() == person && UserInfo.isRealNameVerified() == name }
    }

    /**
     * The tab shows the backend nickname and ID, is wired to its binding, lists the backend
     * banners, and counts two unverified items. The entry and invite-prize buttons are hidden, and
     * tapping the shown banner opens its URL.
     */
    @Test
    fun mainPageShowsTheMeTab() {
        Backend.current!!.base = Backend.current!!.base.toBuilder().setNickname("阿明").build()
        openMain()
        val user = listOf(R.id.tv_nickname, R.id.tv_user_id).map { me.requireView().findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("阿明", "ID:${UserInfo.getUserId()}"), user)
        // The binding's view model, click listener and lifecycle owner are all set from the
        // fragment.
        assertSame(me.viewModel, me.binding.vm)
        assertSame(me, me.binding.listener)
        assertSame(me.viewLifecycleOwner, me.binding.lifecycleOwner)
        assertEquals(Backend.banners.map { BannerItem(it.image, it.url) }, banners())
        assertEquals(UserInfo.getUserIdLong(), me.viewModel.getUserLiveData().value!!.uid)
        assertEquals("2项未认证", badge())
        assertEquals(View.GONE, me.requireView().findViewById<View>(R.id.btn_entry).visibility)
        assertEquals(View.GONE, me.requireView().findViewById<View>(R.id.btn_invite_prize).visibility)

        // a tap on the shown banner opens its page
        val banner = me.binding.banner
        fun View.list(): RecyclerView = this as? RecyclerView ?: (this as ViewGroup).let { g -> (0 until g.childCount).firstNotNullOf { g.getChildAt(it).list() } }
        // Searches the banner's view tree for its RecyclerView so the shown item can be clicked
        // like a user would.
        val adapter = banner.adapter as UserBannerAdapter
        // currentItem is an adapter position; getRealData maps it back to the banner, whose URL
        // must be the opened intent's data.
        banner.list().findViewHolderForAdapterPosition(banner.currentItem)!!.itemView.performClick()
        assertEquals(adapter.getRealData(banner.currentItem).url, next()!!.dataString)
    }

    /**
     * Banners reload when the tab is shown again or resumes. An empty answer or a failed request
     * leaves the banners already shown.
     */
    @Test
    fun bannersKeepTheOldOnesOnErrorOrEmpty_refreshOnResumeAndUnhide() {
        openMain()
        val seed = banners()
        val fm = main.get().supportFragmentManager
        Backend.banners.add(0, Banner.newBuilder().setImage("https://h5.example.com/banner/3.png").setUrl("https://h5.example.com/activity/3").build())
        // Hiding then showing the tab triggers a banner reload that picks up the banner added at
        // the front.
        fm.beginTransaction().hide(me).commitNow()
        fm.beginTransaction().show(me).commitNow()
        waitFor { banners().size == 3 }
        assertEquals(listOf(BannerItem("https://h5.example.com/banner/3.png", "https://h5.example.com/activity/3")) + seed, banners())

        Backend.banners.removeAt(0)
        main.pause().resume()
        waitFor { banners().size == 2 }

        // The backend answers with an empty list; the view model holds it, but the adapter keeps
        // the two seed banners.
        Backend.banners.clear()
        main.pause().resume()
        waitFor { me.viewModel.getBannerLiveData().value!!.data!!.isEmpty() }
        assertEquals(seed, banners())

        // no server answers: the old banners stay
        ChannelManager.server = "no-server"
        // With the server unreachable, the view model's data becomes null and the seed banners
        // stay on screen.
        try {
            main.pause().resume()
            waitFor { me.viewModel.getBannerLiveData().value!!.data == null }
            assertEquals(seed, banners())
        } finally {
            // Restored in finally so later tests reach the in-process server again.
            ChannelManager.server = ChannelManager.IN_PROCESS_SERVER
        }
    }

    /**
     * The badge changes only when a verify-status or IM-off-config event arrives, not when user
     * data alone changes. An event still queued when the page is destroyed causes no failure.
     */
    @Test
    fun verifyBadgeFollowsTheBroadcasts() {
        openMain()
        // Data now says the person is verified, but no event has come yet, so the badge still
        // counts 2.
        verified(person = true, name = false)
        assertEquals("2项未认证", badge())
        EventCenter.getInstance().post(EventIds.VERIFY_STATUS_CHANGED_TYPE, null, null)
        idle()
        assertEquals("1项未认证", badge())
        verified(person = true, name = true)
        EventCenter.getInstance().post(EventIds.APP_LAUNCH_IM_OFF_CONFIG_RECEIVE_TYPE, null, null)
        idle()
        assertEquals("", badge())

        // one still queued when the page goes finds no view; after that none is heard
        EventCenter.getInstance().post(EventIds.VERIFY_STATUS_CHANGED_TYPE, null, null)
        main.pause().stop().destroy()
        idle()
        // Posted after destroy; the test passes only if handling it, or ignoring it, throws
        // nothing.
        EventCenter.getInstance().post(EventIds.VERIFY_STATUS_CHANGED_TYPE, null, null)
        idle()
    }

    /**
     * Each entry opens its page: four NaviHost pages, five web pages with their URL and flags,
     * settings, and copying the uid, which opens nothing.
     */
    @Test
    fun eachEntryOpensItsPage() {
        openMain()
        tap(R.id.btn_say_hello); assertEquals(FragmentType.SAY_HELLO_PAGE_TYPE, page())
        tap(R.id.btn_browse_record); assertEquals(FragmentType.BROWSE_RECORD_TYPE, page())
        tap(R.id.btn_follow); assertEquals(FragmentType.FOLLOW_PAGE_TYPE, page())
        tap(R.id.btn_verify); assertEquals(FragmentType.MY_AUTHENTICATION_TYPE, page())

        val uid = UserInfo.getUserId()
        val version = 1  // the manifest's versionCode
        // Defaults are chosen against the expectation: share defaults to true, so false proves the
        // extra was set, and title_bar defaults to false, so true proves it was set.
        fun web(id: Int, url: String, share: Boolean, titleBar: Boolean) {
            tap(id)
            val intent = next()!!
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(url, intent.dataString)
            assertEquals(share, intent.getBooleanExtra("share", true))
            assertEquals(titleBar, intent.getBooleanExtra("title_bar", false))
        }
        web(R.id.btn_web_view, "${WebUrls.H5_HOST}/help", share = false, titleBar = false)
        web(R.id.btn_wallet, "${WebUrls.H5_HOST}/wallet", share = false, titleBar = true)
        // The events and personal web pages get the uid and versionCode as query parameters.
        web(R.id.btn_my_events, "${WebUrls.MY_EVENTS_URL}?uid=$uid&version=$version", share = false, titleBar = true)
        web(R.id.btn_my_page, "${WebUrls.MY_PAGE_URL}?uid=$uid&version=$version", share = false, titleBar = true)
        web(R.id.btn_recharge, "${WebUrls.H5_HOST}/recharge?source=mine", share = false, titleBar = true)

        tap(R.id.btn_settings)
        assertEquals(SettingActivity::class.java.name, next()!!.component!!.className)

        // Copying puts the uid on the clipboard as the first clip item and shows a toast.
        tap(R.id.btn_copy_uid)
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(uid, clip.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        assertNull(next())
    }

    /**
     * When the server's user config turns the entry on with a URL, the button is visible and opens
     * that URL with a query appended.
     */
    @Test
    fun userEntryFromTheServerShowsAndOpensItsPage() {
        Backend.userConfig = Backend.userConfig.toBuilder().setEntryUrl("https://h5.example.com/entry").setEntryShow(true).build()
        UserRepository.refresh()  // as the app's start does for a logged-in user
        // The config has to be cached before the tab opens, since the visibility is asserted right
        // after openMain.
        waitFor { UserRepository.getEntryConfig() != null }
        openMain()
        assertEquals(View.VISIBLE, me.requireView().findViewById<View>(R.id.btn_entry).visibility)
        tap(R.id.btn_entry)
        assertTrue(next()!!.dataString!!.startsWith("https://h5.example.com/entry?"))
    }

    /**
     * Charge settings need membership, personal page ignores a second tap within 600 ms, beauty
     * settings need the camera, and an anchor's quick-match window is closed first with a recorded
     * reason.
     */
    @Test
    fun gatedEntriesOpenOnlyWhenAllowed() {
        openMain()
        // charge settings: only for members
        tap(R.id.btn_charge_settings)
        // Not a member yet, so the tap opens nothing.
        assertNull(next())
        app.getSharedPreferences("membership", Context.MODE_PRIVATE).edit().putBoolean("is_member", true).commit()
        tap(R.id.btn_charge_settings)
        assertEquals(FragmentType.USER_CHARGE_SETTING_TYPE, page())

        // personal page: a second tap right after the first is dropped
        tap(R.id.btn_personal_page)
        tap(R.id.btn_personal_page)
        // Only the first of the two quick taps opened a page.
        assertEquals(FragmentType.PERSONAL_PAGE_TYPE, page())
        assertNull(next())
        // Once 600 ms have passed, the next tap opens the page again.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        tap(R.id.btn_personal_page)
        assertEquals(FragmentType.PERSONAL_PAGE_TYPE, page())

        // beauty settings: after the camera permission is granted
        tap(R.id.btn_beauty_settings)
        // The tap asked the activity for the camera permission instead of opening the page.
        val request = shadowOf(main.get()).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next()!!.action)
        assertNull(next())
        // Answering the request with a denial opens nothing.
        main.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertNull(next())
        // Once the permission is granted, the tap opens the page directly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        tap(R.id.btn_beauty_settings)
        assertEquals(FragmentType.BEAUTY_SETTING_TYPE, page())

        // an anchor closes the quick-match window first
        UserInfo.setGender(2)
        main.get().findViewById<View>(R.id.btn_voice_matching).performClick()
        waitFor { MatchingViewModel.get().smallWindowStatus.value == true }
        // The tap hides the small window and still opens beauty settings.
        tap(R.id.btn_beauty_settings)
        assertEquals(false, MatchingViewModel.get().smallWindowStatus.value)
        assertEquals(FragmentType.BEAUTY_SETTING_TYPE, page())
        // The backend's matching record is read under Backend's lock; it must end closed with the
        // beauty-settings close reason's ordinal.
        waitFor { synchronized(Backend) { Backend.current!!.matching!!.open == false } }
        assertEquals(CloseMatchingFromType.BEAUTY_SETTING_TYPE.ordinal, synchronized(Backend) { Backend.current!!.matching!!.closeReason })
    }
}
