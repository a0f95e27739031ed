package tv.fenlenia.jiaoyou

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.main.ui.databinding.ActivityLoginPageBinding
import jiaqing.jianjia.com.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {

    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun mappedLayoutBindsByItsTag() {
        // DataBindingUtil reaches this app's mapper through the merged one and binds the tagged root
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.activity_login_page, null, false)
        assertTrue(binding is ActivityLoginPageBinding)
        assertSame(binding.root.findViewById<View>(R.id.agreement_tip), (binding as ActivityLoginPageBinding).agreementTip)

        // a root from another layout is refused, not bound over the wrong views
        val other = inflater.inflate(R.layout.dialog_recording, null)
        val error = assertThrows(IllegalArgumentException::class.java) {
            DataBinderMapperImpl().getDataBinder(null, other, R.layout.activity_login_page)
        }
        assertTrue(error.message!!.contains("layout/dialog_recording_0"))

        // the tag maps back to its layout; an unknown tag to 0
        assertEquals(R.layout.fragment_me, DataBinderMapperImpl().getLayoutId("layout/fragment_me_0"))
        assertEquals(0, DataBinderMapperImpl().getLayoutId("layout/fragment_me_1"))
    }
}
