package app.account

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.TextView
import app.proto.MutedMessage
import backend.Backend
import base.channel.ChannelManager
import base.common.event.EventCenter
import base.common.user.UserInfo
import base.common.util.AppForegroundMonitor
import base.common.util.EventIds
import base.proto.front.api.passport.LoginRsp
import com.jj.qx.frontend.passport.UserOuterClass.BusyStatusDot.Req.BusyReason
import com.jj.qx.frontend.passport.UserOuterClass.TimLoginResult
import com.jj.qx.message.entity.ChatMessageOuterClass.ChatMessage
import com.tencent.imsdk.v2.V2TIMManager
import core.base.ui.permission.helper.PrivacyStore
import core.proto.common.EmptyMessage
import core.proto.user.UserServiceGrpc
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import proto.messages.ForbiddenNotice
import tv.fenlenia.jiaoyou.ui.activity.LoginPageActivity
import tv.fenlenia.jiaoyou.ui.activity.NaviHostActivity
import tv.fenlenia.jiaoyou.ui.activity.StreamMainActivity
import tv.fenlenia.jiaoyou.ui.activity.TeenagerModeActivity
import kotlinx.coroutines.runBlocking
import tv.fenlenia.jiaoyou.data.db.MessageCoverRoomDatabase
import testing.deliverIm
import testing.freshBackend
import testing.idle
import testing.later
import testing.oneKeyLogin
import testing.settle
import testing.waitFor

