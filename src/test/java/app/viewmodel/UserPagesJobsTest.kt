/*
 * Opens three user pages in NaviHostActivity with their page types and checks them against the
 * Backend object as a logged-in user. The pages are the black list (paging, unblocking, offline
 * taps, load errors), the browse history (paging and the 15-day purge) and another user's page
 * (profile rows, photo list, recent-chat rule, follow, block, greet, report, and a profile that
 * fails to load). Every test starts from a freshly seeded backend with no app user, logs in, opens
 * the page, then polls the rendered rows or ViewModel LiveData with waitFor. waitFor idles the
 * main looper while background work runs. The rows and tap helpers assume the page's root holds,
 * as its first child, a column whose children are all TextViews.
 */
package app.viewmodel

import android.net.ConnectivityManager
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.account.AccountUtils
import app.data.model.BrowseRecord
import app.data.repository.BrowseRecordRepository
import app.data.repository.OppositeRepository
import backend.Backend
import base.channel.ChannelManager
import base.common.data.LoadState
import base.common.user.UserInfo
import base.proto.front.api.passport.LogoutReq
import com.base.livedata.Resource
import com.jj.qx.frontend.passport.AuthGrpcKt.AuthCoroutineStub
import com.peiliao.FragmentType
import com.peiliao.kotlin.Status
import com.peiliao.main.feed.rlw.PageListType
import common.avatar.DefaultAvatar
import common.report.ReportReason
import jiaqing.jianjia.com.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import proto.user.VideoWallItem
import tv.fenlenia.jiaoyou.ui.activity.NaviHostActivity
import testing.freshBackend
import testing.idle
import testing.oneKeyLogin
import testing.waitFor

/**
 * The black list, the browse history and another user's page, each opened the way the app
 * opens it (NaviHostActivity with its page type), against the backend replacement as a logged-in user.
 */
@RunWith(RobolectricTestRunner::class)
class UserPagesJobsTest {
    /**
     * A getter, so each use reads the Application that Robolectric has set up for the running
     * test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Reseeds the server state and removes activities an earlier test left open, so blocked
        // users, reports and visits start empty.
        freshBackend()
        // Clears the app-side user so no session carries over; each test logs in itself.
        UserInfo.clear()
    }

    /** Makes a server account (and so a user) without logging the app in as it. */
    private fun account(token: String): Long = oneKeyLogin(token).uid

    /** Logs the app in as a fresh account whose browse history is empty. */
    private fun login(token: String): Long = runBlocking {
        val rsp = oneKeyLogin(token)
        // Stores the login response as the app's session, so repository calls are made as this
        // account.
        AccountUtils.saveUserLoginInfo(rsp)
        // Every record time is below Long.MAX_VALUE, so this empties the local history and records
        // from earlier tests cannot show up in history().
        BrowseRecordRepository.deleteRecordsBefore(Long.MAX_VALUE)
        rsp.uid
    }

    /**
     * A passport stub on the app's own channel, used to log out on the server while the app keeps
     * its stored session.
     */
    private fun auth() = AuthCoroutineStub(ChannelManager.getChannel())

    private fun open(type: FragmentType, args: Bundle? = null): Fragment {
        // Under Robolectric this only records a start intent; the next line builds the activity
        // from that intent through setup, so the page type and args reach it as they would in the
        // app.
        NaviHostActivity.open(app, type, args)
        val activity = Robolectric.buildActivity(NaviHostActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Runs the posted work, including the navigation that adds the page fragment.
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navi_host_fragment) as NavHostFragment
        // single() throws unless the nav host holds exactly one fragment, the opened page.
        return host.childFragmentManager.fragments.single()
    }

    private fun rows(page: Fragment): List<String> {
        // The casts fail if the root's first child is not a ViewGroup or any row is not a
        // TextView.
        val column = (page.requireView() as ViewGroup).getChildAt(0) as ViewGroup
        return (0 until column.childCount).map { (column.getChildAt(it) as TextView).text.toString() }
    }

    /**
     * Clicks the first row whose text ends with text; first throws NoSuchElementException when no
     * row matches, so a missing row fails the test.
     */
    private fun tap(page: Fragment, text: String) {
        val column = (page.requireView() as ViewGroup).getChildAt(0) as ViewGroup
        (0 until column.childCount).map { column.getChildAt(it) as TextView }.first { it.text.endsWith(text) }.performClick()
    }

    /**
     * The observer is never removed; the value returned is whatever r holds when waitFor first
     * sees it set, so a later value may already have replaced an earlier one.
     */
    private fun <T> LiveData<Resource<T>>.result(): Resource<T> {
        var r: Resource<T>? = null
        observeForever { r = it }
        waitFor("a result") { r != null }
        return r!!
    }

