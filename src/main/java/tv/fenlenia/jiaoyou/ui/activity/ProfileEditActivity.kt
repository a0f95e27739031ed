/*
 * Shows the signed-in user's profile fields, read from UserInfo, and lets each row be edited. Most
 * rows open a picker dialog whose confirm listener sends a one-field UpdateUserInfo request; on
 * success the whole profile is fetched again, saved back into UserInfo and redrawn by
 * showUserInfo. Nickname and introduction open other screens, and an UpdateUserInfoEvent on
 * EventBus triggers the same refetch. The avatar goes its own way: a permission request, a photo
 * activity, an EventCenter upload event that sets the view model's LiveData, and an observer that
 * loads the image. onCreate registers with EventBus and EventCenter, and onDestroy undoes both.
 */
package tv.fenlenia.jiaoyou.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import app.attrs.ViewIds
import app.client.main.account.AccountState
import app.client.main.ui.common.ProfileNotifyTypes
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
import app.client.main.ui.model.PhotoOptionConfig
import app.viewmodel.NicknameViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.view.SimpleDraweeView
import com.jj.qx.frontend.common.Base
import com.peiliao.utils.PhotoAlbumType
import com.peiliao.views.TopBarView
import jiaqing.jianjia.com.R
import core.base.ui.BaseActivity
import core.ui.permission.PermissionHelper
import core.base.app.AppInfo
import lib.common.event.EventBusManager
import base.common.network.NetworkUtils
import base.common.event.EventCenter
import core.base.immerse.ImmerseConfig
import base.common.user.UserInfo
import base.common.util.LogUtils
import base.common.util.EventIds
import core.base.util.ResourceUtils
import base.common.util.ToastUtils
import core.base.statusbar.StatusBarUtils
import lib.coroutine.CoroutineScopes
import lib.image.core.ImageLoader
import core.rpc.RpcError
import core.rpc.callback.RpcCallback
import lib.proto.frontend.user.model.GetUserInfoOption
import lib.proto.frontend.user.model.GetUserInfoRequest
import lib.proto.frontend.user.model.GetUserInfoResponse
import core.proto.user.UpdateUserInfoRequest
import core.proto.user.UserBaseInfo
import core.proto.user.UserProfile
import lib.proto.frontend.user.model.UserService
import core.proto.common.EmptyMessage
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Des:  个人资料修改界面
 */
@Route(path = "/activity/profile_edit_activity")
class ProfileEditActivity : BaseActivity(), View.OnClickListener, EventCenter.Listener<Any, Any> {
    private var topBarView: TopBarView? = null

    //昵称
    private var nicknameView: TextView? = null

    //性别
    private var genderView: TextView? = null

    //年龄
    private var ageView: TextView? = null

    //工作
    private var jobView: TextView? = null

    //月收入
    private var monthIncomeView: TextView? = null

    //学历
    private var educationView: TextView? = null

    //身高
    private var heightView: TextView? = null

    //体重

    private var weightView: TextView? = null

    //找对象的目标

    private var aimView: TextView? = null
    /**
     * The row that holds aimView. updateAimVisibility may hide it, and nothing in this class makes
     * it visible again.
     */
    private var aimLayout: View? = null
    private var dateAbleView: TextView? = null
    private var marryStateView: TextView? = null
    private var liveTogetherView: TextView? = null
    private var introView: TextView? = null
    private var userFlag: Boolean = false;
    private var genderLayout: LinearLayout? = null
    override fun getImmersiveMode(): ImmerseConfig.Mode {
        return ImmerseConfig.Mode.TOP_BAR_IMMERSE
    }

    /**
     * Can only hide the aim row, never show it. It runs once from onCreate after bindViews,
     * because aimLayout is null before that and ?.let would skip the call.
     */
    private fun updateAimVisibility() {
        if (AccountState.isAimHidden()) {
            //隐藏找对象目的
            aimLayout?.let { it.visibility = View.GONE }
        }
    }

