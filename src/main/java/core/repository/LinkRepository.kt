package core.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import base.channel.ChannelManager
import com.abc.LinkSource
import com.base.livedata.Resource
import com.jj.qx.link.response.LinkInfo
import com.jj.qx.link.service.DispatchLinkRequest
import com.jj.qx.link.service.LinkServiceGrpcKt.LinkServiceCoroutineStub

/**
 * Link requests of the matching page.
 */
object LinkRepository {
    /**
     * Asks the server to dial uid; emits the link info (with its prepare id) or an error.
     */
    fun dispatchLink(uid: Long, isVideo: Boolean, source: LinkSource): LiveData<Resource<LinkInfo>>? = liveData {
        val request = DispatchLinkRequest.newBuilder().setUid(uid).setIsVideo(isVideo)
            .setLinkSource(source.ordinal).build()
        emit(
            try {
                Resource.success(LinkServiceCoroutineStub(ChannelManager.getChannel()).dispatch(request))
            } catch (e: Exception) {
                Resource.error(e.message, e)
            }
        )
    }
}