    /**
     * Looks the ViewModel up in the fragment's own ViewModelStore, creating it there if absent.
     */
    private inline fun <reified VM : androidx.lifecycle.ViewModel> Fragment.vm() = ViewModelProvider(this)[VM::class.java]

    /**
     * The uids of what loadRecords(0, 100) returns, in its order; used to watch the purge and the
     * stored visits.
     */
    private fun history(): List<Long> = runBlocking { BrowseRecordRepository.loadRecords(0, 100).map { it.uid } }

    @Test
    fun blackListPagesThroughServerAndUnblocks() {
        // Accounts are made before logging in as me, so the session afterwards belongs to me;
        // these uids are then expected in the rows.
        val others = (1..21).map { account("other$it") }
        login("me")
        fun block(uids: List<Long>) = runBlocking { for (uid in uids) OppositeRepository.adjustBlackStatus(uid, true) }
        // 16 new accounts plus the seeded 1001 to 1004 make 20 blocked users, exactly one page;
        // 1004, blocked last, is listed first.
        block(others.take(16) + listOf(1001L, 1002, 1003, 1004))

        // A full page of 20 with the server's more flag unset offers no next page.
        val page = open(FragmentType.BLACK_LIST_TYPE)
        waitFor("the first page") { rows(page).size == 20 }
        assertEquals(listOf("晓晓 1004", "小雨 1003", "大伟 1002", "阿杰 1001"), rows(page).take(4))

        // Unblocking refreshes the list: 24 blocked users, latest first, 20 a page.
        block(others.drop(16))
        tap(page, "大伟 1002")
        // Five more blocks and the unblock of 1002 leave 24 blocked users: 20 rows on the first
        // page plus the load-more row make 21.
        waitFor("the refresh after unblocking") { rows(page).size == 21 }
        assertTrue(page.vm<BlackListViewModel>().removeResult.value!!)
        assertFalse(1002L in Backend.current!!.blocked)
        // New accounts have an empty name, so their rows read as a space and then the uid. The
        // first 8 rows are the five latest blocks, newest first, then 1004, 1003 and 1001.
        assertEquals(others.drop(16).reversed().map { " $it" } + listOf("晓晓 1004", "小雨 1003", "阿杰 1001"), rows(page).take(8))
        assertEquals("加载更多", rows(page).last())
        tap(page, "加载更多")
        // The remaining 4 are appended and the load-more row goes away: 20 + 4 = 24 rows, the last
        // 16 being the first blocked accounts, newest first.
        waitFor("the second page") { rows(page).size == 24 }
        assertEquals(others.take(16).reversed().map { " $it" }, rows(page).drop(8))

        // Offline, tapping sends nothing.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        tap(page, "小雨 1003")
        // An absent call cannot be waited for, so background threads get a fixed 100 ms before the
        // looper is idled once.
        Thread.sleep(100)
        idle()
        assertTrue(1003L in Backend.current!!.blocked)
        assertEquals(24, rows(page).size)

        // A failed load is posted tagged with the kind of load that failed.
        runBlocking { auth().logout(LogoutReq.getDefaultInstance()) }
        val vm = page.vm<BlackListViewModel>()
        vm.loadMore()
        // errorLive records which load failed: APPEND for loadMore, REFRESH for refresh.
        waitFor("the append error") { vm.errorLive().value?.pageType == PageListType.APPEND }
        vm.refresh(false)
        waitFor("the refresh error") { vm.errorLive().value?.pageType == PageListType.REFRESH }
        assertTrue((vm.errorLive().value!!.state as LoadState.Error).message!!.contains("not logged in"))
        // Failed loads leave the shown rows as they were.
        assertEquals(24, rows(page).size)
    }

    @Test
    fun browseHistoryPagesAndPurgesExpiredRecords() {
        login("me")
        // Record i is i minutes old, so u1 is the newest and the list runs u1, u2 and onward.
        val now = System.currentTimeMillis()
        // 15 days in milliseconds: 15 × 86,400,000 = 1,296,000,000.
        val retention = 15 * 86_400_000L
        runBlocking {
            for (i in 1..22) BrowseRecordRepository.insert(BrowseRecord(i.toLong(), "", "u$i", 20, 2, now - i * 60_000L))
            // One record a minute inside the 15 days and one a minute past them, so the purge
            // boundary is pinned from both sides.
            BrowseRecordRepository.insert(BrowseRecord(100, "", "kept", 20, 2, now - retention + 60_000))
            BrowseRecordRepository.insert(BrowseRecord(101, "", "expired", 20, 2, now - retention - 60_000))
        }

        val page = open(FragmentType.BROWSE_RECORD_TYPE)
        // 24 records, newest first, 20 a page: u1 to u20 plus the load-more row.
        waitFor("the first page") { rows(page).size == 21 }
        assertEquals((1..20).map { "u$it $it" } + "加载更多", rows(page))
        // Once the first page is shown, only the record past 15 days is purged.
        waitFor("the purge") { 101L !in history() }
        // 24 inserted and only the expired one removed leaves 23.
        assertEquals(23, history().size)

        tap(page, "加载更多")
        waitFor("the second page") { rows(page).size == 23 }
        // The second page holds u21, u22 and then kept, which at almost 15 days old is the oldest
        // remaining record; 20 + 3 = 23 rows.
        assertEquals(listOf("u21 21", "u22 22", "kept 100"), rows(page).takeLast(3))
    }