    /**
     * Null, empty and the literal "不选" all show the "please select" placeholder. Any other text is
     * shown unchanged, so a stored "5000" displays as "5000".
     */
    private fun formatMonthIncome(info: String?): String {
        val incomeText: String? = if (TextUtils.isEmpty(info) || TextUtils.equals(info, "不选")) {
            ResourceUtils.getString(R.string.edit_profile_please_select)
        } else {
            info
        }
        return incomeText!!
    }

    /**
     * Codes 1 and 2 map to the two fixed answer labels. Code 0 and every other number show the
     * placeholder. The date-able and live-together rows use it, and their listeners store the
     * dialog's raw selected value as this code.
     */
    private fun formatYesNo(info: Int): String {
        return when (info) {
            1 -> "可以"
            2 -> "不可以"
            0 -> ResourceUtils.getString(R.string.edit_profile_please_select)
            else -> ResourceUtils.getString(R.string.edit_profile_please_select)
        }
    }

    /**
     * Reports only whether the text is non-empty and never shows the text itself. For example,
     * "abc" gives the "has introduction" string and null or "" gives the "no introduction" string.
     * showUserInfo also uses it for the WeChat value.
     */
    private fun formatIntro(info: String?): String {
        var intro: String
        if (!TextUtils.isEmpty(info)) {
            intro = ResourceUtils.getString(R.string.edit_profile_has_introduction)
        } else {
            intro = ResourceUtils.getString(R.string.edit_profile_no_introduction)
        }
        return intro
    }

    /**
     * 婚姻状况
     */
    private fun formatMarryState(info: Int): String {
        // Codes 6, 2 and 3 map to entries 0, 1 and 2 of the string array, so the array needs at
        // least three entries. Any other code, including 0, keeps the placeholder.
        // MarryStateClickListener stores the dialog's value as the code.
        val marry_status_array = resources.getStringArray(R.array.marray_state)
        var marry_status = ResourceUtils.getString(R.string.edit_profile_please_select)
        when (info) {
            6 -> {
                marry_status = marry_status_array[0]
            }
            2 -> {
                marry_status = marry_status_array[1]
            }
            3 -> {
                marry_status = marry_status_array[2]
            }
        }
        return marry_status
    }

    /**
     * Only positive values get the suffix: age 25 with "岁" becomes "25岁". Zero or a negative value
     * means unset and shows the placeholder.
     */
    private fun formatWithSuffix(info: Int, suffix: String): String {
        var text: String
        if (info > 0) {
            text = info.toString() + suffix
        } else {
            text = ResourceUtils.getString(R.string.edit_profile_please_select)
        }
        return text
    }

    /**
     * Null or empty text becomes the placeholder; anything else is returned as is.
     */
    private fun formatOrDefault(info: String?): String {
        var txt = if (!TextUtils.isEmpty(info)) {
            info
        } else {
            ResourceUtils.getString(R.string.edit_profile_please_select)
        }
        return txt!!
    }

    /**
     * A non-empty value is shown exactly as stored. The listeners store plain numbers such as
     * "170", or the secret string, and an equal secret string returns the same text. Null or empty
     * shows the placeholder.
     */
    private fun formatMeasure(value: String?, suffix: String): String {
        var txt = if (!TextUtils.isEmpty(value)) {
            if (TextUtils.equals(value, ResourceUtils.getString(R.string.edit_select_secret))) {
                ResourceUtils.getString(R.string.edit_select_secret)
            } else {
                value
            }
        } else {
            ResourceUtils.getString(R.string.edit_profile_please_select)
        }
        return txt!!
    }

