package app.viewmodel

import app.data.repository.LinkDataRepository
import com.jj.qx.link.dot.data.LinkDotData
import io.agora.rtc.IRtcEngineEventHandler

/**
 * The link room's view model. Each link dot carries the send bitrate the engine reported last.
 * Clearing it ends the room's listening and leaves the channel.
 */
class LinkRoomViewModel : BaseLinkRoomViewModel(LinkDataRepository()) {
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