    @Test
    fun oppositePageShowsProfileAndRecordsTheVisit() {
        login("me")
        // One wall video has an empty URL and one wall image is empty; the page is expected to
        // leave both out.
        Backend.user(1003)!!.videoWall = listOf(
            VideoWallItem.newBuilder().setUrl("v1.mp4").setDuration(2500).build(),
            VideoWallItem.newBuilder().setUrl("").setDuration(3000).build()
        )
        Backend.user(1003)!!.wallImgs = listOf("w1.jpg", "")

        val page = open(FragmentType.OPPOSITE_PAGE_TYPE, bundleOf("uid" to 1003))
        val vm = page.vm<OppositePageViewModel>()
        // Nine rows: the name, five profile fields, the default avatar, the one video and the one
        // image.
        waitFor("the profile") { rows(page).size == 9 }
        // The duration 2500 is shown as 2s; 1003 has no avatar here, so the default avatar fills
        // the first photo.
        assertEquals(
            listOf("小雨 1003", "USER_ID_TYPE: 1003", "USER_AGE_TYPE: 24", "HEIGHT_TYPE: 165", "WEIGHT_TYPE: ", "EDUCATION_TYPE: ",
                DefaultAvatar.get().toString(), "v1.mp4 2s", "w1.jpg"),
            rows(page)
        )
        val photos = vm.photoList.value!!
        assertTrue(photos[0].isDefault)
        // Photo types in order: the avatar 1, the video 2, the image 1.
        assertEquals(listOf(1, 2, 1), photos.map { it.type })
        // No intimacy is set with 1003, so there is no recent chat.
        assertFalse(vm.chatRecently.value!!)

        // The visit is stored and dotted once, and the browse history lists it.
        waitFor("the page-view dot") { Backend.current!!.pagesVisited == listOf(1003L) }
        waitFor("the browse record") { history() == listOf(1003L) }
        // The browse history opened afterwards lists only this visit, since login emptied it.
        val seen = open(FragmentType.BROWSE_RECORD_TYPE)
        waitFor("the browse history page") { rows(seen) == listOf("小雨 1003") }
    }

    @Test
    fun oppositePageAvatarAndRecentChatRules() {
        login("me")
        // Gives 1001 an avatar, so the first photo is that URL and not the default.
        Backend.user(1001)!!.base = Backend.user(1001)!!.base.toBuilder().setAvatar("a1.jpg").build()
        // The recent-chat rule is checked on both sides of a bound: intimacy 0.2 counts and 0.19
        // does not.
        Backend.current!!.intimacy[1002] = 0.2
        Backend.current!!.intimacy[1004] = 0.19
        val page = open(FragmentType.OPPOSITE_PAGE_TYPE, bundleOf("uid" to 1001))
        val vm = page.vm<OppositePageViewModel>()
        waitFor("the profile") { vm.photoList.value!!.isNotEmpty() }
        assertEquals("a1.jpg", vm.photoList.value!![0].url)
        assertFalse(vm.photoList.value!![0].isDefault)

        for ((uid, recent) in listOf(1002 to true, 1004 to false)) {
            // Reloads the same ViewModel for another uid; the profile holds the uid as a string,
            // hence the template in the check.
            vm.loadUserInfo(uid)
            waitFor("profile $uid") { vm.userInfo.value?.data?.uid == "$uid" }
            assertEquals("intimacy of $uid", recent, vm.chatRecently.value)
        }
        // Having greeted counts as a recent chat.
        assertEquals(Status.SUCCESS, vm.sendSayHello(true, false).result().status)
        vm.loadUserInfo(1004)
        // After the greeting, reloading 1004 reports a recent chat.
        waitFor("the recent chat") { vm.chatRecently.value == true }
    }