    /**
     * 绑定用户信息到界面上
     */
    fun showUserInfo() {
        // Names longer than 10 characters are cut to their first 10 characters plus "...". A
        // 12-character name becomes 13 characters, and a name of exactly 10 is left whole.
        var nicknameStr = formatOrDefault(UserInfo.getNickname())
        nicknameView?.let {
            if (nicknameStr.length > 10) {
                nicknameStr = nicknameStr.substring(0, 10)
                nicknameStr += "..."
            }
            it.text = nicknameStr
        }
        // Only the has/has-not label is kept in the weChat field; this method never puts it in a
        // view.
        val weChatStr = UserInfo.getUserWeiChat()
        weChat = formatIntro(weChatStr)
        userFlag = UserInfo.getUserFlag()
        // The stored gender int is turned into text by UserInfo; an empty result shows the
        // placeholder.
        genderView?.let { it.text = formatOrDefault(UserInfo.userGenderIntToString(UserInfo.gender())) }
        ageView?.let {
            it.text = formatWithSuffix(UserInfo.getUserAge(), "岁")
        }
        jobView?.let { it.text = formatOrDefault(UserInfo.getUserJob()) }
        monthIncomeView?.let { it.text = formatMonthIncome(UserInfo.getUserMonthIncome()) }
        educationView?.let { it.text = formatOrDefault(UserInfo.getUserEducation()) }
        heightView?.let { it.text = formatMeasure(UserInfo.getUserHeight(), "cm") }
        weightView?.let { it.text = formatMeasure(UserInfo.getUserWeight(), "kg") }
        aimView?.let { it.text = formatOrDefault(UserInfo.getUserAim()) }
        dateAbleView?.let { it.text = formatYesNo(UserInfo.getUserDateAble()) }
        marryStateView?.let { it.text = formatMarryState(UserInfo.getUserMarryStatus()) }
        liveTogetherView?.let { it.text = formatYesNo(UserInfo.getUserLiveTogether()) }
        introView?.let { it.text = formatIntro(UserInfo.getIntro()) }
        // The avatar is loaded from the view model's LiveData, not from UserInfo. It updates
        // whenever that value changes while this activity is started.
        viewModel.getAvatarUrl().observe(this) {
            ImageLoader.getInstance().load(findViewById<SimpleDraweeView>(ViewIds.AVATAR), it, "my")
        }
    }

    fun onClickGenderListener(view: View) {
    }

    /**
     * Photo selection starts only after the permission request is granted. The result does not
     * come back here: it arrives later through onEvent as an uploadPhotoType notification tagged
     * with the same album type.
     */
    fun onClickAvatarListener(view: View) {
        PermissionHelper().request(this, object : PermissionHelper.Callback {
            override fun onGranted() {
                val optionConfig = PhotoOptionConfig(
                    PhotoAlbumType.PROFILE_EDIT_HEAD_TYPE.value,
                    true,
                    false
                )
                // The config passes the PROFILE_EDIT_HEAD_TYPE value as JSON. onEvent ignores
                // upload events whose album type differs from it, so the two must stay the same.
                HeadPhotoOptionActivity.start(this@ProfileEditActivity, optionConfig.toJson())

            }

            override fun onDenied() {
            }
        })
    }

    /**
     * Nothing is read back here. Changes show up only when fetchUserInfo runs, for example after
     * onEventMainThread receives an UpdateUserInfoEvent.
     */
    fun onClickEditNicknameListener(view: View) {
        ARouter.getInstance().build("/app/EditNicknameActivity").navigation(this);
    }

    /**
     * All nine dialog openers follow one pattern: look up any dialog already added under the tag,
     * remove it in the same transaction, then show a fresh dialog with a new confirm listener. A
     * repeated tap therefore replaces the old dialog instead of stacking a second one under the
     * same tag.
     */
    fun onClickEditAgeListener(view: View) {
        var dialogTag = AgeDialog.TAG
        var fragmentTransaction = supportFragmentManager.beginTransaction()
        var fragment = supportFragmentManager.findFragmentByTag(dialogTag)
        // findFragmentByTag returns null when no dialog is showing, and then the transaction only
        // adds.
        if (fragment != null) {
            fragmentTransaction.remove(fragment)
        }
        var chooseNumberDialog = AgeDialog().withTitle(ResourceUtils.getString(R.string.question_age))
        chooseNumberDialog?.setOnConfirmListener(AgeClickListener(chooseNumberDialog, this))
        // DialogFragment.show(transaction, tag) commits the transaction, so the removal and the
        // new dialog take effect together.
        chooseNumberDialog?.show(fragmentTransaction, dialogTag)
    }