/**
 * The account and session jobs, each from where the app starts it, against the
 * in-process backend replacement and the SDK stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val posted = ArrayList<Int>()
    private val watchdog = ForegroundWatchdog.WatchdogService::class.java.name

    @Before
    fun setUp() {
        freshBackend()
        // Objects outlive a test: stop what an earlier test left running.
        SessionManager.stopServices()
        OnlineHeartbeatManager.stopHeartbeat()
        while (AppForegroundMonitor.isForeground()) AppForegroundMonitor.onActivityStopped(Activity())
        PrivacyStore.setPrivacyAgreed(true)
        val recorder = object : EventCenter.Listener<Any?, Any?> {
            override fun onEvent(eventId: Int, a: Any?, b: Any?) {
                posted += eventId
            }
        }
        listOf(EventIds.logoutEvent(), EventIds.loginEvent(), EventIds.teenagerModeEvent())
            .forEach { EventCenter.register(it, recorder) }
        idle()
    }

    @Test
    fun bannedUserIsLoggedOutWithTheNotice() {
        Robolectric.buildActivity(LoginPageActivity::class.java).setup()
        val uid = loginAs(1).uid
        AccountUtils.onLoginSuccessTasks()
        waitFor { Backend.current!!.timLogin == TimLoginResult.TIM_LOGIN_RESULT_SUCCESS }

        deliverIm("com.jj.qx.frontend.messages.ForbiddenNotice",
            ForbiddenNotice.newBuilder().setUid(uid).setReason("账号违规，已被封禁").build(), "admin")
        waitFor { !UserInfo.isLoggedIn() && EventIds.logoutEvent() in posted }
        // The login page is still on top: the ban notice shows on it.
        assertEquals("账号违规，已被封禁", dialogMessage(ShadowDialog.getLatestDialog() as AlertDialog))
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGOUT, imStatus())
    }

    @Test
    fun logoutEndsTheSessionAndOpensTheLoginPageWithTheTips() {
        loginAs(2) { mutedInfo = MutedMessage.newBuilder().setIsMuted(true).build() }
        AccountUtils.onLoginSuccessTasks()
        val account = Backend.current!!
        waitFor { account.heartbeats == 1 && imStatus() == V2TIMManager.V2TIM_STATUS_LOGINED }
        membership().edit().putBoolean("is_member", true).commit()
        while (shadowOf(app).nextStartedActivity != null) Unit
        posted.clear()

        AccountUtils.logout("账号已被封禁")
        idle()
        waitFor { account.heartbeats == 2 && imStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT }
        assertFalse(account.isFree)
        assertFalse(UserInfo.isLoggedIn())
        assertEquals(listOf(EventIds.logoutEvent()), posted)
        waitFor { !membership().contains("is_member") }
        // No activity is open: the login page starts in a new task and shows the tips.
        val login = shadowOf(app).nextStartedActivity
        assertEquals(LoginPageActivity::class.java.name, login.component!!.className)
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        Robolectric.buildActivity(LoginPageActivity::class.java, login).setup()
        assertEquals("账号已被封禁", dialogMessage(ShadowDialog.getLatestDialog() as AlertDialog))
        // The session services are stopped.
        assertEquals(watchdog, shadowOf(app).nextStoppedService?.component?.className)
        later(31_000)
        settle()
        assertEquals(2, account.heartbeats)
    }

    @Test
    fun logoutRequestLogsOutOnTheServerThenLocallyButNotOffline() {
        loginAs(1)
        val account = Backend.current!!
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = manager.activeNetworkInfo
        val cm = shadowOf(manager)
        cm.setActiveNetworkInfo(null)
        AccountUtils.sendLogoutRequest()
        settle()
        assertTrue(account.loggedIn && UserInfo.isLoggedIn())
        assertNull(shadowOf(app).nextStartedActivity)

        cm.setActiveNetworkInfo(online)
        AccountUtils.sendLogoutRequest()
        waitFor { !UserInfo.isLoggedIn() }
        assertFalse(account.loggedIn)
        assertEquals(LoginPageActivity::class.java.name, started())
    }

    @Test
    fun savedLoginAnswersForTheUser() {
        val muted = MutedMessage.newBuilder().setIsMuted(true).setReason("刷屏").build()
        val rsp = loginAs(2) { isTeenagerMode = true; mutedInfo = muted }
        assertTrue(UserInfo.isAnchor() && UserInfo.isGenderSet() && UserInfo.isTeenagerMode())
        assertEquals(2, UserInfo.gender())
        assertEquals(rsp.uid.toString(), UserInfo.getUserId())
        assertEquals(rsp.accountId, UserInfo.accountId())
    }

    @Test
    fun loginSuccessStartsTheSessionAndOpensMainOrBaseProfile() {
        val rsp = loginAs(1)
        val account = Backend.current!!
        AccountUtils.onLoginSuccess(app)
        assertEquals(StreamMainActivity::class.java.name, started())
        assertEquals(listOf(EventIds.loginEvent()), posted)
        waitFor { account.timLogin == TimLoginResult.TIM_LOGIN_RESULT_SUCCESS }

        // An anchor goes online; a user without gender is sent to the base profile.
        loginAs(2)
        AccountUtils.onLoginSuccess(app)
        waitFor { Backend.current!!.heartbeats == 1 && Backend.current!!.isFree }
        assertEquals(StreamMainActivity::class.java.name, started())
        loginAs(0)
        AccountUtils.onLoginSuccess(app)
        assertEquals(NaviHostActivity::class.java.name, started())
    }

    @Test
    fun teenagerLoginEntersTeenagerMode() {
        loginAs(2) { mutedInfo = MutedMessage.newBuilder().setIsMuted(true).build() }
        AccountUtils.onLoginSuccessTasks()
        val account = Backend.current!!
        waitFor { account.heartbeats == 1 && imStatus() == V2TIMManager.V2TIM_STATUS_LOGINED }
        posted.clear()

        loginAs(2) { isTeenagerMode = true }
        AccountUtils.onLoginSuccess(app)
        waitFor { account.heartbeats == 2 && imStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT }
        assertFalse(account.isFree)
        assertEquals(listOf(EventIds.teenagerModeEvent()), posted)
        assertTrue(UserInfo.isLoggedIn())
        assertEquals(TeenagerModeActivity::class.java.name, started())
        assertEquals(watchdog, shadowOf(app).nextStoppedService?.component?.className)
    }

    @Test
    fun accountBeingDeletedAsksToRestoreIt() {
        val page = Robolectric.buildActivity(LoginPageActivity::class.java).setup().get()
        // Not being deleted: the login goes on.
        AccountUtils.handleDisuseStatus(page, loginAs(1))
        assertEquals(StreamMainActivity::class.java.name, started())

        // Confirm restores the account and goes on.
        disuse(page).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(0L, Backend.current!!.cancelledAt)
        assertEquals(StreamMainActivity::class.java.name, started())

        // Cancel logs out on the server, then locally.
        val account = Backend.current!!
        disuse(page).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { !UserInfo.isLoggedIn() }
        assertFalse(account.loggedIn)

        // A failed restore only shows a toast (the server setting names no server).
        val dialog = disuse(page)
        ChannelManager.server = "unreachable"
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "取消注销失败" }
        ChannelManager.server = ChannelManager.IN_PROCESS_SERVER
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun sessionServicesFollowTheGender() {
        loginAs(2)
        AccountUtils.onLoginSuccessTasks()
        val anchor = Backend.current!!
        waitFor { anchor.heartbeats == 1 && anchor.isFree }
        assertEquals(watchdog, shadowOf(app).nextStartedService?.component?.className)
        assertEquals(1, networkCallbacks().size)
        SessionManager.stopServices()
        assertEquals(watchdog, shadowOf(app).nextStoppedService?.component?.className)
        waitFor { anchor.heartbeats == 2 && !anchor.isFree }  // stopped while beating: reported offline

        loginAs(1)
        AccountUtils.onLoginSuccessTasks()
        assertEquals(1, networkCallbacks().size)
        // The login-state monitor logs out a session found gone when the app comes to the front.
        UserInfo.clear()
        val screen = Robolectric.buildActivity(TeenagerModeActivity::class.java).setup()
        idle()
        assertEquals(LoginPageActivity::class.java.name, started())
        SessionManager.stopServices()
        screen.pause().stop()
        assertTrue(networkCallbacks().isEmpty())

        // Any other gender starts nothing; after stop nothing is listening either.
        loginAs(0)
        AccountUtils.onLoginSuccessTasks()
        UserInfo.clear()
        screen.restart()
        idle()
        later(31_000)
        settle()
        assertTrue(networkCallbacks().isEmpty())
        assertNull(shadowOf(app).nextStartedService)
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(0, Backend.current!!.busyReports + Backend.current!!.heartbeats)
        assertEquals(2, anchor.heartbeats)
    }

    @Test
    fun anAnchorsSessionFoundGoneIsReportedOffline() {
        loginAs(2)
        AccountUtils.onLoginSuccessTasks()
        val anchor = Backend.current!!
        waitFor { anchor.heartbeats == 1 && anchor.isFree && anchor.timLogin == TimLoginResult.TIM_LOGIN_RESULT_SUCCESS }
        settle()
        // The session is gone when the app comes to the front: the logout still ends the beats.
        UserInfo.clear()
        val screen = Robolectric.buildActivity(TeenagerModeActivity::class.java).setup()
        waitFor { anchor.heartbeats == 2 && !anchor.isFree }
        later(31_000)
        settle()
        assertEquals(2, anchor.heartbeats)
        screen.close()
    }

    /**
     * The manager times beats by the wall clock and the main handler: instrumenting its package
     * puts its wall clock on Robolectric's clock, so both move together as on a device, up 30 s.
     */
    @Test
    @Config(instrumentedPackages = ["app.account"])
    fun heartbeatRepeatsPausesInTheBackgroundAndStops() {
        later(30_000)
        loginAs(2)
        AccountUtils.onLoginSuccessTasks()
        val account = Backend.current!!
        waitFor { account.heartbeats == 1 && account.isFree }
        later(10_000)
        // The main page shows within 30 s: no beat, the stop moves to 5 min from now.
        val screen = Robolectric.buildActivity(StreamMainActivity::class.java).setup()
        later(20_000)
        waitFor { account.heartbeats == 2 }
        screen.pause().stop()
        later(60_000)
        settle()
        assertEquals(2, account.heartbeats)
        screen.restart()
        idle()
        waitFor { account.heartbeats == 3 }
        later(220_000)  // beats at 2, 2.5 ... 5 min, then the stop 5 min after the page showed
        waitFor { account.heartbeats == 11 && !account.isFree }
        later(60_000)
        settle()
        assertEquals(11, account.heartbeats)

        // The network comes back: the beats go on.
        networkCallbacks().single().onAvailable(connectivity().activeNetwork!!)
        waitFor { account.heartbeats == 12 && account.isFree }
        screen.close()
    }

    @Test
    fun busyStateIsReportedOnManyNewConversations() {
        val rsp = loginAs(1)
        AccountUtils.onLoginSuccessTasks()
        val account = Backend.current!!
        waitFor { account.timLogin == TimLoginResult.TIM_LOGIN_RESULT_SUCCESS }
        // The session asked the server's config: every 3rd new conversation is reported.
        for (peer in 5001L..5002L) chatFrom(rsp.uid, peer)
        settle()
        assertEquals(0, account.busyReports)
        chatFrom(rsp.uid, 5003)
        waitFor { account.busyReports == 1 && account.busyReason == BusyReason.BUSY_REASON_NEW_RELATION_TOO_MUCH }

        // A threshold below 1 turns the reports off.
        Backend.userConfig = Backend.userConfig.toBuilder().setBusyThreshold(0).build()
        SessionManager.stopServices()
        SessionManager.startServices()
        settle()
        for (peer in 6001L..6003L) chatFrom(rsp.uid, peer)
        settle()
        assertEquals(1, account.busyReports)
    }

    // ---- helpers ----

    /** Logs in on the backend (making the account on first use), sets its gender there, saves the answer. */
    private fun loginAs(gender: Int, change: LoginRsp.Builder.() -> Unit = {}): LoginRsp =
        oneKeyLogin("token-$gender", gender).toBuilder().apply(change).build().also { AccountUtils.saveUserLoginInfo(it) }

    /** Applies for deletion of a user's account, logs in again and hands the answer to handleDisuseStatus. */
    private fun disuse(page: Activity): AlertDialog {
        loginAs(1)
        UserServiceGrpc.newBlockingStub(ChannelManager.getChannel()).cancelAccount(EmptyMessage.getDefaultInstance())
        val rsp = loginAs(1)
        assertTrue(rsp.userStatus.isDisuse)
        AccountUtils.handleDisuseStatus(page, rsp)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("账号将在7天后完成注销，是否恢复账号？", dialogMessage(dialog))
        return dialog
    }

    /** A first message from a new peer, waited for until its conversation is stored. */
    private fun chatFrom(me: Long, peer: Long) {
        deliverIm("com.jj.qx.message.entity.ChatMessage", ChatMessage.newBuilder().setMsgId("c$peer").setFromUid(peer)
            .setToUid(me).setContentType(1).setContent("你好").setSendTime(System.currentTimeMillis() + 1000).build(), peer.toString())
        val dao = MessageCoverRoomDatabase.getDatabase(me.toString()).conversationDao()
        waitFor { runBlocking { dao.findConversation(peer.toString()) } != null }
    }

    private fun started() = shadowOf(app).nextStartedActivity.component!!.className

    private fun dialogMessage(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message).text.toString()

    private fun imStatus() = V2TIMManager.getInstance().loginStatus

    private fun membership() = app.getSharedPreferences("membership", Context.MODE_PRIVATE)

    private fun connectivity() = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private fun networkCallbacks() = shadowOf(connectivity()).networkCallbacks
}
