package app.viewmodel

import androidx.lifecycle.Observer
import app.data.repository.LinkDataRepository
import base.common.event.EventCenter
import base.common.util.EventIds
import com.abc.LinkType
import com.jj.qx.link.dot.data.LinkDotData
import io.agora.rtc.IRtcEngineEventHandler

/**
 * The link room's view model. Each link dot carries the send bitrate the engine reported last.
 * A call that becomes linking posts the link start event, one that quits the link end event.
 * Clearing it ends the room's listening (these posts too) and leaves the channel.
 */
class LinkRoomViewModel : BaseLinkRoomViewModel(LinkDataRepository()) {
    private val linkEvents = Observer<Pair<LinkType, LinkType>> {
        when (it.second) {
            LinkType.TYPE_LINK_LINKING -> EventCenter.getInstance().post(EventIds.linkStartEvent(), null, null)
            LinkType.TYPE_LINK_QUIT -> EventCenter.getInstance().post(EventIds.linkEndEvent(), null, null)
            else -> {}
        }
    }

    init {
        linkStatus.observeForever(linkEvents)
    }

    @Volatile
    private var dotRecord: LinkDotData = LinkDotData.getDefaultInstance()

    override val linkDotRecord: LinkDotData
        get() = dotRecord

    override fun onLocalVideoStats(localVideoStats: IRtcEngineEventHandler.LocalVideoStats?) {
        super.onLocalVideoStats(localVideoStats)
        localVideoStats?.let {
            dotRecord = LinkDotData.newBuilder().setSendBitrate(it.sentBitrate).build()
        }
    }

    override fun onCleared() {
        unRegisterListener()
        super.onCleared()
    }
}