    fun onClickWorkListener(view: View) {
        var dialogTag = WorkDialog.TAG
        var fragmentTransaction = supportFragmentManager.beginTransaction()
        var fragment = supportFragmentManager.findFragmentByTag(dialogTag)
        if (fragment != null) {
            fragmentTransaction.remove(fragment)
        }
        // Unlike the other pickers, this dialog is built by its newInstance factory, which takes
        // the title directly.
        var workDialog = WorkDialog.newInstance(ResourceUtils.getString(R.string.question_work))
        workDialog?.setOnConfirmListener(JobClickListener(workDialog, this))
        workDialog?.show(fragmentTransaction, dialogTag)
    }

    fun onClickMonthIncomeListener(view: View) {
        var dialogTag = MonthIncomeDialog.TAG
        var fragmentTransaction = supportFragmentManager.beginTransaction()
        var fragment = supportFragmentManager.findFragmentByTag(dialogTag)
        if (fragment != null) {
            fragmentTransaction.remove(fragment)
        }
        var chooseNumberDialog =
            MonthIncomeDialog().withTitle(ResourceUtils.getString(R.string.question_month_income))
        // MonthIncomeClickListener sends the dialog's selected value unchanged under the
        // "month_income" key.
        chooseNumberDialog?.setOnConfirmListener(MonthIncomeClickListener(chooseNumberDialog, this))
        chooseNumberDialog?.show(fragmentTransaction, dialogTag)
    }

    fun onClickEditEduListener(view: View) {
        var dialogTag = EducationDialog.TAG
        var fragmentTransaction = supportFragmentManager.beginTransaction()
        var fragment = supportFragmentManager.findFragmentByTag(dialogTag)
        if (fragment != null) {
            fragmentTransaction.remove(fragment)
        }
        var chooseNumberDialog =
            EducationDialog().withTitle(ResourceUtils.getString(R.string.question_education))
        chooseNumberDialog?.setOnConfirmListener(EducationClickListener(chooseNumberDialog, this))
        chooseNumberDialog?.show(fragmentTransaction, dialogTag)
    }

    /**
     * The dialog gives an index, not centimetres. HeightClickListener turns it into a text height
     * with an offset of 140.
     */
    fun onClickEditHeightListener(view: View) {
        var dialogTag = HeightDialog.TAG
        var fragmentTransaction = supportFragmentManager.beginTransaction()
        var fragment = supportFragmentManager.findFragmentByTag(dialogTag)
        if (fragment != null) {
            fragmentTransaction.remove(fragment)
        }
        var chooseNumberDialog = HeightDialog().withTitle(ResourceUtils.getString(R.string.question_height))
        chooseNumberDialog?.setOnConfirmListener(HeightClickListener(chooseNumberDialog, this))
        chooseNumberDialog?.show(fragmentTransaction, dialogTag)
    }

    /**
     * WeightClickListener turns the selected index into a text weight with an offset of 30.
     */
    fun onClickWeightListener(view: View) {
        var dialogTag = WeightDialog.TAG
        var fragmentTransaction = supportFragmentManager.beginTransaction()
        var fragment = supportFragmentManager.findFragmentByTag(dialogTag)
        if (fragment != null) {
            fragmentTransaction.remove(fragment)
        }
        var chooseNumberDialog = WeightDialog().withTitle(ResourceUtils.getString(R.string.question_weight))
        chooseNumberDialog?.setOnConfirmListener(WeightClickListener(chooseNumberDialog, this))
        chooseNumberDialog?.show(fragmentTransaction, dialogTag)
    }

    /**
     * The chosen value is stored as the int code that formatYesNo reads back.
     */
    fun onClickDateAbleListener(view: View) {
        var dialogTag = DateAbleDialog.TAG
        var fragmentTransaction = supportFragmentManager.beginTransaction()
        var fragment = supportFragmentManager.findFragmentByTag(dialogTag)
        if (fragment != null) {
            fragmentTransaction.remove(fragment)
        }
        var dateAbleDialog = DateAbleDialog().withTitle(ResourceUtils.getString(R.string.question_date_able))
        dateAbleDialog?.setOnConfirmListener(DateAbleClickListener(dateAbleDialog, this))
        dateAbleDialog?.show(fragmentTransaction, dialogTag)
    }

