/*
 * Launches the splash activity (CoverActivity) and the login page as a user would, from privacy
 * consent and permission answers to the page each path opens next. Started intents are read off
 * the application's shadow by drain() and collected in seen, so started() can be asked again and
 * again after relaunches; callers clear seen when only new starts should count. Each test starts
 * as a fresh install: a reset backend, empty "user_info" preferences, privacy not agreed, and no
 * token or install-data properties. One-key login is driven by setting the token property before
 * the page is built and then calling the listener that OauthLoginUtils holds, as the SDK would.
 */
package tv.fenlenia.jiaoyou.ui.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import app.account.AccountUtils
import app.launch.OauthLoginUtils
import backend.Backend
import base.channel.ChannelManager
import base.common.user.UserInfo
import base.proto.front.api.passport.LoginRsp
import com.fm.openinstall.OpenInstall
import core.base.ui.permission.helper.PrivacyStore
import core.lib.api.WebUrls
import jiaqing.jianjia.com.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit
import testing.freshBackend
import testing.idle
import testing.passTapDebounce
import testing.waitFor

/** The splash (CoverActivity) and the login page, from their launch with real input. */
@RunWith(RobolectricTestRunner::class)
class SplashLoginTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Keeps intents already drained from the app, because drain() removes them from the shadow's
     * queue.
     */
    private val seen = ArrayList<Intent>()

    @Before
    fun freshInstall() {
        freshBackend()
        // Clears the stored login and any stored invite code, so every test starts logged out.
        app.getSharedPreferences("user_info", 0).edit().clear().commit()
        PrivacyStore.setPrivacyAgreed(false)
        passTapDebounce()
        // Called here as well as after each test, so no property left over from outside this class
        // is seen.
        clearSettings()
    }

    @After
    fun clearSettings() {
        // The first property supplies the one-key carrier token, and the second supplies the
        // install data that carries the invite code.
        System.clearProperty("jverification.token")
        System.clearProperty("openinstall.data")
    }

    // ---- splash ----

    @Test
    fun freshInstallAgreesAllowsPermissionsAndReachesLoginAfterTwoSeconds() {
        // Points the server elsewhere so the test can show that agreeing to privacy sets it back
        // to the in-process server.
        ChannelManager.server = "elsewhere:1"
        val splash = Robolectric.buildActivity(CoverActivity::class.java).setup().get()
        idle()
        val privacy = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(privacy.isShowing)
        privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(PrivacyStore.isPrivacyAgreed())
        assertEquals(ChannelManager.IN_PROCESS_SERVER, ChannelManager.server)
        // The user allows the permission prompt.
        answerPermissions(splash, true)
        // The login page starts exactly 2000 ms after the permission answer: it has not started at
        // 1999 ms, and it has started after one more millisecond.
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS)
        assertFalse(started(LoginPageActivity::class.java))
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        assertTrue(started(LoginPageActivity::class.java))
        assertTrue(splash.isFinishing)

        // The next launch asks for consent no more, and the held permissions let it move on.
        val dialogs = ShadowDialog.getShownDialogs().size
        seen.clear()
        val again = Robolectric.buildActivity(CoverActivity::class.java).setup().get()
        // No permission prompt is answered here, because the permissions granted earlier are still
        // held.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS)
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        assertTrue(started(LoginPageActivity::class.java) && again.isFinishing)
    }

    @Test
    fun decliningFinishesAndALaterNonRootLaunchWithoutSessionFinishesAtOnce() {
        val splash = Robolectric.buildActivity(CoverActivity::class.java).setup().get()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(splash.isFinishing)
        assertFalse(PrivacyStore.isPrivacyAgreed())

        val dialogs = ShadowDialog.getShownDialogs().size
        // The activity is built but not created, so it can be marked as not the task root before
        // onCreate runs.
        val controller = Robolectric.buildActivity(CoverActivity::class.java)
        shadowOf(controller.get()).setIsTaskRoot(false)
        // With privacy declined and no session, a non-root launch finishes inside onCreate and
        // shows no consent dialog.
        assertTrue(controller.create().get().isFinishing)
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun loggedInUserIsFetchedThenMaleGoesToMainOthersToBaseProfile() {
        PrivacyStore.setPrivacyAgreed(true)
        // A woman (seed 1003) who refuses the permissions still moves on, to the base profile.
        AccountUtils.saveUserLoginInfo(LoginRsp.newBuilder().setUid(1003).setAccountId(1003).build())
        val woman = Robolectric.buildActivity(CoverActivity::class.java).setup().get()
        idle()
        // Refused permissions still lead on, here to NaviHostActivity, the base-profile page.
        answerPermissions(woman, false)
        waitFor { started(NaviHostActivity::class.java) }
        assertFalse(started(StreamMainActivity::class.java))
        // The fetched user is stored with gender 2.
        assertEquals(2, UserInfo.gender())

        // A man (seed 1001) who granted them before goes to the main page.
        AccountUtils.saveUserLoginInfo(LoginRsp.newBuilder().setUid(1001).setAccountId(1001).build())
        // Granted before launch, so this run reaches the main page without a permission prompt
        // being answered.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        seen.clear()
        val man = Robolectric.buildActivity(CoverActivity::class.java).setup().get()
        waitFor { started(StreamMainActivity::class.java) }
        assertFalse(started(NaviHostActivity::class.java))
        assertTrue(man.isFinishing)
    }

    // ---- login page ----

    @Test
    fun uncheckedAgreementShakesAndShowsTipUntilThreeSecondsAfterLastTap() {
        val page = Robolectric.buildActivity(LoginPageActivity::class.java).setup().get()
        idle()
        val tip = page.findViewById<View>(R.id.agreement_tip)
        val row = page.findViewById<View>(R.id.agreement_layout)
        // No carrier token here: one-key login stays off.
        assertEquals(View.GONE, page.findViewById<View>(R.id.btn_one_key_login).visibility)

        page.findViewById<View>(R.id.btn_phone_login).performClick()
        // The shake leaves the agreement row offset by -100 pixels.
        assertEquals(-100f, row.translationX)
        assertEquals(View.VISIBLE, tip.visibility)
        // The second tap comes at 2000 ms, so the tip hides at 5000 ms, three seconds after that
        // tap, and not at 3000 ms, three seconds after the first.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS)
        page.findViewById<View>(R.id.btn_phone_login).performClick()
        ShadowLooper.idleMainLooper(2999, TimeUnit.MILLISECONDS)
        assertEquals(View.VISIBLE, tip.visibility)
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        assertEquals(View.GONE, tip.visibility)
        assertFalse(started(LoginAndRegisterActivity::class.java))

        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        page.findViewById<View>(R.id.btn_phone_login).performClick()
        // Ticking the agreement hides the tip at once.
        page.findViewById<View>(R.id.btn_agreement).performClick()
        assertEquals(View.GONE, tip.visibility)
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        page.findViewById<View>(R.id.btn_phone_login).performClick()
        assertTrue(started(LoginAndRegisterActivity::class.java))
    }

    @Test
    fun oneKeyLoginLogsInThroughTheBackendAndANewUserSavesTheBaseProfile() {
        // The install data below carries invite code INV8, which the base-profile page is expected
        // to fill in.
        OpenInstall.init(app)
        System.setProperty("openinstall.data", "{\"inviteCode\":\"INV8\"}")
        val page = oneKeyPage("carrier-token-8").get()
        page.findViewById<View>(R.id.btn_agreement).performClick()
        page.findViewById<View>(R.id.btn_one_key_login).performClick()
        waitFor { started(NaviHostActivity::class.java) }
        val account = Backend.current!!
        // The backend received the carrier token that was set in the property.
        assertEquals("carrier-token-8", account.loginToken)
        assertEquals(account.uid, UserInfo.getUserIdLong())

        // The base profile page: the install link's invite code is filled in; no gender chosen, save sends nothing.
        val profile = Robolectric.buildActivity(NaviHostActivity::class.java, seen.last()).setup().get()
        idle()
        assertEquals("INV8", profile.findViewById<EditText>(R.id.et_invite_code).text.toString())
        profile.findViewById<EditText>(R.id.et_nickname).setText("阿明")
        profile.findViewById<EditText>(R.id.et_age).setText("25")
        profile.findViewById<View>(R.id.btn_save).performClick()
        idle()
        // Without a gender the save sends nothing, even with a nickname and age filled in.
        assertEquals("", account.base.nickname)
        profile.findViewById<View>(R.id.rb_female).performClick()
        profile.findViewById<View>(R.id.btn_save).performClick()
        waitFor { started(StreamMainActivity::class.java) }
        // Choosing female sends gender 2 along with the filled fields and the invite code.
        assertEquals(listOf("阿明", 25, 2, "INV8"), listOf(account.base.nickname, account.base.age, account.base.gender, account.inviteCode))
        assertTrue(profile.isFinishing)
    }

    @Test
    fun oneKeyResultsOtherThanATokenTurnOneKeyOffAndOpenPhoneLogin() {
        // 6002 (the user left the auth page) changes nothing; the SDK's later answer finds no listener.
        var page = tapOneKey()
        answerAuth(6002, null)
        idle()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.btn_one_key_login).visibility)
        assertFalse(started(LoginAndRegisterActivity::class.java) || UserInfo.isLoggedIn())

        // Both codes with no token turn one-key login off and open phone login; seen is cleared
        // first so only this round's start counts.
        for (code in listOf(6000, 6001)) {
            seen.clear()
            page = tapOneKey()
            answerAuth(code, null)
            assertEquals(View.GONE, page.findViewById<View>(R.id.btn_one_key_login).visibility)
            assertTrue(started(LoginAndRegisterActivity::class.java))
        }

        // A login no server answers shows its toast.
        page = tapOneKey()
        // Changed after the tap and before the answer, so only the login request made with the
        // token fails.
        ChannelManager.server = "unreachable"
        answerAuth(6000, "carrier-token-8")
        waitFor { ShadowToast.getTextOfLatestToast() == "获取失败，请用验证码登录" }
        ChannelManager.server = ChannelManager.IN_PROCESS_SERVER
        assertEquals(View.GONE, page.findViewById<View>(R.id.btn_one_key_login).visibility)
        assertFalse(UserInfo.isLoggedIn())
    }

    @Test
    fun forbiddenTipsAgreementLinksAndInviteCode() {
        PrivacyStore.setPrivacyAgreed(true)
        OpenInstall.init(app)
        System.setProperty("openinstall.data", "{\"inviteCode\":\"INV8\"}")
        // The forbidden-tips extra makes the page show its text in an alert dialog.
        val intent = Intent(app, LoginPageActivity::class.java).putExtra(LoginPageActivity.FORBIDDEN_TIPS, "账号已被封禁")
        val controller = Robolectric.buildActivity(LoginPageActivity::class.java, intent).setup()
        idle()
        assertEquals("账号已被封禁", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        // A new intent with the extra shows the dialog again with the new text.
        controller.newIntent(Intent().putExtra(LoginPageActivity.FORBIDDEN_TIPS, "再次封禁"))
        assertEquals("再次封禁", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)

        val text = controller.get().findViewById<android.widget.TextView>(R.id.tv_login_agreement).text as Spanned
        // Each clickable span is clicked, and the set of opened URLs must be exactly the two
        // agreement pages, in any order.
        text.getSpans(0, text.length, ClickableSpan::class.java).forEach { it.onClick(controller.get().window.decorView) }
        assertEquals(setOf(WebUrls.USER_AGREEMENT, WebUrls.USER_PRIVATE_AGREEMENT), drain().map { it.data.toString() }.toSet())

        // The first launch bound INV8 from the install data; a later launch with other data leaves
        // the stored "invite_code" unchanged.
        assertTrue(UserInfo.isInviteCodeBound())
        System.setProperty("openinstall.data", "{\"inviteCode\":\"OTHER\"}")
        Robolectric.buildActivity(LoginPageActivity::class.java).setup()
        idle()
        assertEquals("INV8", app.getSharedPreferences("user_info", 0).getString("invite_code", null))
    }

    // ---- helpers ----

    private fun oneKeyPage(token: String): ActivityController<LoginPageActivity> {
        // Must be set before initJVerification, so that init sees a carrier token and the page
        // shows the one-key button.
        System.setProperty("jverification.token", token)
        OauthLoginUtils.initJVerification()
        val controller = Robolectric.buildActivity(LoginPageActivity::class.java).setup()
        idle()
        assertEquals(View.VISIBLE, controller.get().findViewById<View>(R.id.btn_one_key_login).visibility)
        return controller
    }

    /** A fresh login page with the agreement ticked and one-key login tapped; the SDK has not answered. */
    private fun tapOneKey(): LoginPageActivity {
        val page = oneKeyPage("carrier-token-8").get()
        // Moves the clock 1000 ms before the agreement and one-key taps.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        page.findViewById<View>(R.id.btn_agreement).performClick()
        page.findViewById<View>(R.id.btn_one_key_login).performClick()
        return page
    }

    /** The SDK's answer, after the user spent a moment on its auth page. */
    private fun answerAuth(code: Int, token: String?) {
        // Moves the system clock on by one second before calling the listener that OauthLoginUtils
        // keeps.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        OauthLoginUtils.getListener()!!.onAuthResult(code, token, "CM")
    }

    private fun answerPermissions(activity: CoverActivity, allow: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Permissions are granted only when allowed, so a later permission check by the activity
        // agrees with the result passed here.
        if (allow) shadowOf(app).grantPermissions(*request.requestedPermissions)
        // Every requested permission gets the same result in an array of matching length.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { result })
        idle()
    }

    /**
     * Takes started intents off the app's queue until nextStartedActivity returns null.
     */
    private fun drain(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    /**
     * Adds newly started intents to seen and reports whether any intent so far, old or new,
     * targets the class.
     */
    private fun started(type: Class<*>): Boolean {
        seen += drain()
        return seen.any { it.component?.className == type.name }
    }

}
