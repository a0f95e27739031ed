/*
 * Drives the call room end to end under Robolectric. Each test logs in, asks LinkRepository for a
 * link, and opens the room through LinkManager. It then pushes signalling as IM deliveries,
 * EventCenter posts, RTC engine callbacks or connectivity broadcasts, and checks the view model's
 * linkStatus, toasts, the tone player and the Backend's link record. Timed behaviour is driven
 * with later(), while waitFor polls until background answers land. setUp must run before any test
 * body so the session exists, and tearDown destroys every room controller collected in rooms so no
 * room keeps listening into the next test.
 */
package app.link.room

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.children
import androidx.lifecycle.LiveData
import app.account.AccountUtils
import app.account.SessionManager
import app.common.AudioPlayer
import app.im.message2.ImClient
import app.remote.user.RemoteUserData
import app.render.base.manager.RenderManager
import app.render.base.util.AssetUtils
import app.rtc.event.RtcEventDispatcher
import app.rtc.event.RtcEventForwarder
import app.rtc.event.RtcEventListener
import backend.Backend
import base.common.event.EventCenter
import base.common.user.UserInfo
import base.common.user.saveLogin
import base.common.user.toUserBean
import base.common.util.EventIds
import com.abc.LinkSource
import com.abc.LinkType
import com.abc.linkmicui.RoomLInkConstant.MsgScheduler
import com.base.livedata.Resource
import com.jj.qx.frontend.passport.UserOuterClass.BusyStatusDot.Req.BusyReason
import com.jj.qx.link.entity.LinkOuterClass.Link
import com.jj.qx.link.message.base.JoinCommand.JoinCommandMessage
import com.jj.qx.link.message.base.QuitCommand.QuitCommandMessage
import com.jj.qx.link.message.business.Cancel.CancelMessage
import com.jj.qx.link.message.business.Reject.RejectMessage
import com.jj.qx.link.message.notice.Violation.NoticeStyle
import com.jj.qx.link.response.LinkInfo
import com.jj.qx.message.entity.ChatMessageOuterClass.ChatMessage
import com.peiliao.imchat.view.VideoGiftPlayView
import com.peiliao.kotlin.Status
import core.base.ui.permission.helper.PrivacyStore
import core.manager.LinkManager
import core.repository.LinkRepository
import im.message.notice.LinkShadeMessage
import im.message.notice.NoticeMessage
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import tv.fenlenia.jiaoyou.ui.view.GiftAlertItemView
import java.io.File
import java.util.UUID
import testing.deliverIm
import testing.freshBackend
import testing.idle
import testing.later
import testing.oneKeyLogin
import testing.waitFor