    fun onClickLiveTogetherListener(view: View) {
        var dialogTag = LiveTogetherDialog.TAG
        var fragmentTransaction = supportFragmentManager.beginTransaction()
        var fragment = supportFragmentManager.findFragmentByTag(dialogTag)
        if (fragment != null) {
            fragmentTransaction.remove(fragment)
        }
        var liveTogetherDialog = LiveTogetherDialog().withTitle(ResourceUtils.getString(R.string.question_live_together))
        liveTogetherDialog?.setOnConfirmListener(LiveTogetherClickListener(liveTogetherDialog, this))
        liveTogetherDialog?.show(fragmentTransaction, dialogTag)
    }

    /**
     * This row may be hidden by updateAimVisibility, so in that case this handler cannot be
     * reached from the layout.
     */
    fun onClickAimListener(view: View) {
        var dialogTag = AimDialog.TAG
        var fragmentTransaction = supportFragmentManager.beginTransaction()
        var fragment = supportFragmentManager.findFragmentByTag(dialogTag)
        if (fragment != null) {
            fragmentTransaction.remove(fragment)
        }
        var aimDialog = AimDialog().withTitle(ResourceUtils.getString(R.string.question_make_friend_aim))
        aimDialog?.setOnConfirmListener(AimClickListener(aimDialog, this))
        aimDialog?.show(fragmentTransaction, dialogTag)
    }

    /**
     * MarryStateClickListener converts the selected value to a MarryStatusEnum by its number
     * before sending.
     */
    fun onClickMarryStateListener(view: View) {
        var dialogTag = MarryStateDialog.TAG
        var fragmentTransaction = supportFragmentManager.beginTransaction()
        var fragment = supportFragmentManager.findFragmentByTag(dialogTag)
        if (fragment != null) {
            fragmentTransaction.remove(fragment)
        }
        var marryStateDialog = MarryStateDialog().withTitle(ResourceUtils.getString(R.string.question_marry_state))
        marryStateDialog?.setOnConfirmListener(MarryStateClickListener(marryStateDialog, this))
        marryStateDialog?.show(fragmentTransaction, dialogTag)
    }

    /**
     * Holds only the has/has-not label computed by showUserInfo, not the WeChat text.
     */
    private var weChat = ""
    /**
     * Like the nickname route, it returns no result here; any refresh depends on a later
     * fetchUserInfo.
     */
    fun onClickIntroListener(view: View) {
        ARouter.getInstance().build("/app/EditIntroActivity").navigation(this)
    }

    override fun onClick(v: View?) {

    }

    companion object {
        val TAG: String = javaClass.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets light status-bar mode on the window before the layout is inflated.
        StatusBarUtils.setLightStatus(window, true)
        //注册EventBus
        if (!EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            // The isRegistered check matters because EventBus throws when the same subscriber
            // registers twice.
            EventBusManager.getInstance().getEventBus().register(this)
        }
        // Registration here must cover the same type list that onDestroy unregisters. Otherwise
        // EventCenter keeps a reference to a destroyed activity.
        val notifyTypeList = ProfileNotifyTypes.types()
        for (type in notifyTypeList) {
            EventCenter.getInstance().register(type, this)
        }
        setContentView(R.layout.activity_profile_edit)
        // bindViews must run before showUserInfo and updateAimVisibility. Both write through
        // nullable fields with ?.let, so with unbound fields they would skip every view without
        // any error.
        bindViews()
        showUserInfo()
        updateAimVisibility()
    }

    /**
     * Unregisters from both buses before super.onDestroy, so that no event is delivered to a
     * destroyed activity.
     */
    override fun onDestroy() {
        if (EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().unregister(this)
        }
        val notifyTypeList = ProfileNotifyTypes.types()
        for (type in notifyTypeList) {
            EventCenter.getInstance().unregister(type, this)
        }
        super.onDestroy()
    }

