/*
 * Checks PopupDisplayQueue and the HTProtectUtils token wrapper under Robolectric. Before each
 * test, the activity stack and queue are emptied, forceUpgrade is unset and a
 * LoginAndRegisterActivity is started. Popups are read back as the titles of dialogs shown after
 * 500 ms of main looper time, and the queue is moved on by clicking dialog buttons. In the
 * anti-cheat test, the htprotect.token system property decides which token a fresh init yields.
 */
package app.launch

import android.app.AlertDialog
import app.gateway.model.ForceUpgradeInfo
import app.gateway.model.UpgradeInfo
import app.launch.PopupDisplayQueue.PopupData
import base.activity.stack.ActivityStack
import base.common.config.AppConfig
import base.common.util.router.PageRouter
import com.netease.htprotect.HTProtect
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import tv.fenlenia.jiaoyou.ui.activity.LoginAndRegisterActivity
import tv.fenlenia.jiaoyou.ui.activity.LoginPageActivity
import tv.fenlenia.jiaoyou.ui.activity.TeenagerModeActivity
import java.util.concurrent.TimeUnit
import testing.idle

/** The popup queue over a running page, and the anti-cheat token wrapper. */
@RunWith(RobolectricTestRunner::class)
class PopupQueueAntiCheatTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        // Activities left from earlier tests are removed, so the activity built below is the page
        // the dialogs show over.
        ActivityStack.getActivities().forEach(ActivityStack::remove)
        PopupDisplayQueue.clear()
        // A null forceUpgrade counts as unset, so ForceUpgradeInfo entries are dropped until a
        // test sets it to true.
        AppConfig.forceUpgrade = null
        Robolectric.buildActivity(LoginAndRegisterActivity::class.java).setup()
    }

    @Test
    fun popupsShowOneAtATimeByLevelThenArrivalAndAdvanceOnDismiss() {
        // A force-upgrade entry while the force flag is unset is dropped.
        PopupDisplayQueue.enqueue(PopupData(3, 4, ForceUpgradeInfo("9.0", "", "https://dl.example.com/9")))
        assertEquals(emptyList<String>(), shown())

        PopupDisplayQueue.enqueue(PopupData(1, 9))
        PopupDisplayQueue.enqueue(PopupData(3, 7, ForceUpgradeInfo("9.1", "", "https://dl.example.com/9")))
        PopupDisplayQueue.enqueue(PopupData(3, 1, UpgradeInfo("2.0", "", "https://dl.example.com/2")))
        PopupDisplayQueue.enqueue(PopupData(2, 5, PageRouter.build("/app/LoginPageActivity")))
        PopupDisplayQueue.enqueue(PopupData(3, 5, UpgradeInfo("3.0", "", "https://dl.example.com/3")))
        // The order after this traces by the second PopupData argument, highest first and ties by
        // arrival: 9 shows now, the 7 entry is dropped, and then come 5 (route), 5 (3.0) and 1
        // (2.0).
        assertEquals(listOf("青少年模式"), shown())

        // Cancelling the teenager dialog drops the mismatched force upgrade and advances to the route.
        click(AlertDialog.BUTTON_NEGATIVE)
        // The route entry starts LoginPageActivity instead of showing a dialog, so the shown
        // titles do not change.
        assertEquals(LoginPageActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(listOf("青少年模式"), shown())
        // The routed page hands the queue on; the equal level that came later follows, then the lowest.
        PopupDisplayQueue.removeFirst()
        assertEquals("发现新版本 3.0", shown().last())
        click(AlertDialog.BUTTON_NEGATIVE)
        assertEquals("发现新版本 2.0", shown().last())
        click(AlertDialog.BUTTON_NEGATIVE)
        // After 2.0 is cancelled nothing is left, so exactly three dialogs were shown in all.
        assertEquals(3, shown().size)
    }

    @Test
    fun teenagerConfirmOpensItsPageWithoutAdvancingAndClearEmptiesTheQueue() {
        PopupDisplayQueue.enqueue(PopupData(1, 9))
        shown()
        // Confirming starts TeenagerModeActivity without advancing, so the 4.0 upgrade enqueued
        // next stays hidden.
        click(AlertDialog.BUTTON_POSITIVE)
        assertEquals(TeenagerModeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        PopupDisplayQueue.enqueue(PopupData(3, 1, UpgradeInfo("4.0", "", "https://dl.example.com/4")))
        assertEquals(listOf("青少年模式"), shown())

        PopupDisplayQueue.clear()
        AppConfig.forceUpgrade = true
        // Both entries share level 1, yet only the force upgrade dialog appears; the 5.0 upgrade,
        // though enqueued first, is not shown.
        PopupDisplayQueue.enqueue(PopupData(3, 1, UpgradeInfo("5.0", "", "https://dl.example.com/5")))
        PopupDisplayQueue.enqueue(PopupData(3, 1, ForceUpgradeInfo("6.0", "", "https://dl.example.com/6")))
        assertEquals(listOf("青少年模式", "发现新版本 6.0"), shown())
    }

    @Test
    fun antiCheatInitsOnceUntilLogoutAndKeepsOnlyTheTokenOfCode200() {
        // Both the initialised state and the stored token are reset, so this test does not depend
        // on earlier runs.
        HTProtectUtils.logOut()
        HTProtectUtils.setToken("")
        System.setProperty("htprotect.token", "tk-1")
        HTProtectUtils.init()
        assertEquals("tk-1", token())
        System.clearProperty("htprotect.token")
        // Clearing the property leaves the token already kept.
        assertEquals("tk-1", token())

        // While initialised, init is skipped: an SDK that lost its state stays down until logOut.
        HTProtect.logOut()
        HTProtectUtils.init()
        System.setProperty("htprotect.token", "tk-2")
        assertEquals("tk-1", token())
        // Logging out through the wrapper lets the next init run, and that init picks up tk-2.
        HTProtectUtils.logOut()
        HTProtectUtils.init()
        assertEquals("tk-2", token())
        // The property is cleared so it does not leak into later tests.
        System.clearProperty("htprotect.token")
    }

    private fun token(): String {
        HTProtectUtils.requestToken()
        // getToken is read only after idle(), so whatever requestToken posted has run.
        idle()
        return HTProtectUtils.getToken()
    }

    /** The titles of every dialog shown so far, once the queue's 500 ms show delay has passed. */
    private fun shown(): List<String> {
        // Advances the main looper by 500 ms, enough for a queued dialog to appear.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        // getShownDialogs keeps every dialog shown during the test, dismissed ones included, so
        // the lists only grow.
        return ShadowDialog.getShownDialogs().map { shadowOf(it as AlertDialog).title.toString() }
    }

    private fun click(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idle()
    }
}
