package proto.passport

import android.content.Context
import base.channel.ChannelManager
import com.jj.qx.frontend.passport.UserGrpc

/**
 * The passport user service of the app server.
 */
object PassportApi {
    /** The async stub on the app's one gRPC channel. */
    @JvmStatic
    fun create(context: Context): UserGrpc.UserStub = UserGrpc.newStub(ChannelManager.getChannel())
}
