package core.common

import app.main.anchor.viewmodel.MatchingViewModel
import base.channel.ChannelManager
import com.jj.qx.link.response.LinkInfo
import com.jj.qx.link.service.LinkInfoRequest
import com.jj.qx.link.service.LinkServiceGrpcKt.LinkServiceCoroutineStub
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch
import lib.coroutine.CoroutineScopes

/**
 * The call detail of a link prepare id, fetched ahead so that the link room shows it at once.
 * No request takes a prepare id: the link the matching page dialled under that prepare id gives
 * the link id, and the link service's GetLinkInfo gives the detail.
 */
object PrepareDetailDataCaches {
    private val details = ConcurrentHashMap<Long, LinkInfo>()

    fun cache(prepareId: Long) {
        val viewModel = MatchingViewModel.get()
        val linkId = viewModel.currentLinkInfo()?.takeIf { it.linkPrepareId == prepareId }?.linkId ?: return
        CoroutineScopes.defaultScope().launch {
            try {
                details[prepareId] = LinkServiceCoroutineStub(ChannelManager.getChannel())
                    .getLinkInfo(LinkInfoRequest.newBuilder().setLinkId(linkId).build())
            } catch (e: Exception) {
                viewModel.log("cacheDetail", "prepareId = $prepareId failed: $e")
            }
        }
    }
}
