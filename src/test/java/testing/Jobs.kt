package testing

import android.os.Looper
import android.util.Base64
import backend.Backend
import base.activity.stack.ActivityStack
import base.channel.ChannelManager
import base.proto.front.api.passport.LoginRsp
import base.proto.front.api.passport.OneKeyLoginReq
import com.google.protobuf.MessageLite
import com.jj.qx.frontend.passport.AuthGrpc
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import core.common.ext.ViewUtils
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/* What the tests share: running the main looper, a fresh backend, a login and an IM message. */

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Moves the main looper's clock on by [ms], running what falls due. */
fun later(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

/** Lets the app's background work run for a while, idling the main looper between. */
fun settle() = repeat(20) { Thread.sleep(10); idle() }

/** Idles the main looper, with background work running between passes, until [cond] holds (at most about 5 s). */
fun waitFor(what: String = "condition", cond: () -> Boolean) {
    repeat(500) {
        if (cond()) return
        Thread.sleep(10)
        idle()
    }
    if (!cond()) fail("timed out waiting for $what")
}

/** The app's tap debounce keeps the last tap's time across tests, while the clock restarts: moves the clock past it. */
fun passTapDebounce() {
    while (!ViewUtils.isValidClick()) later(600_000)
    later(1_000)
}

/** A freshly seeded backend replacement, and no activity that an earlier test left open. */
fun freshBackend() {
    Backend.stop()
    Backend.start()
    ActivityStack.getActivities().forEach(ActivityStack::remove)
}

/** The backend's answer to a one-key login with [token] (the account is made on first use). */
fun oneKeyLogin(token: String): LoginRsp = AuthGrpc.newBlockingStub(ChannelManager.getChannel())
    .withWaitForReady().withDeadlineAfter(5, TimeUnit.SECONDS).oneKeyLogin(OneKeyLoginReq.newBuilder().setToken(token).build())

/** The one-key login of [token] after its account (made on first use) has been given [gender] on the backend. */
fun oneKeyLogin(token: String, gender: Int): LoginRsp {
    oneKeyLogin(token)
    synchronized(Backend) { Backend.current!!.base = Backend.current!!.base.toBuilder().setGender(gender).build() }
    return oneKeyLogin(token)
}

/** Hands a message to the IM stand-in as the IM network would: a Base64 protobuf Any of [type]. */
fun deliverIm(type: String, msg: MessageLite, sender: String) {
    val any = com.google.protobuf.Any.newBuilder().setTypeUrl("type.googleapis.com/$type").setValue(msg.toByteString()).build()
    val data = Base64.encodeToString(any.toByteArray(), Base64.NO_WRAP).toByteArray()
    V2TIMManager.getMessageManager().deliverNewMessage(V2TIMMessage(UUID.randomUUID().toString(), sender, sender, data))
}
