/*
 * Binds a view inflated from dialog_recording as if it were activity_login_page, and expects
 * DataBinderMapperImpl to throw IllegalArgumentException naming the tag it found.
 */
package tv.fenlenia.jiaoyou

import android.view.LayoutInflater
import jiaqing.jianjia.com.R
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {

    @Test
    fun rootOfAnotherLayoutIsRefused() {
        // a root from another layout is refused, not bound over the wrong views
        val other = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.dialog_recording, null)
        val error = assertThrows(IllegalArgumentException::class.java) {
            DataBinderMapperImpl().getDataBinder(null, other, R.layout.activity_login_page)
        }
        // Data binding tags a layout's root as layout/<name>_0, so the message names the layout
        // actually inflated.
        assertTrue(error.message!!.contains("layout/dialog_recording_0"))
    }
}
