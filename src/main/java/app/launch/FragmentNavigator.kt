/*
 * Maps page types to navigation destination ids and wraps NavController navigation so that each
 * move runs only from an expected screen. resolveFragmentId maps each listed FragmentType to a
 * destination id, and openBaseProfile starts the host activity with the base-profile type. Each
 * navigate helper first compares the controller's current destination id with the caller's
 * currentId. On a mismatch or a null destination it does nothing; otherwise it fires a fixed or
 * given action, packing arguments with an Args class's toBundle. The object holds no state, so
 * calls can come in any order.
 */
package app.launch

import android.content.Context
import android.os.Bundle

import androidx.navigation.NavController
import androidx.navigation.NavOptions

import com.peiliao.FragmentType
import com.peiliao.photoandrvideo.PickFileItem

import jiaqing.jianjia.com.R

import app.link.room.PhotoCaptureArgs
import app.link.room.PicCaptureArgs
import app.link.room.PickVideoArgs
import app.link.room.VideoCaptureArgs

import tv.fenlenia.jiaoyou.ui.activity.NaviHostActivity

object FragmentNavigator {
    /**
     * This is a lookup only and performs no navigation. A type with no branch below reaches else
     * and throws IllegalArgumentException naming the type, so a FragmentType added without a
     * branch fails at runtime rather than at compile time.
     */
    @JvmStatic
    fun resolveFragmentId(pageType: FragmentType): Int {
        return when (pageType) {
            FragmentType.BEAUTY_SETTING_TYPE -> R.id.beauty_setting_fragment
            FragmentType.BASE_PROFILE_TYPE -> R.id.base_profile_fragment
            FragmentType.UPLOAD_USER_HEAD_TYPE -> R.id.upload_user_head_fragment
            FragmentType.COMPLETE_PROFILE_TYPE -> R.id.complete_profile_fragment
            FragmentType.MY_PHOTO_PAGE_TYPE -> R.id.my_photo_fragment
            FragmentType.PICK_VIDEO_TYPE -> R.id.pick_video_fragment
            FragmentType.PHOTO_CAPTURE_PAGE_TYPE -> R.id.photo_capture_fragment
            FragmentType.VIDEO_CAPTURE_PAGE_TYPE -> R.id.video_capture_fragment
            FragmentType.SAY_HELLO_PAGE_TYPE -> R.id.say_hello_fragment
            FragmentType.MY_AUTHENTICATION_TYPE -> R.id.my_authentication_fragment
            FragmentType.REAL_AUTHENTICATION_TYPE -> R.id.real_authentication_fragment
            FragmentType.USER_CHARGE_SETTING_TYPE -> R.id.charge_setting_fragment
            FragmentType.BROWSE_RECORD_TYPE -> R.id.browse_record_fragment
            FragmentType.GO_ONLINE_NOTICE_TYPE -> R.id.go_online_notice_fragment
            FragmentType.CE_SHI_PAGING_TYPE -> R.id.page_list_fragment
            FragmentType.USER_MATCHING_PAGE_TYPE -> R.id.user_matching_fragment
            FragmentType.ANCHOR_MATCHING_PAGE_TYPE -> R.id.anchor_matching_fragment
            FragmentType.BLACK_LIST_TYPE -> R.id.black_list_fragment
            FragmentType.OPPOSITE_PAGE_TYPE -> R.id.opposite_page_fragment
            FragmentType.PERSONAL_PAGE_TYPE -> R.id.personal_page_fragment
            FragmentType.FOLLOW_PAGE_TYPE -> R.id.follow_page_fragment
            FragmentType.STREAM_NO_REPLY -> R.id.stream_no_reply_fragment
            FragmentType.OFFICIAL_MESSAGE_PAGE_TYPE -> R.id.official_fragment
            FragmentType.PLACE_HOLDER_TYPE -> R.id.navi_host_place_holder_fragment
            else -> throw IllegalArgumentException("不存在页面类型:${pageType}")
        }
    }

