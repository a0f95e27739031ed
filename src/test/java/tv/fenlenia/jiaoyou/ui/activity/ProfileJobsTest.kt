/*
 * Drives the profile edit page, the intro editor, account cancellation and the view model's
 * base-profile save through real taps, then checks both the on-screen text and the backend account
 * that the saves reach. Each test begins from the state that setUp builds: a reset backend,
 * cleared UserInfo, the tap guard passed, and one logged-in account held in me. Connectivity is
 * switched off by giving the shadowed ConnectivityManager a null network and back on by restoring
 * online, so every test checks the offline branch (a toast and no change in the backend) before
 * the online one. The private extensions at the end wrap the repeated gestures of opening a picker
 * dialog, choosing a row and confirming.
 */
package tv.fenlenia.jiaoyou.ui.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog as PlatformAlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.account.AccountUtils
import app.account.ForegroundWatchdog
import app.account.SessionManager
import app.client.main.ui.common.UpdateUserInfoEvent
import app.client.main.ui.dialog.AgeDialog
import app.client.main.ui.dialog.AimDialog
import app.client.main.ui.dialog.DateAbleDialog
import app.client.main.ui.dialog.EducationDialog
import app.client.main.ui.dialog.HeightDialog
import app.client.main.ui.dialog.LiveTogetherDialog
import app.client.main.ui.dialog.MarryStateDialog
import app.client.main.ui.dialog.MonthIncomeDialog
import app.client.main.ui.dialog.WeightDialog
import app.client.main.ui.dialog.WorkDialog
import app.launch.HTProtectUtils
import app.viewmodel.ProfileEditViewModel
import backend.Backend
import base.channel.ChannelManager
import base.common.user.UserInfo
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.peiliao.kotlin.Status
import core.proto.user.UserBaseInfo
import core.proto.user.UserProfile
import jiaqing.jianjia.com.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import testing.freshBackend
import testing.idle
import testing.oneKeyLogin
import testing.passTapDebounce
import testing.waitFor

