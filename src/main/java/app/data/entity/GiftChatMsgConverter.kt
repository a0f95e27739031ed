package app.data.entity

import android.view.View
import com.peiliao.imchat.view.VideoGiftPlayView
import tv.fenlenia.jiaoyou.ui.view.GiftAlertItemView

/**
 * One gift chat message: the banner text, and the animation played for it if it has one.
 */
class GiftChatMsgConverter(
    private val text: String,
    private val animUrl: String?
) : MsgConverter {
    override fun bind(view: View) {
        when (view) {
            is GiftAlertItemView -> view.text = text
            is VideoGiftPlayView -> animUrl?.let { view.play(it) }
        }
    }
}
