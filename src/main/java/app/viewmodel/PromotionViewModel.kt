package app.viewmodel

import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.entity.GiftChatMsgConverter
import app.im.message.ImMsg
import base.common.event.EventCenter
import base.common.util.EventIds
import base.common.util.MainHandler
import base.common.viewmodel.BaseViewModel
import com.abc.linkmicui.RoomLInkConstant.MsgScheduler
import com.jj.qx.frontend.messages.`NoticeMessages$ChatMessageContentType` as ChatMessageContentType

/**
 * The gift messages of a call, one LiveData per gift scheduler, keyed by MsgScheduler.value. From
 * the call's start, every gift chat message received over IM becomes a banner ("sender: gift");
 * one whose link_param names an animation also plays it. The other hooks are for rooms that run
 * promotions along the call.
 */
open class PromotionViewModel : BaseViewModel(), EventCenter.Listener<Any?, Any?> {
    private val giftAlerts = MutableLiveData<Any?>()
    private val giftAnims = MutableLiveData<Any?>()
    private val liveDatas = SparseArray<LiveData<Any?>>().apply {
        put(MsgScheduler.MSG_SCHEDULER_GIFT_ALERT.value, giftAlerts)
        put(MsgScheduler.MSG_SCHEDULER_GIFT_ANIM.value, giftAnims)
    }

    fun messageLiveDatas(): SparseArray<LiveData<Any?>> = liveDatas

    open fun onCallStart() {
        EventCenter.getInstance().register(EventIds.tipsMsg(), this)
    }

    open fun onRing() {}

    open fun onStatusReset() {}

    /** Stored chat rows arrive here off the main thread; each gift is set on the main thread. */
    override fun onEvent(eventId: Int, data: Any?, extra: Any?) {
        val msg = data as? ImMsg ?: return
        if (msg.outGoing || msg.msgType != ChatMessageContentType.CHAT_MESSAGE_CONTENT_TYPE_GIFT_VALUE) return
        val gift = GiftChatMsgConverter("${msg.oppositeName}: ${msg.content}", msg.linkParam.ifEmpty { null })
        MainHandler.post {
            giftAlerts.value = gift
            if (msg.linkParam.isNotEmpty()) giftAnims.value = gift
        }
    }

    override fun release() {
        EventCenter.getInstance().unregister(EventIds.tipsMsg(), this)
    }
}
