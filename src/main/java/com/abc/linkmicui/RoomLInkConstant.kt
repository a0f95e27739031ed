package com.abc.linkmicui

object RoomLInkConstant {
    /**
     * The gift schedulers of a link room. value keys PromotionViewModel.messageLiveDatas().
     */
    enum class MsgScheduler(val value: Int) {
        MSG_SCHEDULER_GIFT_ALERT(1),
        MSG_SCHEDULER_GIFT_ANIM(2)
    }
}
