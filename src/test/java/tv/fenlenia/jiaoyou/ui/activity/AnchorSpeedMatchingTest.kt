/*
 * Drives the anchor's speed matching through StreamMainActivity and the process-wide
 * MatchingViewModel, against the Backend object. Each test starts from a closed channel, a
 * reseeded backend, an account logged in with gender 2, matching closed and the tap debounce
 * passed. tearDown stops the session services and closes matching again, since the view model
 * outlives the test. Tests tap real views, hand link messages to LinkMessageRouter as IM would,
 * and move the main looper clock to reach poll pauses and the dial timeout. Results are read from
 * the views, the started intents, the view model and the backend's matching and link records, the
 * last under synchronized(Backend).
 */
package tv.fenlenia.jiaoyou.ui.activity

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.account.AccountUtils
import app.account.SessionManager
import app.im.message2.LinkMessageRouter
import app.link.room.LinkRoomActivity
import app.main.anchor.viewmodel.MatchingViewModel
import app.remote.user.RemoteUserData
import backend.Backend
import base.channel.ChannelManager
import base.common.event.EventCenter
import base.common.user.UserInfo
import base.common.util.AppForegroundMonitor
import base.common.util.EventIds
import com.abc.LinkSource
import com.abc.LinkType
import com.google.protobuf.Any
import com.google.protobuf.MessageLite
import com.jj.qx.link.message.base.JoinCommand.JoinCommandMessage
import com.jj.qx.link.message.base.QuitCommand.QuitCommandMessage
import com.jj.qx.link.message.business.Cancel.CancelMessage
import com.jj.qx.link.message.business.Reject.RejectMessage
import com.jj.qx.link.response.LinkInfo
import com.peiliao.FragmentType
import com.peiliao.imchat.CloseMatchingFromType
import core.common.util.ScreenUtils
import io.grpc.ManagedChannel
import jiaqing.jianjia.com.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import testing.freshBackend
import testing.idle
import testing.oneKeyLogin
import testing.passTapDebounce
import testing.waitFor

/**
 * The anchor's speed matching, from the anchor main page (StreamMainActivity) with the
 * backend replacement: the small window, the auto-match flow, the join, recovery and the closes.
 */
@RunWith(RobolectricTestRunner::class)
class AnchorSpeedMatchingTest {
    /**
     * One instance for the process, shared by the activity and every test, which is why setUp and
     * tearDown both close all matching.
     */
    private val vm = MatchingViewModel.get()
    private lateinit var controller: ActivityController<StreamMainActivity>
    private lateinit var root: View

    @Before
    fun setUp() {
        (ChannelManager.getChannel() as ManagedChannel).shutdownNow()  // no reconnect back-off from an earlier stop
        freshBackend()
        // Gender 2 gives the account the matching entry; a login without it gets none, as
        // onlyAnAnchorsMainPageHasTheMatchingEntry checks.
        AccountUtils.saveUserLoginInfo(oneKeyLogin("anchor-token", 2))
        MatchingViewModel.closeAll(CloseMatchingFromType.USER_CLOSE_TYPE)
        // The debounce time carries over from earlier tests, so without this the first tap could
        // be swallowed.
        passTapDebounce()
        controller = Robolectric.buildActivity(StreamMainActivity::class.java).setup()
        // Every view lookup in the helpers goes through this decor view.
        root = controller.get().window.decorView
        idle()
    }

    @After
    fun tearDown() {
        // Stops the session services, which one test starts through onLoginSuccessTasks, then
        // closes matching so the singleton is left closed for the next test.
        SessionManager.stopServices()
        MatchingViewModel.closeAll(CloseMatchingFromType.USER_CLOSE_TYPE)
        controller.close()
        idle()
    }

    @Test
    fun smallWindowShowsOpenedMatchingOpensThePageAndBackCloses() {
        click(R.id.btn_voice_matching)  // manual
        // Manual mode shows the small window instead of opening the matching page.
        waitFor { small().visibility == View.VISIBLE }
        assertEquals("语音速配 等待中...", text(R.id.tv_matching_status).text.toString())
        assertEquals(R.drawable.icon_matching_audio, iconRes())
        // After 300 ms the main fragment is padded by the status bar height plus 45 dp, leaving
        // room for the small window.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertEquals(ScreenUtils.getStatusBarHeight() + ScreenUtils.dp2px(45f), main().paddingTop)
        assertNull(nextStarted())  // manual mode waits in the small window: the page is not opened

        // Tapping the small window opens the matching page through NaviHostActivity with its
        // fragment type extra.
        click(R.id.tv_btn_matching_container)
        assertEquals(FragmentType.ANCHOR_MATCHING_PAGE_TYPE, nextStarted()!!.getSerializableExtra("key_fragment_type"))

        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        // Back closes matching at once on the client: the window hides and the padding returns to
        // 0. The server close follows asynchronously with the user-close reason.
        click(R.id.tv_btn_back)
        idle()
        assertEquals(View.GONE, small().visibility)
        assertEquals(0, main().paddingTop)
        assertFalse(vm.matchingInfo.value!!.isOpen)
        waitFor { synchronized(Backend) { Backend.current!!.matching!!.open == false } }
        assertEquals(CloseMatchingFromType.USER_CLOSE_TYPE.ordinal, synchronized(Backend) { Backend.current!!.matching!!.closeReason })
    }

