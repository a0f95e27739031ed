package app.viewmodel

import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.abc.linkmicui.RoomLInkConstant.MsgScheduler

/**
 * The gift messages of a call, one LiveData per gift scheduler, keyed by MsgScheduler.value. The
 * call hooks are for rooms that run promotions along the call.
 */
open class PromotionViewModel : ViewModel() {
    private val liveDatas = SparseArray<LiveData<Any?>>().apply {
        put(MsgScheduler.MSG_SCHEDULER_GIFT_ALERT.value, MutableLiveData())
        put(MsgScheduler.MSG_SCHEDULER_GIFT_ANIM.value, MutableLiveData())
    }

    fun messageLiveDatas(): SparseArray<LiveData<Any?>> = liveDatas

    open fun onCallStart() {}

    open fun onRing() {}

    open fun onStatusReset() {}
}