    /**
     * 监听信息被修改
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(updateUserInfo: UpdateUserInfoEvent) {
        // Refetches from the server instead of using any data in the event, since showUserInfo
        // reads only from UserInfo.
        fetchUserInfo()
    }

    fun bindViews() {
        val tb_top_bar =
            findViewById<TopBarView>(R.id.tb_top_bar)
        // Sets the title from a string resource and makes the top bar visible.
        tb_top_bar.setTitle(ResourceUtils.getString(R.string.edit_profile))
        tb_top_bar.setVisibility(View.VISIBLE)
        topBarView = tb_top_bar
        nicknameView = findViewById(R.id.tv_edit_my_nickname)
        genderView = findViewById(R.id.tv_edit_gender)
        genderLayout = findViewById(R.id.ll_edit_gender)
        ageView = findViewById(R.id.tv_edit_age)
        jobView = findViewById(R.id.tv_edit_job)
        monthIncomeView = findViewById(R.id.tv_edit_month_income)
        educationView = findViewById(R.id.tv_edit_education)
        heightView = findViewById(R.id.tv_edit_height)
        weightView = findViewById(R.id.tv_edit_weight)
        aimView = findViewById(R.id.tv_edit_aim)
        aimLayout = findViewById(R.id.ll_edit_aim)
        dateAbleView = findViewById(R.id.tv_edit_date_able)
        marryStateView = findViewById(R.id.tv_edit_marry_state)
        liveTogetherView = findViewById(R.id.tv_edit_live_together)
        introView = findViewById(R.id.tv_edit_introduction)
    }

    /**
     * Handles only the photo-upload notification; every other registered type is just logged.
     */
    override fun onEvent(receiveType: Int, value1: Any?, value2: Any?) {
        LogUtils.d("ProfileEditActivity", " notify  receiveType  = $receiveType value1 $value1  value2 =$value2")
        when (receiveType) {
            EventIds.uploadPhotoType() -> {
                // For this notification value1 must be an Int album type, or the cast throws
                // ClassCastException.
                var photoAlbumType = value1 as Int
                if (photoAlbumType == PhotoAlbumType.PROFILE_EDIT_HEAD_TYPE.value) {
                    // A null second value means the upload failed. Otherwise it is the new avatar
                    // URL, and writing it to the LiveData triggers the observer added in
                    // showUserInfo. That write requires getAvatarUrl to return a MutableLiveData
                    // instance.
                    if (value2 == null) {
                        ToastUtils.show("上传失败")
                    } else {
                        (viewModel.getAvatarUrl() as MutableLiveData<String>).setValue(value2 as String)
                    }
                }
            }
        }
    }

    /**
     * Reads the lazy viewModels delegate. The ViewModel is created on first access, which must not
     * come before the activity is attached, and showUserInfo from onCreate is the first reader
     * here.
     */
    private val viewModel: NicknameViewModel
        get() {
            return viewModelDelegate.value
        }

    private val viewModelDelegate = viewModels<NicknameViewModel>()