/**
 * The call room as the app opens it (LinkManager → LinkRoomActivity → LinkRoomFragment with its
 * LinkRoomViewModel), against the backend replacement; link messages come over the IM stand-in
 * or the event center, the remote user through the RTC stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class LinkRoomJobsTest {
    /**
     * A getter rather than a stored value, so each access asks RuntimeEnvironment for the
     * application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every controller built by a test or by open() is added here, so tearDown can destroy rooms
     * that a test left open.
     */
    private val rooms = ArrayList<ActivityController<LinkRoomActivity>>()
    /**
     * Uid of the "i13" account logged in by setUp; gift() sends to it and
     * roomQueriesAnswerAsResources expects it first among the link's users.
     */
    private var me = 0L
    /**
     * Message type name handed to deliverIm for join commands, shared by the full-call test and
     * connect().
     */
    private val JOIN = "com.jj.qx.link.message.base.JoinCommandMessage"

    @Before
    fun setUp() {
        // Runs before login so the new account and every later link land in an empty backend.
        freshBackend()
        me = login("i13")
        // The camera is granted by default; enteringAsCalleeOrWithoutReceiver denies it to check
        // that no camera widget is created.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The shadow player takes every source, including the ring and answer tones, as 60 seconds
        // long with no preparation delay; without a registered info it would not accept the tone
        // files.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        PrivacyStore.setPrivacyAgreed(true)
        // Started after login, so IM deliveries made by the tests arrive in a running client for
        // this session.
        ImClient.start()
    }

    @After
    fun tearDown() {
        SessionManager.stopServices()
        // Only activities not yet destroyed are driven down, so a room that already went through
        // destroy is not taken through the lifecycle again.
        rooms.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        // Drains work queued by the teardown before the next test's setUp.
        idle()
    }

    /**
     * Full outgoing call. Ringing loops, the join command moves the link to LINKING, and the
     * remote joining moves the room to LINKED. One link dot is counted, and a hang-up stops the
     * link and leaves the busy report count at 2.
     */
    @Test
    fun callRunsFromDialThroughLinkedToHangUp() {
        UserInfo.setGender(1)
        // Presumably this starts the periodic busy reports that busyReason and busyReports count.
        AccountUtils.onLoginSuccessTasks()  // a user's session: busy reports follow the call
        val info = dial(1003)
        val room = open(user(info, LinkType.TYPE_LINK_CALL))
        assertEquals(LinkType.TYPE_LINK_CALL, room.status())
        assertNotNull(room.cameraWidget)
        assertTone("ring.m4a", looping = true)

        // The join command comes from uid "1003" and carries the backend's current token; the room
        // answers by joining the channel, and the backend marks the link LINKING.
        deliverIm(JOIN, joinCommand(info), "1003")
        waitFor("channel joined, link connected") { Backend.link(info.linkId)!!.status == Link.STATUS.STATUS_LINKING }
        assertEquals(LinkType.TYPE_LINK_LINKING, room.status())
        waitFor("busy: linking") { Backend.current!!.busyReason == BusyReason.BUSY_REASON_LINKING }
        // The remote uid 1003 appearing in the channel is what moves the room from LINKING to
        // LINKED and creates its render widget keyed "1003".
        RtcEngine.remoteUserJoined(channel(info), 1003)
        idle()
        assertEquals(LinkType.TYPE_LINK_LINKED, room.status())
        assertNotNull(RenderManager.findWidget("1003"))
        assertTone("answer.m4a", looping = false)
        // At one second the answer tone is already IDLE, far short of the 60 seconds the shadow
        // player gives it, so the room itself released or reset the player.
        later(1_000)
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(tone()).state)
        // Five seconds in total after linking, exactly one link dot has reached the backend.
        later(4_000)
        waitFor("link dot") { Backend.link(info.linkId)!!.dots == 1 }
        waitFor("busy again after the server's delay") { Backend.current!!.busyReports == 2 }

        (room.requireView() as ViewGroup).children.filterIsInstance<Button>().single().performClick()
        // The click just before this is on the room's only direct Button child, which ends the
        // call and finishes the activity.
        waitFor("hung up") { room.requireActivity().isFinishing }
        assertEquals(Link.STATUS.STATUS_STOPPED, Backend.link(info.linkId)!!.status)
        assertEquals(LinkType.TYPE_LINK_QUIT, room.status())
        assertNull(RenderManager.findWidget("1003"))
        // Ten more seconds pass with the count still at 2, showing that busy reports do not
        // continue after the call.
        later(10_000)
        assertEquals(2, Backend.current!!.busyReports)  // not linking any more
    }

    /**
     * A back press in a linked call behaves like the hang-up button: the link stops, the room
     * quits and busy reports stop.
     */
    @Test
    fun backInALinkedCallHangsUp() {
        UserInfo.setGender(1)
        AccountUtils.onLoginSuccessTasks()
        val info = dial(1003)
        val room = open(user(info, LinkType.TYPE_LINK_CALL))
        connect(room, info)
        waitFor("busy: linking") { Backend.current!!.busyReason == BusyReason.BUSY_REASON_LINKING }

        room.requireActivity().onBackPressedDispatcher.onBackPressed()
        waitFor("hung up") { room.requireActivity().isFinishing }
        assertEquals(Link.STATUS.STATUS_STOPPED, Backend.link(info.linkId)!!.status)
        assertEquals(LinkType.TYPE_LINK_QUIT, room.status())
        // The count is taken after the hang-up, so any report after it would show up as a
        // difference after 12 seconds.
        val reports = Backend.current!!.busyReports
        later(12_000)
        assertEquals(reports, Backend.current!!.busyReports)  // not linking any more
    }

    /**
     * A bare intent finishes the activity at once. A callee entering with the camera denied waits
     * without a camera widget or a timeout.
     */
    @Test
    fun enteringAsCalleeOrWithoutReceiver() {
        // The intent carries nothing and no user was registered with LinkManager, so the room has
        // nothing to show and finishes during setup.
        val bare = Robolectric.buildActivity(LinkRoomActivity::class.java, Intent(app, LinkRoomActivity::class.java)).setup()
        rooms += bare
        assertTrue(bare.get().isFinishing)

        // The callee logs in first only to obtain its uid; "i13" logs in again to dial, then the
        // session switches back so the room opens as the callee.
        val callee = login("i13-callee")
        login("i13")
        val info = dial(callee)
        login("i13-callee")
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val room = open(user(info, LinkType.TYPE_LINK_WAIT_ANSWER))
        assertEquals(LinkType.TYPE_LINK_WAIT_ANSWER, room.status())
        assertNull(room.cameraWidget)
        assertTone("ring.m4a", looping = true)
        // Opening as WAIT_ANSWER reports a received dot for the link to the backend.
        waitFor("received dot") { Backend.link(info.linkId)!!.received }
        // The callee is still waiting after 30 seconds, while a caller quits by then (see
        // unansweredCallTimesOut).
        later(30_000)
        assertEquals(LinkType.TYPE_LINK_WAIT_ANSWER, room.status())
    }

    /**
     * A caller with no answer records 10 000 ms of local time-out after 10 seconds and quits with
     * a toast by 30 seconds, dropping the camera widget and stopping the tone.
     */
    @Test
    fun unansweredCallTimesOut() {
        val info = dial(1003)
        val room = open(user(info, LinkType.TYPE_LINK_CALL))
        later(10_000)
        assertEquals(10_000L, room.viewModel.remoteUserInfo.value!!.localTimeOut)
        later(20_000)
        assertEquals(LinkType.TYPE_LINK_QUIT, room.status())
        assertEquals("对方无应答", ShadowToast.getTextOfLatestToast())
        assertNull(room.cameraWidget)
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(tone()).state)
    }

    /**
     * Cancel, join, reject and quit messages act only when their prepare id matches the room's
     * current one. resetStatus reuses the same fragment for each new dial.
     */
    @Test
    fun signallingActsOnTheCurrentPrepareIdOnly() {
        val first = dial(1003)
        val room = open(user(first, LinkType.TYPE_LINK_CALL))
        // Both messages carry the prepare id plus 1000, which matches no current call, so the
        // status stays CALL.
        post(EventIds.cancel, CancelMessage.newBuilder().setLinkPrepareId(first.linkPrepareId + 1000).build())
        post(EventIds.joinCommand, joinCommand(first).toBuilder().setPrepareId(first.linkPrepareId + 1000).build())
        assertEquals(LinkType.TYPE_LINK_CALL, room.status())
        post(EventIds.cancel, CancelMessage.newBuilder().setLinkPrepareId(first.linkPrepareId).build())
        assertEquals(LinkType.TYPE_LINK_QUIT, room.status())
        assertEquals("通话取消", ShadowToast.getTextOfLatestToast())
        // a join command for the cancelled prepare id quits the link instead of joining it
        post(EventIds.joinCommand, joinCommand(first))
        waitFor("stale link quit") { Backend.link(first.linkId)!!.status == Link.STATUS.STATUS_STOPPED }
        assertEquals(LinkType.TYPE_LINK_QUIT, room.status())

        val second = dial(1004)
        // The second and third calls reuse this fragment; resetStatus swaps in the new prepare id
        // and returns the room to CALL.
        room.resetStatus(user(second, LinkType.TYPE_LINK_CALL))
        idle()
        assertEquals(LinkType.TYPE_LINK_CALL, room.status())
        post(EventIds.reject, RejectMessage.newBuilder().setLinkPrepareId(second.linkPrepareId).build())
        assertEquals(LinkType.TYPE_LINK_QUIT, room.status())
        assertEquals("对方已拒绝", ShadowToast.getTextOfLatestToast())

        val third = dial(1001)
        room.resetStatus(user(third, LinkType.TYPE_LINK_CALL))
        // A quit command naming uid 1001 as forbidden for 600 ends the call with the ban toast
        // rather than the plain end toast.
        post(EventIds.quitCommand, QuitCommandMessage.newBuilder().setPrepareId(third.linkPrepareId).setLinkId(third.linkId)
            .setForbiddenUser(QuitCommandMessage.ForbiddenUser.newBuilder().setUid(1001).setDuration(600)).build())
        assertEquals(LinkType.TYPE_LINK_QUIT, room.status())
        assertEquals("对方因违规已被封禁，通话结束", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Three ways a linked call ends: the remote goes offline, the backend stops the link (noticed
     * within about 5 seconds), or a stop message arrives, which also finishes the activity.
     */
    @Test
    fun callEndsWhenTheRemoteLeavesTheServerStopsOrAStopArrives() {
        val first = dial(1003)
        val room = open(user(first, LinkType.TYPE_LINK_CALL))
        connect(room, first)
        // The remote user's offline callback uses reason 0; it alone quits the room, shows the end
        // toast and removes the remote widget.
        RtcEngine.remoteUserOffline(channel(first), 1003, 0)
        idle()
        assertEquals(LinkType.TYPE_LINK_QUIT, room.status())
        assertEquals("通话结束", ShadowToast.getTextOfLatestToast())
        assertNull(RenderManager.findWidget("1003"))

        val second = dial(1004)
        room.resetStatus(user(second, LinkType.TYPE_LINK_CALL))
        connect(room, second)
        // Only the backend record changes; the room learns of it from its own periodic dot, hence
        // the clock advance and waitFor.
        Backend.link(second.linkId)!!.status = Link.STATUS.STATUS_STOPPED
        later(5_000)
        waitFor("stopped dot") { room.status() == LinkType.TYPE_LINK_QUIT }

        val third = dial(1001)
        room.resetStatus(user(third, LinkType.TYPE_LINK_CALL))
        connect(room, third)
        // The stop message carries no payload; its event id alone ends the call.
        post(EventIds.stopMessageType(), null)
        assertEquals(LinkType.TYPE_LINK_QUIT, room.status())
        assertTrue(room.requireActivity().isFinishing)
    }

    /**
     * A token nearing expiry is renewed, bad quality for uid 0 warns once, and network loss ends a
     * call only when it lasts 10 seconds, not 5. Engine errors are reported with their code.
     */
    @Test
    fun networkAndEngineEventsDuringACall() {
        val info = dial(1003)
        val room = open(user(info, LinkType.TYPE_LINK_CALL))
        connect(room, info)
        val token = Backend.link(info.linkId)!!.token
        RtcEventDispatcher.onTokenPrivilegeWillExpire(token)
        waitFor("token renewed") { Backend.link(info.linkId)!!.token != token }

        // Quality 4 for both directions for uid 0 (the local user) shows the warning toast.
        RtcEventDispatcher.onNetworkQuality(0, 4, 4)
        idle()
        assertEquals("网络状况不佳", ShadowToast.getTextOfLatestToast())
        // Toast count after the first warning; the three reports below must add none: a second bad
        // report (5, 5), a good one (1, 1) and a bad one for uid 99.
        val warned = ShadowToast.shownToastCount()
        RtcEventDispatcher.onNetworkQuality(0, 5, 5)
        RtcEventDispatcher.onNetworkQuality(0, 1, 1)
        RtcEventDispatcher.onNetworkQuality(99, 4, 4)
        idle()
        assertEquals(warned, ShadowToast.shownToastCount())

        // Switching to mobile data shows the traffic warning.
        network(ConnectivityManager.TYPE_MOBILE)
        assertEquals("当前为非Wi-Fi环境，请注意流量消耗", ShadowToast.getTextOfLatestToast())
        // No network for 5 seconds, then Wi-Fi again; 10 seconds later the call is still LINKED.
        network(null)
        later(5_000)
        network(ConnectivityManager.TYPE_WIFI)
        later(10_000)
        assertEquals(LinkType.TYPE_LINK_LINKED, room.status())
        // Losing the network for 10 seconds without recovery ends the call with the network toast.
        network(null)
        later(10_000)
        assertEquals(LinkType.TYPE_LINK_QUIT, room.status())
        assertEquals("网络状态不佳", ShadowToast.getTextOfLatestToast())

        // Error 110 is sent to the backend as failedReason "110", even though the room has already
        // quit.
        RtcEventDispatcher.onError(110)
        waitFor("failure reported") { Backend.link(info.linkId)!!.failedReason == "110" }
    }

    /**
     * Each view model query answers through a Resource: unknown link ids and an unknown prepare id
     * give ERROR, and matching ones give the backend's data.
     */
    @Test
    fun roomQueriesAnswerAsResources() {
        val info = dial(1003)
        val room = open(user(info, LinkType.TYPE_LINK_CALL))
        connect(room, info)
        val vm = room.viewModel
        assertEquals(1003L, result(vm.requestLinkInfo(info.linkId, true, false)).data!!.oppositeId)
        assertEquals(channel(info), result(vm.requestRoomInfo(info.linkId)).data!!.channel)
        // The link's users come back with the caller first, then the opposite user.
        assertEquals(listOf(me, 1003L), result(vm.fetchLinkUser(info.linkId)).data!!.uidsList)
        // The report is filed against the call's opposite user, 1003, as the backend's single
        // report shows.
        assertEquals(Status.SUCCESS, result(vm.reportUser("举报", "骚扰")).status)
        assertEquals(1003L, Backend.current!!.reports.single().uid)
        assertEquals(Status.ERROR, result(vm.requestRoomInfo(info.linkId + 1000)).status)
        assertEquals(Status.SUCCESS, result(vm.quitLink(info.linkId)).status)
        assertEquals(Link.STATUS.STATUS_STOPPED, Backend.link(info.linkId)!!.status)

        // Prepare id 999 999 was never dialled, so the later report for it fails; the report
        // depends on the current prepare id.
        room.resetStatus(user(info, LinkType.TYPE_LINK_CALL).copy(prepareId = 999_999))
        idle()
        assertEquals(Status.ERROR, result(vm.reportUser("举报", "骚扰")).status)
    }

    /**
     * Shade and notice messages count only for their own link id. Gift messages drive the alert
     * and animation views, and a gift arriving while paused is shown on resume.
     */
    @Test
    fun linkMessagesAndGiftsReachTheRoom() {
        val info = dial(1003)
        val room = open(user(info, LinkType.TYPE_LINK_CALL))
        // open() has just appended this room's controller, so the last one in rooms belongs to it.
        val controller = rooms.last()
        connect(room, info)
        // Link id plus 1000 is another call's link, so its text must not be toasted.
        post(EventIds.shadeMessageType(), shade(info.linkId + 1000, "别人的"))
        assertTrue(ShadowToast.getTextOfLatestToast() != "别人的")
        post(EventIds.shadeMessageType(), shade(info.linkId, "请露脸"))
        assertEquals("请露脸", ShadowToast.getTextOfLatestToast())
        // The pop-up notice style shows an AlertDialog with the notice text.
        post(EventIds.noticeMessageType(), NoticeMessage.newBuilder().setLinkId(info.linkId)
            .setNoticeStyle(NoticeStyle.NOTICE_STYLE_POP_UP).setText("请文明聊天").build())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("请文明聊天", shadowOf(dialog).message)

        val views = (room.requireView() as ViewGroup).children.toList()
        val alert = views.filterIsInstance<GiftAlertItemView>().single()
        val anim = views.filterIsInstance<VideoGiftPlayView>().single()
        val gifts = room.promotionViewModel.messageLiveDatas()[MsgScheduler.MSG_SCHEDULER_GIFT_ALERT.value]
        // A gift from "小雨" with an animation URL shows the alert as "nickname: gift name" and
        // makes the animation view visible.
        gift("玫瑰", "https://gift.example/rose.mp4")
        waitFor("gift shown") { alert.visibility == View.VISIBLE }
        assertEquals("小雨: 玫瑰", alert.text.toString())
        assertEquals(View.VISIBLE, anim.visibility)
        // Kept so the wait below can tell, by identity, when the second gift's value replaces it.
        val first = gifts.value
        // With the room paused, the second gift still updates the LiveData, while the alert from
        // the first gift hides after the 5 seconds.
        controller.pause()
        gift("钻戒", "")
        waitFor("second gift") { gifts.value !== first }
        later(5_000)
        assertEquals(View.GONE, alert.visibility)
        // On resume the alert shows the latest gift; that gift has an empty animation URL, and the
        // animation view stays GONE.
        controller.resume()
        assertEquals(View.VISIBLE, alert.visibility)
        assertEquals("小雨: 钻戒", alert.text.toString())
        assertEquals(View.GONE, anim.visibility)

        post(EventIds.stopMessageType(), null)
        assertTrue(room.requireActivity().isFinishing)
    }

    /**
     * Engine callbacks reach each registered listener once, in registration order, even when a
     * listener is added twice. RtcEventForwarder turns RtcStats into the string map.
     */
    @Test
    fun engineEventsReachEachListenerOnceInRegistrationOrder() {
        val engine = RtcEventDispatcher.engine
        // Both reads give the same engine instance.
        assertSame(engine, RtcEventDispatcher.engine)
        // Leaves any channel still open, and idle lets its callback run before the listeners are
        // added, so seen starts empty.
        engine.leaveChannel()
        idle()
        val seen = ArrayList<String>()
        val listeners = listOf("a", "b").map { name ->
            object : RtcEventListener {
                override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) { seen += "$name:$channel:$uid" }
                override fun onLeaveChannel() { seen += "$name:left" }
                override fun onRtcStats(stats: Map<String, String>) { seen += "$name:${stats["totalDuration"]}" }
            }
        }
        listeners.forEach { RtcEventDispatcher.addListener(it) }
        // Listener a is added a second time, but the expected list has each event only once per
        // listener.
        RtcEventDispatcher.addListener(listeners[0])
        try {
            engine.joinChannel("ch", "token", 5)
            idle()
            engine.leaveChannel()
            idle()
            // totalDuration 7 arrives at listeners as the map entry "totalDuration" = "7".
            RtcEventForwarder(RtcEventDispatcher).onRtcStats(IRtcEngineEventHandler.RtcStats().apply { totalDuration = 7 })
        } finally {
            // Removed in finally so the dispatcher does not keep these listeners for later tests,
            // even if a step above throws.
            listeners.forEach { RtcEventDispatcher.removeListener(it) }
        }
        assertEquals(listOf("a:ch:5", "b:ch:5", "a:left", "b:left", "a:7", "b:7"), seen)
    }

    // ---- helpers ----

    private fun login(token: String): Long = oneKeyLogin(token).also { it.toUserBean().saveLogin() }.uid

    /**
     * Dials uid as a matching dial and waits for the repository's answer; the !! make the test
     * fail if no call or link info comes back.
     */
    private fun dial(uid: Long): LinkInfo = result(LinkRepository.dispatchLink(uid, true, LinkSource.TYPE_MATCHING_DIAL)!!).data!!

    /**
     * The room is always opened as video. The prepare id and opposite id come from the dialled
     * LinkInfo, and type selects caller (CALL) or callee (WAIT_ANSWER).
     */
    private fun user(info: LinkInfo, type: LinkType) = RemoteUserData(
        prepareId = info.linkPrepareId, linkType = type.value, oppositeId = info.oppositeId, isVideo = true
    )

    /** Opens the room as the app does when a call starts. */
    private fun open(user: RemoteUserData): LinkRoomFragment {
        // Registering the user makes LinkManager start LinkRoomActivity; the started intent is
        // read back below to build the activity with it.
        LinkManager.register(user)
        val controller = Robolectric.buildActivity(LinkRoomActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        rooms += controller
        idle()
        // The activity holds exactly one fragment, the room; single() fails otherwise.
        return controller.get().supportFragmentManager.fragments.single() as LinkRoomFragment
    }

    /**
     * Matches the channel name the backend gives rooms, as roomQueriesAnswerAsResources checks
     * through requestRoomInfo.
     */
    private fun channel(info: LinkInfo) = "link_${info.linkId}"

    /**
     * The token is read from the backend's link record so the join command matches it; uid 77 is
     * fixed.
     */
    private fun joinCommand(info: LinkInfo): JoinCommandMessage = JoinCommandMessage.newBuilder()
        .setPrepareId(info.linkPrepareId).setLinkId(info.linkId).setUid(77).setChannel(channel(info))
        .setToken(Backend.link(info.linkId)!!.token).setPublishStreamUrl("rtmp://push.example/${info.linkId}").build()

    /** The server's join command over IM, then the remote user joins the channel. */
    private fun connect(room: LinkRoomFragment, info: LinkInfo) {
        deliverIm(JOIN, joinCommand(info), "1003")
        waitFor("link ${info.linkId} connected") { Backend.link(info.linkId)!!.status == Link.STATUS.STATUS_LINKING }
        // The RTC uid is an Int, so the opposite id is narrowed; each test uses ids that fit.
        RtcEngine.remoteUserJoined(channel(info), info.oppositeId.toInt())
        idle()
        assertEquals(LinkType.TYPE_LINK_LINKED, room.status())
    }

    /**
     * A toast-style shade lasting 3 for the given link.
     */
    private fun shade(linkId: Long, text: String) = LinkShadeMessage.newBuilder().setLinkId(linkId)
        .setNoticeStyle(NoticeStyle.NOTICE_STYLE_TOAST).setMsg(text).setDuration(3).build()

    /**
     * Each gift gets a fresh random message id and the current send time, so two gifts are
     * distinct messages; an empty animation means a gift with no animation URL.
     */
    private fun gift(name: String, animation: String) = deliverIm(
        "com.jj.qx.message.entity.ChatMessage",
        ChatMessage.newBuilder().setMsgId(UUID.randomUUID().toString()).setFromUid(1003).setToUid(me)
            .setFromNickname("小雨").setContentType(5).setContent(name).setLinkParam(animation)
            .setSendTime(System.currentTimeMillis()).build(), "1003"
    )

    private fun post(eventId: Int, msg: Any?) {
        // The trailing null is passed as EventCenter's third argument; idle then lets handlers run
        // before the caller asserts.
        EventCenter.getInstance().post(eventId, msg, null)
        idle()
    }

    private fun network(type: Int?) {
        // A null type means no active network; otherwise the active network is a connected
        // LTE-subtype network of the given type.
        val info = type?.let {
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, it, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED)
        }
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(info)
        // The deprecated connectivity broadcast is what makes registered receivers re-read the
        // active network.
        @Suppress("DEPRECATION")
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle()
    }

    /**
     * linkStatus holds a pair whose second part is the LinkType; the !! fail the test if no status
     * was posted yet.
     */
    private fun LinkRoomFragment.status() = viewModel.linkStatus.value!!.second

    /**
     * Reads AudioPlayer's private player field by reflection, so tests can inspect the MediaPlayer
     * it plays tones on.
     */
    private fun tone(): MediaPlayer =
        AudioPlayer::class.java.getDeclaredField("player").run { isAccessible = true; get(AudioPlayer.getInstance()) } as MediaPlayer

    private fun assertTone(name: String, looping: Boolean) {
        val player = tone()
        // Tones are played from a file of that name in AssetUtils' audio cache directory.
        assertEquals(DataSource.toDataSource(File(AssetUtils.audioCacheDir(), name).absolutePath), shadowOf(player).dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).state)
        assertEquals(looping, player.isLooping)
    }

    /**
     * Observes forever, and returns whatever value is held when waitFor first sees one; a LiveData
     * that already holds a value answers at once.
     */
    private fun <T> result(data: LiveData<Resource<T>>): Resource<T> {
        var answer: Resource<T>? = null
        data.observeForever { answer = it }
        waitFor("answer") { answer != null }
        return answer!!
    }

}