    @Test
    fun oppositePageChangesRelationAndGreets() {
        login("me")
        val page = open(FragmentType.OPPOSITE_PAGE_TYPE, bundleOf("uid" to 1001))
        val vm = page.vm<OppositePageViewModel>()
        // The relation calls act on the loaded profile, so they wait for the load to succeed.
        waitFor("the profile") { vm.userInfo.value?.status == Status.SUCCESS }
        // The current server user; its following, blocked and hello sets record what each call
        // did.
        val me = Backend.current!!

        assertEquals(Status.SUCCESS, vm.followUser().result().status)
        assertTrue(1001L in me.following)
        // Changes only the page's local state; the top row then gains the followed label.
        vm.adjustRelationStatus(targetFollowed = true)
        assertEquals("阿杰 1001 已关注", rows(page)[0])
        assertEquals(Status.SUCCESS, vm.unfollowUser().result().status)
        assertFalse(1001L in me.following)

        assertEquals(Status.SUCCESS, vm.adjustBlackStatus(true).result().status)
        assertTrue(1001L in me.blocked)
        // One local update can set blocked and clear followed together, as the checks on userInfo
        // show.
        vm.adjustRelationStatus(targetBlocked = true, targetFollowed = false)
        assertTrue(vm.userInfo.value!!.data!!.isBlack)
        assertFalse(vm.userInfo.value!!.data!!.isFollow)
        assertEquals(Status.SUCCESS, vm.adjustBlackStatus(false).result().status)
        assertFalse(1001L in me.blocked)

        assertTrue(vm.getSayHelloText().result().data!!.textsCount > 0)
        // checkTextOrAudioResource reports no text for this fresh account.
        assertFalse(vm.checkTextOrAudioResource().result().data!!.hasText)
        assertEquals(Status.SUCCESS, vm.sendSayHello(true, false).result().status)
        assertTrue(1001L in me.hellosSent)
        vm.markSayHello()
        // markSayHello returns nothing to observe, so the backend's set is polled.
        waitFor("the greeting mark") { 1001L in me.helloMarked }
    }

    @Test
    fun oppositePageReportsOnlyLoggedInWithAReason() {
        login("me")
        val page = open(FragmentType.OPPOSITE_PAGE_TYPE, bundleOf("uid" to 1002))
        val vm = page.vm<OppositePageViewModel>()
        waitFor("the profile") { vm.userInfo.value?.status == Status.SUCCESS }

        // A null reason sends nothing; only the second report reaches the backend.
        vm.reportUser(null, "no reason")
        vm.reportUser(ReportReason(3), "骚扰")
        // The toast is the only sign of success on the page.
        waitFor("the success toast") { ShadowToast.getTextOfLatestToast() == "举报成功" }
        assertEquals(listOf("3 骚扰"), Backend.current!!.reports.map { "${it.reason} ${it.content}" })

        // Without a user the report must send nothing. An absence cannot be waited for, so
        // background threads get 100 ms and the looper is idled once before the count is checked.
        UserInfo.clear()
        vm.reportUser(ReportReason(4), "logged out")
        Thread.sleep(100)
        idle()
        assertEquals(1, Backend.current!!.reports.size)
    }

    @Test
    fun oppositePageCallsWithoutAProfileEndAsErrors() {
        login("me")
        // No user 9999 exists on the backend, so the profile load ends in ERROR and the page shows
        // one row carrying the error.
        val page = open(FragmentType.OPPOSITE_PAGE_TYPE, bundleOf("uid" to 9999))
        val vm = page.vm<OppositePageViewModel>()
        waitFor("the load error") { vm.userInfo.value?.status == Status.ERROR }
        assertTrue(rows(page).single().contains("no user 9999"))

        // Each call that returns a result ends as an error when no profile is loaded.
        assertEquals(Status.ERROR, vm.followUser().result().status)
        assertEquals(Status.ERROR, vm.unfollowUser().result().status)
        assertEquals(Status.ERROR, vm.adjustBlackStatus(true).result().status)
        assertEquals(Status.ERROR, vm.sendSayHello(true, true).result().status)
        // These calls return nothing; they are checked afterwards by what did not reach the
        // backend or the local history.
        vm.adjustRelationStatus(targetBlocked = true)
        vm.markSayHello()
        vm.notifyPersonalPageDot()
        vm.insertBrowseRecord()
        vm.reportUser(ReportReason(1), "x")
        Thread.sleep(100)
        idle()
        val me = Backend.current!!
        assertTrue(me.following.isEmpty() && me.blocked.isEmpty() && me.helloMarked.isEmpty() && me.pagesVisited.isEmpty() && me.reports.isEmpty())
        assertTrue(history().isEmpty())
        // The failed load keeps data null, and none of the calls above filled it in.
        assertNull(vm.userInfo.value!!.data)
    }
}