    /**
     * Without a network connection it shows a toast and returns, so the screen keeps its current
     * values. A new service stub is made on each call.
     */
    private fun fetchUserInfo() {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.show(ResourceUtils.getString(R.string.network_not_connect));
            return;
        }
        val requestInterface = UserService.newStub(CoroutineScopes.defaultScope())
        // Requests the current user's record by uid with withProfile set, so the response carries
        // both baseInfo and profile.
        requestInterface.getUserInfo(GetUserInfoRequest.newBuilder().setUid(UserInfo.getUserIdLong())
            .setOption(GetUserInfoOption.newBuilder().setWithProfile(true)).build(),
            object : RpcCallback<GetUserInfoResponse>() {
                // A failed fetch is logged only in debug builds, and the screen keeps what it
                // showed before.
                override fun onError(error: RpcError, errno: Int, errMsg: String?, serverData: GetUserInfoResponse?) {
                    if (AppInfo.isDebug) {
                        LogUtils.e(
                            "MyFragment",
                            "GetUserInfo failture :onFailure:errno:" + errno + ":errMsg:" + errMsg
                        )
                    }
                }

                // Both parts are saved into UserInfo before showUserInfo runs, because
                // showUserInfo reads only from that store. Reversing the order would redraw the
                // old values.
                override fun onSuccess(serverData: GetUserInfoResponse) {
                    val baseInfo = serverData.baseInfo
                    val basic = UserInfo.toBaseInfo(baseInfo)
                    UserInfo.saveBaseInfo(basic)
                    val detailInfo = serverData.profile
                    val detail = UserInfo.toProfile(detailInfo)
                    UserInfo.saveProfile(detail)
                    showUserInfo()
                }
            })
    }

    /**
     * Sends a partial update: key names the one field that changed, and the two messages carry the
     * uid and that single field. Without a network connection it shows a toast and sends nothing,
     * though the caller still dismisses its dialog.
     */
    private fun saveProfileField(key: String, baseInfo: UserBaseInfo, userInfo: UserProfile) {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.show(ResourceUtils.getString(R.string.network_not_connect));
            return;
        }
        val scope = CoroutineScopes.defaultScope()
        UserService.newStub(scope).updateUserInfo(
            UpdateUserInfoRequest.newBuilder().addKey(key)
                .setBaseInfo(baseInfo)
                .setProfile(userInfo)
                .build(),
            object : RpcCallback<EmptyMessage>(scope) {
                // Failures are silent: no toast and no refetch, so the rows keep their old values.
                override fun onError(
                    error: RpcError,
                    errno: Int,
                    errMsg: String?,
                    serverData: EmptyMessage?
                ) {
                }

                // The screen is not updated from the request itself; the new value appears only
                // after this refetch succeeds.
                override fun onSuccess(serverData: EmptyMessage) {
                    fetchUserInfo()
                }
            })
    }

    internal class AgeClickListener(
        private val dialog: AgeDialog,
        private val activity: ProfileEditActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The dialog gives a zero-based index that starts at age 18: index 0 sends 18 and
            // index 7 sends 25.
            val age = dialog.selectedValue() + 18
            // Every listener sends a UserBaseInfo that holds only the uid, which identifies whose
            // profile changes.
            val baseInfo = UserBaseInfo.newBuilder().setUid(UserInfo.getUserIdLong()).build()
            val userInfo: UserProfile = UserProfile.newBuilder().setAge(age).build()
            activity.saveProfileField("age", baseInfo, userInfo)
            // The dialog closes right after the request is issued, without waiting for the reply.
            // dismissAllowingStateLoss still dismisses after the activity's state has been saved.
            dialog.dismissAllowingStateLoss()
        }
    }

    internal class JobClickListener(
        private val dialog: WorkDialog,
        private val activity: ProfileEditActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The selected value goes unchanged into setJob, with the key "job".
            val job = dialog.selectedValue()
            val baseInfo = UserBaseInfo.newBuilder().setUid(UserInfo.getUserIdLong()).build()
            val userInfo = UserProfile.newBuilder().setJob(job).build()
            activity.saveProfileField("job", baseInfo, userInfo)
            dialog.dismissAllowingStateLoss()
        }
    }

    internal class MonthIncomeClickListener(
        private val dialog: MonthIncomeDialog,
        private val activity: ProfileEditActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val monthIncome = dialog.selectedValue()
            val baseInfo = UserBaseInfo.newBuilder().setUid(UserInfo.getUserIdLong()).build()
            val userInfo = UserProfile.newBuilder().setMonthIncome(monthIncome).build()
            activity.saveProfileField("month_income", baseInfo, userInfo)
            dialog.dismissAllowingStateLoss()
        }
    }

    internal class EducationClickListener(
        private val dialog: EducationDialog,
        private val activity: ProfileEditActivity
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            // The selected value goes unchanged into setEducation, with the key "education".
            val education = dialog.selectedValue()
            val baseInfo = UserBaseInfo.newBuilder().setUid(UserInfo.getUserIdLong()).build()
            val userInfo = UserProfile.newBuilder().setEducation(education).build()
            activity.saveProfileField("education", baseInfo, userInfo)
            dialog.dismissAllowingStateLoss()
        }
    }

    internal class HeightClickListener(
        private val dialog: HeightDialog,
        private val activity: ProfileEditActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // With the secret option, index 0 sends the secret string and index k sends 139+k:
            // index 1 gives "140" and index 11 gives "150". Without it, index k sends 140+k, so
            // index 0 gives "140".
            var height = dialog.selectedValue()
            var heightStr :String
            // 可选保密时，第一项为保密，其余项整体后移一位
            heightStr = if (UserInfo.isSecretSelectable()) {
                if (height == 0) {
                    ResourceUtils.getString(R.string.edit_select_secret)
                } else {
                    (height + 140 - 1).toString()
                }
            } else {
                (height + 140).toString()
            }
            val baseInfo = UserBaseInfo.newBuilder().setUid(UserInfo.getUserIdLong()).build()
            val userInfo = UserProfile.newBuilder().setHeight(heightStr).build()
            activity.saveProfileField("height", baseInfo, userInfo)
            dialog.dismissAllowingStateLoss()
        }
    }

    internal class WeightClickListener(
        private val dialog: WeightDialog,
        private val activity: ProfileEditActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Same scheme as height with base 30. With the secret option, index 0 is the secret
            // string and index 1 gives "30". Without it, index 0 gives "30" and index 40 gives
            // "70".
            var weight = dialog.selectedValue()
            var weightStr : String
            weightStr = if (UserInfo.isSecretSelectable()) {
                if (weight == 0) {
                    ResourceUtils.getString(R.string.edit_select_secret)
                } else {
                    (weight + 30 - 1).toString()
                }
            } else {
                // Only this branch changes weight. The secret branch computes its value without
                // changing weight.
                weight += 30
                weight.toString()
            }
            val baseInfo = UserBaseInfo.newBuilder().setUid(UserInfo.getUserIdLong()).build()
            val userInfo = UserProfile.newBuilder().setWeight(weightStr).build()
            activity.saveProfileField("weight", baseInfo, userInfo)
            dialog.dismissAllowingStateLoss()
        }
    }

    internal class DateAbleClickListener(
        private val dialog: DateAbleDialog,
        private val activity: ProfileEditActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The selected int is sent as the enum's raw number, and formatYesNo later shows it as
            // 1, 2 or the placeholder.
            val ableValue = dialog.selectedValue()
            val baseInfo = UserBaseInfo.newBuilder().setUid(UserInfo.getUserIdLong()).build()
            val userInfo = UserProfile.newBuilder().setDateAbleValue(ableValue).build()
            activity.saveProfileField("date_able", baseInfo, userInfo)
            dialog.dismissAllowingStateLoss()
        }
    }

    internal class LiveTogetherClickListener(
        private val dialog: LiveTogetherDialog,
        private val activity: ProfileEditActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The value is stored as a raw number under "live_together" and read back through
            // formatYesNo.
            val liveTogetherValue = dialog.selectedValue()
            val baseInfo = UserBaseInfo.newBuilder().setUid(UserInfo.getUserIdLong()).build()
            val userInfo = UserProfile.newBuilder().setLiveTogetherValue(liveTogetherValue).build()
            activity.saveProfileField("live_together", baseInfo, userInfo)
            dialog.dismissAllowingStateLoss()
        }
    }

    internal class AimClickListener(
        private val dialog: AimDialog,
        private val activity: ProfileEditActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The aim text is sent under the "aim" key, even when the aim row is hidden.
            val aim = dialog.selectedValue()
            val baseInfo = UserBaseInfo.newBuilder().setUid(UserInfo.getUserIdLong()).build()
            val userInfo = UserProfile.newBuilder().setAim(aim).build()
            activity.saveProfileField("aim", baseInfo, userInfo)
            dialog.dismissAllowingStateLoss()
        }
    }

    internal class MarryStateClickListener(
        private val dialog: MarryStateDialog,
        private val activity: ProfileEditActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The selected value is used as the enum number, and it must match one of the codes
            // that formatMarryState displays (6, 2 or 3), or the row shows the placeholder.
            val marryStateVal = dialog.selectedValue()
            val baseInfo = UserBaseInfo.newBuilder().setUid(UserInfo.getUserIdLong()).build()
            val userInfo =
                UserProfile.newBuilder().setMarryStatus(Base.MarryStatusEnum.forNumber(marryStateVal))
                    .build()
            activity.saveProfileField("marry_status", baseInfo, userInfo)
            dialog.dismissAllowingStateLoss()
        }
    }

}
