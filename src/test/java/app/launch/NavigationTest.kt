/*
 * Drives screen navigation under Robolectric. Each check opens NaviHostActivity for a FragmentType
 * through its static open, takes the intent that call started, builds the activity from it, and
 * reads the NavController from its nav host fragment. The first test checks two things: every
 * FragmentType resolves to its own destination id, and that id is what the started host shows. The
 * second test checks that FragmentNavigator's guarded calls move only when the controller's
 * current destination equals the source id passed in, and that their arguments reach the new back
 * stack entry.
 */
package app.launch

import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.peiliao.FragmentType
import com.peiliao.photoandrvideo.PickFileItem
import jiaqing.jianjia.com.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.fenlenia.jiaoyou.ui.activity.NaviHostActivity
import tv.fenlenia.jiaoyou.ui.fragment.OppositePageFragment
import testing.idle

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    /**
     * Activities started from this application context are recorded on its Robolectric shadow,
     * where hostStarted reads them back.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** Builds the NaviHostActivity that the last open started and returns its controller. */
    private fun hostStarted(): NavController {
        // nextStartedActivity takes the intent off the shadow's queue, so each open is consumed
        // exactly once, and the next assertion fails if that start was for another activity.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(NaviHostActivity::class.java.name, intent.component!!.className)
        // setup() runs the activity through create, start and resume, so the nav host fragment
        // exists before the controller is read.
        val activity = Robolectric.buildActivity(NaviHostActivity::class.java, intent).setup().get()
        idle()
        // The cast fails the test if navi_host_fragment is not a NavHostFragment.
        return (activity.supportFragmentManager.findFragmentById(R.id.navi_host_fragment) as NavHostFragment).navController
    }

    private fun open(type: FragmentType): NavController {
        // the other user's page needs whose page it is
        val args = if (type == FragmentType.OPPOSITE_PAGE_TYPE) Bundle().apply { putInt(OppositePageFragment.KEY_UID, 1002) } else null
        NaviHostActivity.open(app, type, args)
        return hostStarted()
    }

    @Test
    fun everyPageTypeOpensItsDestination() {
        // A set drops repeated ids, so the size check after the loop fails if two types resolve to
        // the same destination.
        val ids = HashSet<Int>()
        for (type in FragmentType.values()) {
            val id = FragmentNavigator.resolveFragmentId(type)
            // type.name is the failure message, so a mismatch names the type whose host opened
            // elsewhere.
            assertEquals(type.name, id, open(type).currentDestination!!.id)
            ids.add(id)
        }
        assertEquals(FragmentType.values().size, ids.size)

        // the base-profile page opens from a context that is no activity, in a new task
        FragmentNavigator.openBaseProfile(app)
        // peek leaves the intent queued, so hostStarted can still consume it afterwards.
        val intent = shadowOf(app).peekNextStartedActivity()
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals(R.id.base_profile_fragment, hostStarted().currentDestination!!.id)
    }

    @Test
    fun guardedNavigationsMoveOnlyFromTheirSource() {
        // This item is passed to each capture navigation and must come back equal under the "info"
        // argument.
        val item = PickFileItem("/sdcard/a.mp4", true, 3000)
        // These helpers use !!, so a missing destination, entry or argument bundle fails the test
        // at once.
        fun NavController.at() = currentDestination!!.id
        fun NavController.args() = currentBackStackEntry!!.arguments!!

        val photo = open(FragmentType.MY_PHOTO_PAGE_TYPE)
        // The source id here does not match the current my_photo_fragment, so the controller must
        // stay put; the next call passes the matching id.
        FragmentNavigator.navigateToPickVideo(photo, true, R.id.opposite_page_fragment, 2, 5)
        assertEquals(R.id.my_photo_fragment, photo.at())
        FragmentNavigator.navigateToPickVideo(photo, true, R.id.my_photo_fragment, 2, 5)
        assertEquals(R.id.pick_video_fragment, photo.at())
        // The flag and both counts must arrive under the keys friendHomePage, minSelectNum and
        // maxSelectVideoNum, in that order.
        assertEquals(listOf(true, 2, 5), photo.args().let {
            listOf(it.getBoolean("friendHomePage"), it.getInt("minSelectNum"), it.getInt("maxSelectVideoNum"))
        })

        FragmentNavigator.navigateToPhotoCapture(photo, item, R.id.pick_video_fragment)
        assertEquals(R.id.photo_capture_fragment, photo.at())
        assertEquals(item, photo.args().getSerializable("info"))
        // a second tap arrives after the move: nothing happens
        FragmentNavigator.navigateToVideoCapture(photo, item, R.id.pick_video_fragment)
        assertEquals(R.id.photo_capture_fragment, photo.at())

        // Popping returns to pick_video_fragment, so the next guard matches again;
        // navigateToPicCapture takes the source id first, unlike the other capture calls.
        photo.popBackStack()
        FragmentNavigator.navigateToPicCapture(R.id.pick_video_fragment, photo, item, 3, true, false)
        assertEquals(R.id.pic_capture_fragment, photo.at())
        assertEquals(listOf(item, 3, true, false), photo.args().let {
            listOf(it.getSerializable("info"), it.getInt("maxNumber"), it.getBoolean("canTakes"), it.getBoolean("openRoomSelect"))
        })
        photo.popBackStack()
        FragmentNavigator.navigateToVideoCapture(photo, item, R.id.pick_video_fragment)
        assertEquals(R.id.video_capture_fragment, photo.at())
        assertEquals(item, photo.args().getSerializable("info"))

        val head = open(FragmentType.UPLOAD_USER_HEAD_TYPE)
        val action = R.id.action_upload_user_head_fragment_to_complete_profile_fragment
        // All three calls name base_profile_fragment while the controller is at
        // upload_user_head_fragment, so none of them may move.
        FragmentNavigator.navigateIfAt(head, R.id.base_profile_fragment, action)
        FragmentNavigator.navigateUploadHeadToComplete(head, R.id.base_profile_fragment)
        FragmentNavigator.navigateIfCurrent(head, R.id.base_profile_fragment, action)
        assertEquals(R.id.upload_user_head_fragment, head.at())
        FragmentNavigator.navigateUploadHeadToComplete(head, R.id.upload_user_head_fragment)
        assertEquals(R.id.complete_profile_fragment, head.at())
        head.popBackStack()
        // navigateIfAt with no bundle leaves the destination without a "from" string.
        FragmentNavigator.navigateIfAt(head, R.id.upload_user_head_fragment, action)
        assertEquals(R.id.complete_profile_fragment, head.at())
        assertNull(head.currentBackStackEntry!!.arguments?.getString("from"))
        head.popBackStack()
        // navigateIfCurrent must hand its bundle to the destination entry.
        FragmentNavigator.navigateIfCurrent(head, R.id.upload_user_head_fragment, action, Bundle().apply { putString("from", "head") })
        assertEquals("head", head.args().getString("from"))

        val opposite = open(FragmentType.OPPOSITE_PAGE_TYPE)
        FragmentNavigator.navigateToSayHello(opposite, R.id.opposite_page_fragment)
        // This repeat still names opposite_page_fragment as the source, but the controller is
        // already at say_hello_fragment.
        FragmentNavigator.navigateToSayHello(opposite, R.id.opposite_page_fragment)
        assertEquals(R.id.say_hello_fragment, opposite.at())
        // one say-hello page was pushed: going back leaves it
        opposite.popBackStack()
        assertEquals(R.id.opposite_page_fragment, opposite.at())
    }
}
