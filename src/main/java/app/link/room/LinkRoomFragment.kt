package app.link.room

import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import app.common.LinkRoomListener
import app.viewmodel.BaseLinkRoomViewModel
import app.viewmodel.LinkRoomViewModel
import app.viewmodel.PromotionViewModel
import base.common.util.MainHandler
import com.abc.LinkType
import com.abc.imchatui.Constant
import com.abc.video.video_render.views.RenderSurfaceView
import com.peiliao.imchat.view.VideoGiftPlayView
import tv.fenlenia.jiaoyou.ui.view.GiftAlertItemView

/**
 * The call room: the render surface fills it, the gift animation lies over it, the gift banner
 * sits at the top and the hang-up button at the bottom.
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
        val hangUp = Button(context).apply {
            text = "挂断"
            setOnClickListener { hangUp() }
        }
        root.addView(hangUp, FrameLayout.LayoutParams(wrap, wrap, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        // Back in the room hangs up, as the button does.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { hangUp() }
        initViews(surface, giftAlert, giftAnim)
        return root
    }

    /**
     * Quits the link at the server, then ends the call here and closes the room, whatever the
     * server answered. The close is posted after the status change, so the room handles the quit
     * (tones, widgets, channel) before it goes.
     */
    private fun hangUp() {
        viewModel.quitLink(viewModel.remoteUserInfo.value!!.linkId).observe(this) {
            viewModel.changeLinkStatus(LinkType.TYPE_LINK_QUIT)
            MainHandler.post { activity?.finish() }
        }
    }
}