    @JvmStatic
    fun navigateIfCurrent(
        navController: NavController,
        currentId: Int,
        actionId: Int,
        args: Bundle? = null,
        navOptions: NavOptions? = null
    ) {
        if (navController.currentDestination?.id == currentId) {
            navController.navigate(actionId, args, navOptions)
        }
    }

    /**
     * This opens the host activity rather than moving within a graph, so it needs only a Context
     * and no currentId check.
     */
    @JvmStatic
    fun openBaseProfile(context: Context) {
        NaviHostActivity.open(context, FragmentType.BASE_PROFILE_TYPE, null)
    }

    /**
     * Same guard as navigateIfCurrent, fixed to the action from the upload-head screen to the
     * complete-profile screen, with no arguments.
     */
    @JvmStatic
    fun navigateUploadHeadToComplete(navController: NavController, currentId: Int) {
        if (navController.currentDestination?.id == currentId) {
            navController.navigate(R.id.action_upload_user_head_fragment_to_complete_profile_fragment, null)
        }
    }

    @JvmStatic
    fun navigateIfAt(navController: NavController, currentId: Int, actionId: Int) {
        if (navController.currentDestination?.id == currentId) {
            navController.navigate(actionId, null)
        }
    }

    /**
     * The guard only compares ids and does not check that the destination named by currentId owns
     * this action. The picked file travels to the photo capture screen in the Bundle built by
     * PhotoCaptureArgs.
     */
    @JvmStatic
    fun navigateToPhotoCapture(
        navController: NavController,
        info: PickFileItem,
        currentId: Int
    ) {
        if (navController.currentDestination?.id == currentId) {
            navController.navigate(
                R.id.action_pick_video_fragment_to_photo_capture_fragment,
                PhotoCaptureArgs(info).toBundle()
            )
        }
    }

    /**
     * Unlike the other helpers, this one takes currentId first, so positional callers must follow
     * this order. maxNumber, canTakes and openRoomSelect pass unchanged into PicCaptureArgs
     * together with the picked file.
     */
    @JvmStatic
    fun navigateToPicCapture(
        currentId: Int,
        navController: NavController,
        info: PickFileItem,
        maxNumber: Int,
        canTakes: Boolean,
        openRoomSelect: Boolean
    ) {
        if (navController.currentDestination?.id == currentId) {
            navController.navigate(
                R.id.action_pick_video_fragment_to_pic_capture_fragment,
                PicCaptureArgs(info, maxNumber, canTakes, openRoomSelect).toBundle()
            )
        }
    }

    /**
     * The defaults are false, 1 and 9999999. Because friendHomePage comes before the required
     * currentId, a Kotlin caller who wants that default must pass currentId by name.
     */
    @JvmStatic
    fun navigateToPickVideo(
        navController: NavController,
        friendHomePage: Boolean = false,
        currentId: Int,
        minSelectNum: Int = 1,
        maxSelectVideoNum: Int = 9999999
    ) {
        if (navController.currentDestination?.id == currentId) {
            navController.navigate(
                R.id.action_my_photo_fragment_to_pick_video_fragment,
                PickVideoArgs(friendHomePage, minSelectNum, maxSelectVideoNum).toBundle()
            )
        }
    }

    @JvmStatic
    fun navigateToSayHello(
        navController: NavController,
        currentId: Int
    ) {
        if (navController.currentDestination?.id == currentId) {
            navController.navigate(R.id.action_opposite_page_fragment_to_say_hello_fragment)
        }
    }

    /**
     * Same as navigateToPhotoCapture, but targets the video capture screen and packs the file with
     * VideoCaptureArgs.
     */
    @JvmStatic
    fun navigateToVideoCapture(
        navController: NavController,
        info: PickFileItem,
        currentId: Int
    ) {
        if (navController.currentDestination?.id == currentId) {
            navController.navigate(
                R.id.action_pick_video_fragment_to_video_capture_fragment,
                VideoCaptureArgs(info).toBundle()
            )
        }
    }
}
