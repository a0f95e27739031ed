package app.link.room

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import app.common.LinkRoomListener
import app.viewmodel.BaseLinkRoomViewModel
import app.viewmodel.LinkRoomViewModel
import app.viewmodel.PromotionViewModel
import com.abc.imchatui.Constant
import com.abc.video.video_render.views.RenderSurfaceView
import com.peiliao.imchat.view.VideoGiftPlayView
import tv.fenlenia.jiaoyou.ui.view.GiftAlertItemView

/**
 * The call room: the render surface fills it, the gift animation lies over it and the gift banner
 * sits at the top.
 */
class LinkRoomFragment : BaseLinkRoomFragment() {

    override fun createViewModel(): BaseLinkRoomViewModel =
        ViewModelProvider(this)[LinkRoomViewModel::class.java]

    override fun createPromotionViewModel(): PromotionViewModel =
        ViewModelProvider(this)[PromotionViewModel::class.java]

    override fun createListener(): LinkRoomListener = object : LinkRoomListener {}

    /**
     * During the call the local picture takes the top right quarter of the room.
     */
    override fun getLocalLayout(): Rect {
        val width = renderSurface?.width?.takeIf { it > 0 } ?: Constant.videoWidth
        val height = renderSurface?.height?.takeIf { it > 0 } ?: Constant.videoHeight
        return Rect(width * 3 / 4, 0, width, height / 4)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        val root = FrameLayout(context)
        val surface = RenderSurfaceView(context, null)
        val giftAnim = VideoGiftPlayView(context)
        val giftAlert = GiftAlertItemView(context)
        val match = ViewGroup.LayoutParams.MATCH_PARENT
        val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
        root.addView(surface, FrameLayout.LayoutParams(match, match))
        root.addView(giftAnim, FrameLayout.LayoutParams(match, match))
        root.addView(giftAlert, FrameLayout.LayoutParams(wrap, wrap))
        initViews(surface, giftAlert, giftAnim)
        return root
    }
}