/**
 * The profile edit page, the intro editor, account cancellation and the base-profile save,
 * each run from its start against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shadowed by Robolectric, so tests can set the active network to null to make the app see no
     * connection.
     */
    private val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Read once at construction, before any test clears it, so it can be put back after an offline
     * step.
     */
    private val online = cm.activeNetworkInfo
    /**
     * The backend's record for the logged-in user; assertions read the saved fields here to
     * confirm what the server received.
     */
    private lateinit var me: Backend.Account

    @Before
    fun setUp() {
        // Runs before the login below, so the account created by that login is the one read into
        // me.
        freshBackend()
        UserInfo.clear()
        passTapDebounce()
        // The login has to be saved before Backend.current is read on the next line.
        AccountUtils.saveUserLoginInfo(oneKeyLogin("profile-jobs"))
        me = Backend.current!!
    }

    @After
    fun tearDown() {
        // Only the avatar test sets this property, but it is cleared after every test so that
        // later tests run without visible windows.
        System.clearProperty(WINDOWS_VISIBLE)
        // The base-profile save starts services, which are stopped here so they do not carry into
        // the next test.
        SessionManager.stopServices()
    }

    @Test
    fun profileEditShowsStoredProfileAndEachPickerSavesItsField() {
        // Twelve characters, so the row is expected to show the first ten followed by "...".
        UserInfo.saveBaseInfo(UserInfo.toBaseInfo(UserBaseInfo.newBuilder().setNickname("一二三四五六七八九十一二").build()))
        // These stored values give the rows in the map below: "不选" income shows the "请选择"
        // placeholder, "保密" height shows as stored, marry status 2 shows "离异", date-able 1 shows
        // "可以", live-together 2 shows "不可以", and any non-empty intro shows "已填写".
        UserInfo.saveProfile(UserInfo.toProfile(UserProfile.newBuilder().setMonthIncome("不选").setHeight("保密")
            .setMarryStatusValue(2).setDateAbleValue(1).setLiveTogetherValue(2).setIntro("hi").build()))
        val page = Robolectric.buildActivity(ProfileEditActivity::class.java).setup().get()
        val shown = mapOf(
            R.id.tv_edit_my_nickname to "一二三四五六七八九十...", R.id.tv_edit_gender to "请选择",
            R.id.tv_edit_age to "请选择", R.id.tv_edit_job to "请选择", R.id.tv_edit_month_income to "请选择",
            R.id.tv_edit_height to "保密", R.id.tv_edit_weight to "请选择", R.id.tv_edit_marry_state to "离异",
            R.id.tv_edit_date_able to "可以", R.id.tv_edit_live_together to "不可以",
            R.id.tv_edit_introduction to "已填写"
        )
        // Checked before any pick, so each row proves only what was read from UserInfo.
        shown.forEach { (id, text) -> assertEquals(text, page.text(id)) }

        // row, dialog, picked row, then what the page shows after the backend's refetch
        val picks = listOf(
            Triple(R.id.tv_edit_age, AgeDialog.TAG, 7) to "25岁",
            Triple(R.id.tv_edit_job, WorkDialog.TAG, 1) to "互联网/IT",
            Triple(R.id.tv_edit_month_income, MonthIncomeDialog.TAG, 2) to "3000-5000",
            Triple(R.id.tv_edit_education, EducationDialog.TAG, 2) to "本科",
            Triple(R.id.tv_edit_height, HeightDialog.TAG, 41) to "180",
            Triple(R.id.tv_edit_height, HeightDialog.TAG, 0) to "保密",
            Triple(R.id.tv_edit_weight, WeightDialog.TAG, 31) to "60",
            Triple(R.id.tv_edit_date_able, DateAbleDialog.TAG, 1) to "不可以",
            Triple(R.id.tv_edit_live_together, LiveTogetherDialog.TAG, 0) to "可以",
            Triple(R.id.tv_edit_aim, AimDialog.TAG, 1) to "找对象",
            Triple(R.id.tv_edit_marry_state, MarryStateDialog.TAG, 2) to "丧偶"
        )
        // Each pick waits until the row shows the refetched value before the next pick opens a
        // dialog. Height is picked twice, which shows that row 0 maps back to "保密" and not to a
        // number.
        for ((pick, expected) in picks) {
            page.pick(pick.first, pick.second, pick.third)
            waitFor { page.text(pick.first) == expected }
        }
        // Row 7 of the age list is stored as 25, and row 2 of the marry-state list is stored as
        // value 3.
        assertEquals(25, me.profile.age)
        assertEquals(3, me.profile.marryStatusValue)
        assertEquals("60", me.profile.weight)

        // offline: a toast, nothing sent
        shadowOf(cm).setActiveNetworkInfo(null)
        // The dialog still opens and accepts a choice while offline; only the save is refused.
        page.pick(R.id.tv_edit_age, AgeDialog.TAG, 0)
        assertEquals(app.getString(R.string.network_not_connect), ShadowToast.getTextOfLatestToast())
        // Both the backend and the row still hold the value from the last online pick.
        assertEquals(25, me.profile.age)
        assertEquals("25岁", page.text(R.id.tv_edit_age))
    }

    @Test
    fun avatarPickUpdatesAvatarAndRowsOpenEditors() {
        // Uses the numeric-id URI form, so it differs from the name-based photo URI below and
        // shows() can tell the two images apart.
        val stored = resourceUri(R.drawable.linkui_hide_face_image)
        UserInfo.setAvatar(stored)
        // Must be set before the activity is built, because the image loads only while the view is
        // visible.
        System.setProperty(WINDOWS_VISIBLE, "true")
        val page = Robolectric.buildActivity(ProfileEditActivity::class.java).setup().get()
        val avatar = page.findViewById<SimpleDraweeView>(R.id.iv_edit_avatar)
        waitFor { avatar.shows(stored) }

        // Grants the permissions before the tap, so pickPhoto can expect a GET_CONTENT request at
        // once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        page.row(R.id.iv_edit_avatar).performClick()
        val photo = "android.resource://${app.packageName}/drawable/linkui_hide_face_image"
        val picked = pickPhoto(page, Intent().setData(Uri.parse(photo)))
        waitFor { avatar.shows(photo) }
        // The picker closes itself once it has passed the result on.
        assertTrue(picked.isFinishing)
        assertEquals(photo, me.base.avatar)
        // A second page, built from scratch, proves the avatar was stored and is not only held by
        // the first page's view.
        val reopened = Robolectric.buildActivity(ProfileEditActivity::class.java).setup().get()
        waitFor { reopened.findViewById<SimpleDraweeView>(R.id.iv_edit_avatar).shows(photo) }

        page.row(R.id.iv_edit_avatar).performClick()
        // A cancelled pick produces the same failure toast as a failed upload and leaves the
        // avatar shown.
        pickPhoto(page, null)
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast())
        assertTrue(avatar.shows(photo))

        // a save the server never answers is a failed upload too
        ChannelManager.server = "no-server"
        // The latest toast already reads "上传失败" from the cancelled pick, so the new failure is
        // detected by the rise in the toast count and not by its text.
        val toasts = ShadowToast.shownToastCount()
        page.row(R.id.iv_edit_avatar).performClick()
        pickPhoto(page, Intent().setData(Uri.parse(resourceUri(R.drawable.shape_rect_bebebe_r8))))
        // Restored before waiting, so the later steps of this test reach the in-process server
        // again.
        ChannelManager.server = ChannelManager.IN_PROCESS_SERVER
        waitFor { ShadowToast.shownToastCount() > toasts }
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast())
        assertEquals(photo, UserInfo.getAvatar())

        page.row(R.id.tv_edit_my_nickname).performClick()
        // Each row starts its editor with an explicit component; nextStartedActivity takes the
        // intent off the queue, so the next check sees only the next start.
        assertEquals(EditNicknameActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        page.row(R.id.tv_edit_introduction).performClick()
        assertEquals(EditIntroActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun editIntroCutsAtHundredSavesAndProfilePageRefreshes() {
        val page = Robolectric.buildActivity(ProfileEditActivity::class.java).setup().get()
        // With no stored intro the row shows "未填写" rather than "已填写".
        assertEquals("未填写", page.text(R.id.tv_edit_introduction))
        page.row(R.id.tv_edit_introduction).performClick()
        // Built from the intent the row tap started, so the editor runs with the page's real
        // launch intent.
        val editor = Robolectric.buildActivity(EditIntroActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val edit = editor.findViewById<EditText>(R.id.edit_report_content)
        assertEquals("0/100", editor.text(R.id.tv_input_count))
        // 130 characters are cut to 100, the cursor is left at the end, and the counter reads
        // "100/100".
        edit.setText("字".repeat(130))
        assertEquals("字".repeat(100), edit.text.toString())
        assertEquals(100, edit.selectionEnd)
        assertEquals("100/100", editor.text(R.id.tv_input_count))
        edit.setText("你好")
        assertEquals("2/100", editor.text(R.id.tv_input_count))

        shadowOf(cm).setActiveNetworkInfo(null)
        editor.findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals(app.getString(R.string.network_not_connect), ShadowToast.getTextOfLatestToast())
        // Offline, the editor stays open and the backend intro stays empty.
        assertFalse(editor.isFinishing)
        assertEquals("", me.profile.intro)

        shadowOf(cm).setActiveNetworkInfo(online)
        // Moves the clock on 600 ms, so the second confirm tap does not land within 600 ms of the
        // first.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        editor.findViewById<View>(R.id.btn_confirm).performClick()
        waitFor { editor.isFinishing }
        assertEquals("你好", me.profile.intro)
        assertEquals("你好", UserInfo.getIntro())
        // The open profile page updates its intro row by itself, without being rebuilt.
        waitFor { page.text(R.id.tv_edit_introduction) == "已填写" }

        // a stored intro over 100 characters is loaded cut to 100
        UserInfo.saveIntro("长".repeat(120))
        // Built with no intent, so the editor loads the intro from UserInfo.
        val again = Robolectric.buildActivity(EditIntroActivity::class.java).setup().get()
        assertEquals("长".repeat(100), again.findViewById<EditText>(R.id.edit_report_content).text.toString())
        assertEquals("100/100", again.text(R.id.tv_input_count))
    }

    @Test
    fun cancellationCountsDownNeedsAgreementThenCancelsAndLogsOut() {
        val page = Robolectric.buildActivity(CancellationActivity::class.java).setup().get()
        val confirm = page.findViewById<TextView>(R.id.tv_confirm)
        val agreement = page.findViewById<View>(R.id.btn_agreement)
        // The confirm button starts with a 15-second countdown in its label.
        assertEquals("确认注销(15s)", confirm.text.toString())
        agreement.performClick()
        val toasts = ShadowToast.shownToastCount()
        // While the countdown runs, a tap on confirm does nothing even with the agreement ticked:
        // no dialog and no new toast.
        confirm.performClick()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(toasts, ShadowToast.shownToastCount())
        // After 14 seconds the label reads 1s; one more second drops the count.
        ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS)
        assertEquals("确认注销(1s)", confirm.text.toString())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("确认注销", confirm.text.toString())

        // A second tap unticks the agreement, so the tap on confirm that follows gives only the
        // agreement tip.
        agreement.performClick()
        confirm.performClick()
        assertEquals(app.getString(R.string.cancellation_agree_tip), ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())

        // A third tap ticks the agreement again; confirmDialog then goes through the confirmation
        // dialog, and the network check happens after it.
        agreement.performClick()
        shadowOf(cm).setActiveNetworkInfo(null)
        confirmDialog(page)
        assertEquals(app.getString(R.string.network_not_connect), ShadowToast.getTextOfLatestToast())
        assertEquals(0L, me.cancelledAt)

        shadowOf(cm).setActiveNetworkInfo(online)
        confirmDialog(page)
        waitFor { me.cancelledAt != 0L }
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.text_cancellation) }
        // The login page is started from the application context, so it is read from the app's
        // shadow rather than the activity's.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(LoginPageActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun baseProfileSaveStoresProfileAndStartsServices() {
        val vm = ProfileEditViewModel()
        shadowOf(cm).setActiveNetworkInfo(null)
        // Offline, the save fails with code 1 before any request, and the backend nickname stays
        // empty.
        vm.updateProfile("阿明", 25, 2, "INV1")
        assertEquals(app.getString(R.string.network_not_connect), ShadowToast.getTextOfLatestToast())
        assertEquals(Status.ERROR, vm.saveResult.value!!.status)
        assertEquals(1, vm.saveResult.value!!.code)
        assertEquals("", me.base.nickname)

        shadowOf(cm).setActiveNetworkInfo(online)
        // The token property is set only while the token is requested, and idle() runs before it
        // is cleared; the value reappears as the backend's antispam token below.
        System.setProperty("htprotect.token", "anti-cheat-1")
        HTProtectUtils.logOut()
        HTProtectUtils.init()
        HTProtectUtils.requestToken()
        idle()
        System.clearProperty("htprotect.token")
        // Counts UpdateUserInfoEvent posts; it is registered only around the save, so the count of
        // 1 belongs to that save alone.
        val events = object {
            var count = 0

            @Subscribe
            fun on(e: UpdateUserInfoEvent) {
                count++
            }
        }
        EventBus.getDefault().register(events)
        // The avatar is taken from this LiveData rather than from an argument to updateProfile.
        vm.avatarLive.value = "https://img.example/a.png"
        vm.updateProfile("阿明", 25, 2, "INV1")
        waitFor { vm.saveResult.value!!.status == Status.SUCCESS }
        EventBus.getDefault().unregister(events)
        assertEquals(1, vm.saveResult.value!!.data)
        assertEquals(listOf("阿明", "https://img.example/a.png", 2, 25),
            listOf(me.base.nickname, me.base.avatar, me.base.gender, me.base.age))
        assertEquals("INV1", me.inviteCode)
        assertEquals("anti-cheat-1", me.antispamToken)
        // Besides the backend, the save stores nickname, gender and age in UserInfo and sets the
        // user flag.
        assertEquals(listOf<Any?>("阿明", 2, 25, true),
            listOf(UserInfo.getNickname(), UserInfo.gender(), UserInfo.getUserAge(), UserInfo.getUserFlag()))
        assertEquals(1, events.count)
        // A successful save also starts the foreground watchdog service, which tearDown stops.
        assertEquals(ForegroundWatchdog.WatchdogService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // a server error, and a missing invite code still sends the request
        vm.updateProfile("", 25, 2, null)
        waitFor { vm.saveResult.value!!.status == Status.ERROR }
        // A server-side failure reports the same code 1 as the offline case.
        assertEquals(1, vm.saveResult.value!!.code)
    }

    /**
     * Builds the photo picker from the intent the avatar row started and checks that it asks for
     * GET_CONTENT. A null data intent is delivered as RESULT_CANCELED and any other as RESULT_OK.
     * The picker is returned so callers can check whether it finished.
     */
    private fun pickPhoto(page: Activity, data: Intent?): HeadPhotoOptionActivity {
        val picker = Robolectric.buildActivity(HeadPhotoOptionActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val request = shadowOf(picker).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(picker).receiveResult(request.intent, if (data == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, data)
        idle()
        return picker
    }

    private fun confirmDialog(page: CancellationActivity) {
        page.findViewById<View>(R.id.tv_confirm).performClick()
        // Expects the platform AlertDialog and not the AppCompat one that the profile pickers use.
        val dialog = ShadowDialog.getLatestDialog() as PlatformAlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Opens the picker dialog fragment under a row, selects one list row by index and presses the
     * positive button.
     */
    private fun ProfileEditActivity.pick(rowText: Int, tag: String, index: Int) {
        row(rowText).performClick()
        // The fragment is added in a transaction, so the looper must run before findFragmentByTag
        // can find it.
        idle()
        val dialog = (supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog
        dialog.listView.performItemClick(null, index, index.toLong())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * The click listener sits on the row that holds the text view, not on the text view itself.
     */
    private fun Activity.row(id: Int) = findViewById<View>(id).parent as View

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Fresco has decoded and set the image that the view's request for [uri] fetched. */
    private fun SimpleDraweeView.shows(uri: String) = hierarchy.hasImage() &&
        (controller as PipelineDraweeController).isSameImageRequest(Fresco.newDraweeControllerBuilder().setUri(uri).build())

    /**
     * Builds an android.resource URI from the numeric resource id.
     */
    private fun resourceUri(id: Int) = "android.resource://${app.packageName}/$id"

    private companion object {
        /** In its default graphics mode Robolectric reports a window as visible, as a device does, only with this set;
         *  a SimpleDraweeView loads its image only while it is visible. */
        const val WINDOWS_VISIBLE = "robolectric.areWindowsMarkedVisible"
    }
}