    @Test
    fun automaticMatchingOpenedOverTheSmallWindowOpensThePage() {
        click(R.id.btn_voice_matching)  // manual
        waitFor { small().visibility == View.VISIBLE }
        assertEquals("语音速配 等待中...", text(R.id.tv_matching_status).text.toString())
        // Switching auto on while the manual small window shows, then opening video matching,
        // replaces the small window with the page.
        root.findViewById<CheckBox>(R.id.cb_auto_matching).isChecked = true
        click(R.id.btn_video_matching)
        waitFor { vm.matchingInfo.value!!.isVideo }
        assertEquals(View.GONE, small().visibility)
        assertEquals(FragmentType.ANCHOR_MATCHING_PAGE_TYPE, nextStarted()!!.getSerializableExtra("key_fragment_type"))
    }

    @Test
    fun onlyAnAnchorsMainPageHasTheMatchingEntry() {
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.ll_matching_entry).visibility)
        // A login without the anchor gender, followed by a new activity, hides the entry.
        AccountUtils.saveUserLoginInfo(oneKeyLogin("user-token"))
        val user = Robolectric.buildActivity(StreamMainActivity::class.java).setup()
        assertEquals(View.GONE, user.get().findViewById<View>(R.id.ll_matching_entry).visibility)
        user.close()
    }

    @Test
    fun autoMatchPollsAcksDialsAndTheJoinOpensTheCallRoom() {
        val me = Backend.current!!.uid
        // The app-side user gets the same gender as the server account.
        UserInfo.setGender(2)
        AccountUtils.onLoginSuccessTasks()  // the anchor's session: online, with the heartbeat
        // The heartbeat has to mark the anchor free before the pool can match.
        waitFor { synchronized(Backend) { Backend.current!!.isFree } }
        synchronized(Backend) { Backend.user(1001)!!.matching = Backend.Matching(1, true) }  // in the match pool
        root.findViewById<CheckBox>(R.id.cb_auto_matching).isChecked = true
        click(R.id.btn_video_matching)
        // Waits until the view model holds the dialled link; by then the page has been started and
        // the small window stays hidden.
        val info = dialled()
        val page = nextStarted()!!
        assertEquals(NaviHostActivity::class.java.name, page.component!!.className)
        assertEquals(FragmentType.ANCHOR_MATCHING_PAGE_TYPE, page.getSerializableExtra("key_fragment_type"))
        assertEquals(View.GONE, small().visibility)
        // The server's link record: the anchor calls 1001 from the matching pool, as video.
        val link = Backend.link(info.linkId)!!
        assertEquals(me, link.caller)
        assertEquals(1001L, link.callee)  // the first free online user
        assertEquals(LinkSource.TYPE_MATCHING_DIAL.ordinal, link.source)
        assertTrue(link.isVideo)
        // The poll acknowledges the matched user, after which the status shows dialling.
        waitFor { synchronized(Backend) { Backend.current!!.matching!!.acked == 1001L } }
        assertEquals("视频速配 拨打中...", text(R.id.tv_matching_status).text.toString())
        assertEquals(R.drawable.icon_in_matching_video, iconRes())

        // A join for another prepare id is ignored.
        deliver(join(info.linkPrepareId + 100))
        // The mismatched join starts nothing and the dial stays pending.
        assertNull(nextStarted())
        assertNotNull(vm.currentLinkInfo())

        var resent = 0
        val counter = object : EventCenter.Listener<JoinCommandMessage, Unit> {
            override fun onEvent(eventId: Int, a: JoinCommandMessage?, b: Unit?) { resent++ }
        }
        // The matching join opens the call room with the callee's details and clears the pending
        // dial.
        deliver(join(info.linkPrepareId))
        val room = nextStarted()!!
        assertEquals(LinkRoomActivity::class.java.name, room.component!!.className)
        val remote = room.getSerializableExtra(LinkRoomActivity.KEY_RECEIVER) as RemoteUserData
        assertEquals(info.linkPrepareId, remote.prepareId)
        assertEquals(1001L, remote.oppositeId)
        assertEquals("阿杰", remote.oppositeName)
        assertEquals(LinkType.TYPE_LINK_CALL.value, remote.linkType)
        assertEquals(LinkSource.TYPE_MATCHING_DIAL, remote.linkSource)
        assertTrue(remote.isVideo)
        assertNull(vm.currentLinkInfo())

        EventCenter.register(EventIds.getJoinCommandType(), counter)
        try {
            // The join is passed on once, 300 ms after it arrived: nothing at 299 ms, one event at
            // 300 ms. The counter is registered only after the join was handled, so it sees only
            // that repost.
            ShadowLooper.idleMainLooper(299, TimeUnit.MILLISECONDS)
            assertEquals(0, resent)
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
            assertEquals(1, resent)  // sent on once for the call room; this page does not act on it again
            idle()
            assertNull(nextStarted())
        } finally {
            EventCenter.unregister(EventIds.getJoinCommandType(), counter)
        }
        // The anchor left the main page for the call room: not free until the page shows again.
        waitFor { synchronized(Backend) { !Backend.current!!.isFree } }
        controller.pause().resume()
        waitFor { synchronized(Backend) { Backend.current!!.isFree } }
    }

    @Test
    fun closeRecoversInForegroundManualModeOtherwiseResets() {
        click(R.id.btn_video_matching)  // manual
        waitFor { small().visibility == View.VISIBLE }
        // startId tells a reopened matching from the same one; matchesLeft tells whether the
        // reopen used up a match.
        val first = vm.matchingInfo.value!!.startId
        val left = synchronized(Backend) { Backend.current!!.matchesLeft }

        // A close-link event with no payload.
        EventCenter.post(EventIds.getCloseLinkType(), null, null)
        // In the foreground in manual mode the close is recovered: matching reopens under a new
        // startId with auto off and the small window shown.
        waitFor { vm.matchingInfo.value!!.startId != first }
        assertTrue(vm.matchingInfo.value!!.isOpen)
        assertFalse(vm.matchingInfo.value!!.autoMatchingSwitch)
        assertEquals(left, synchronized(Backend) { Backend.current!!.matchesLeft })  // a recovery is not a new match
        assertEquals(View.VISIBLE, small().visibility)

        controller.pause().stop()  // the app goes to the background
        // Activities that other tests of this JVM left started still count: stop them as the framework would.
        while (AppForegroundMonitor.isForeground()) AppForegroundMonitor.onActivityStopped(controller.get())
        // In the background the same event resets matching instead of recovering it.
        EventCenter.post(EventIds.getCloseLinkType(), null, null)
        idle()
        assertFalse(vm.matchingInfo.value!!.isOpen)
        // Brings the activity back so tearDown closes it from the resumed state.
        controller.start().resume()
    }

    @Test
    fun quitCancelRejectOfTheDialledLinkAndTheTimeoutEndTheCall() {
        // the four dials reach four users (a link the other side ends stays busy on the server): all men for the anchor
        synchronized(Backend) { (1003L..1004L).forEach { Backend.user(it)!!.base = Backend.user(it)!!.base.toBuilder().setGender(1).build() } }
        root.findViewById<CheckBox>(R.id.cb_auto_matching).isChecked = true
        // Each entry builds the end message for a given prepare id; the null entry means the round
        // waits out the 30 s timeout instead.
        val ends = listOf<(Long) -> Any?>(
            { id -> link("base.QuitCommandMessage", QuitCommandMessage.newBuilder().setPrepareId(id).build()) },
            { id -> link("business.CancelMessage", CancelMessage.newBuilder().setLinkPrepareId(id).build()) },
            { null },  // no join within 30 s
            { id -> link("business.RejectMessage", RejectMessage.newBuilder().setLinkPrepareId(id).build()) }
        )
        for (end in ends) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            click(R.id.btn_video_matching)
            val info = dialled()
            waitFor { synchronized(Backend) { Backend.current!!.matching!!.acked != 0L } }
            assertEquals(LinkSource.TYPE_DISPATCH_DIAL.ordinal, Backend.link(info.linkId)!!.source)  // not from the pool
            // First an end for another prepare id (+100), which must leave the dial in place, then
            // the real one.
            val other = end(info.linkPrepareId + 100)
            if (other != null) {
                deliver(other)  // another link's end is ignored
                assertEquals(info, vm.currentLinkInfo())
                deliver(end(info.linkPrepareId)!!)
            } else {
                // The dial stays pending for 29 s and is dropped on the 30th.
                ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS)
                assertEquals(info, vm.currentLinkInfo())
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            }
            assertNull(vm.currentLinkInfo())
            assertFalse(vm.matchingInfo.value!!.isOpen)  // auto mode is reset, not reopened
        }
        // The ended dial's timeout is gone: matching opened by hand then is not recovered 30 s on.
        root.findViewById<CheckBox>(R.id.cb_auto_matching).isChecked = false
        click(R.id.btn_voice_matching)
        waitFor { small().visibility == View.VISIBLE }
        val opened = vm.matchingInfo.value!!.startId
        // 30 s later, with background work let run, an unchanged startId shows that no timeout
        // from the ended dials reopened it.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        repeat(50) { Thread.sleep(10); idle() }
        assertEquals(opened, vm.matchingInfo.value!!.startId)
    }

    @Test
    fun anUnansweredPollWaitsThreeFailedPollsOrAServerStateMismatchCloseMatching() {
        // With every seeded user offline, a poll finds no one.
        synchronized(Backend) { (1001L..1004L).forEach { Backend.user(it)!!.online = false } }
        root.findViewById<CheckBox>(R.id.cb_auto_matching).isChecked = true
        click(R.id.btn_voice_matching)
        // Null while the backend has no matching record for the anchor.
        val polls = { synchronized(Backend) { Backend.current!!.matching?.polls } }
        waitFor { polls() == 1 }
        repeat(50) { Thread.sleep(10); idle() }
        assertEquals(1, polls())  // no one matched: the next poll waits
        // Moving the clock by the poll pause lets the second poll go out.
        ShadowLooper.idleMainLooper(MatchingViewModel.POLL_PAUSE_MS, TimeUnit.MILLISECONDS)
        waitFor { polls() == 2 }
        synchronized(Backend) { Backend.current!!.matching!!.open = false }  // closed on the server
        // The condition moves the clock 1 s on each check, so a later poll meets the server's
        // closed state; the client then closes with LOCAL_REMOTE_STATUS_ERROR.
        waitFor { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); vm.matchingInfo.value?.isOpen == false }
        waitFor { synchronized(Backend) { Backend.current!!.matching!!.closeReason } == CloseMatchingFromType.LOCAL_REMOTE_STATUS_ERROR.ordinal }

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        click(R.id.btn_voice_matching)
        waitFor { vm.matchingInfo.value?.isOpen == true }
        Backend.stop()  // every poll fails now
        // Every poll fails now; matching closes and the small window status goes false.
        waitFor { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); vm.matchingInfo.value?.isOpen == false }
        assertEquals(false, vm.smallWindowStatus.value)
    }

    /**
     * Polls until a dial is pending and returns it.
     */
    private fun dialled(): LinkInfo {
        waitFor { vm.currentLinkInfo() != null }
        return vm.currentLinkInfo()!!
    }

    private fun join(prepareId: Long) =
        link("base.JoinCommandMessage", JoinCommandMessage.newBuilder().setPrepareId(prepareId).build())

    /**
     * Wraps the message the way link messages arrive: the type base.JoinCommandMessage gives the
     * URL type.googleapis.com/com.jj.qx.link.message.base.JoinCommandMessage.
     */
    private fun link(type: String, message: MessageLite): Any = Any.newBuilder()
        .setTypeUrl("type.googleapis.com/com.jj.qx.link.message.$type").setValue(message.toByteString()).build()

    /** A link message as it arrives over IM. */
    private fun deliver(message: Any) {
        // Routes the message directly, then idles so the posted handling runs before the caller
        // asserts.
        LinkMessageRouter.instance.handle(message)
        idle()
    }

    private fun click(id: Int) {
        root.findViewById<View>(id).performClick()
        idle()
    }

    private fun small(): View = root.findViewById(R.id.matching_small_view)
    private fun main(): View = root.findViewById(R.id.main_fragment_id)
    private fun text(id: Int): TextView = root.findViewById(id)
    /**
     * The resource id that the status icon's drawable was created from, compared against the
     * expected drawable.
     */
    private fun iconRes(): Int = shadowOf(root.findViewById<ImageView>(R.id.iv_status_icon).drawable).createdFromResId
    /**
     * Pops the next recorded start intent, or null when there is none; each call consumes one, so
     * assertNull means nothing new was started.
     */
    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

}
