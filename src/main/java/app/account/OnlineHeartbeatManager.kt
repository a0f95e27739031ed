/*
 * Keeps the online status alive with a heartbeat that repeats every 30 seconds after a room is
 * shown or the network reconnects. When it stops, it reports isFree=false. Each such event also
 * resets a 5-minute timer that stops the heartbeat unless another event arrives first, and a room
 * switch stops it at once. Going to the background cancels the repeat but leaves isHeartbeating
 * set, so returning to the foreground resumes within the remaining interval.
 */
package app.account

import app.client.main.launch.callback.SimpleCallback
import base.channel.ChannelManager
import base.common.event.EventCenter
import base.common.util.AppForegroundMonitor
import base.common.util.EventIds
import base.common.util.MainHandler
import core.proto.common.EmptyMessage
import base.proto.front.api.online.HeartbeatReq
import base.proto.front.api.online.OnlineApi

/**
 * 在线心跳管理器
 *
 * 用于维护用户在线状态，根据应用前后台状态与相关事件发送或停止心跳。
 */
object OnlineHeartbeatManager: EventCenter.Listener<Any?, Any?>, AppForegroundMonitor.Listener {
    /** 是否正在进行心跳发送 */
    private var isHeartbeating: Boolean = false

    /** 最后一次发送心跳的时间戳 */
    private var lastHeartbeatTime: Long = 0

    /** 心跳任务：即时发送心跳 */
    private val heartbeatTask: Runnable = Runnable { sendHeartbeat() }

    /** 轮询任务：超时后停止心跳 */
    private val pollTask: Runnable = Runnable { stopHeartbeat() }

    /**
     * 注册心跳事件监听器
     */
    fun register() {
        for (eventId in HeartbeatEvents.getEventIds()) {
            EventCenter.getInstance().register(eventId, this@OnlineHeartbeatManager)
        }
        AppForegroundMonitor.getInstance().addListener(this@OnlineHeartbeatManager)
    }

    /**
     * 重新计时，5分钟后停止心跳
     */
    fun startPolling() {
        MainHandler.remove(pollTask)
        // Removing first keeps only one pending stop, 5*60*1000 = 300000 ms after the latest room
        // or network event.
        MainHandler.postDelayed(pollTask, 5 * 60 * 1000L)
    }

    /**
     * 取消注册心跳事件监听器
     */
    fun unregister() {
        // 停掉即时心跳；仍在心跳时先上报离线（isFree=false）
        if (isHeartbeating) stopHeartbeat()
        MainHandler.remove(heartbeatTask)
        // 停掉轮询任务
        MainHandler.remove(pollTask)
        AppForegroundMonitor.getInstance().removeListener(this@OnlineHeartbeatManager)
        for (eventId in HeartbeatEvents.getEventIds()) {
            EventCenter.getInstance().unregister(eventId, this@OnlineHeartbeatManager)
        }
    }

    /**
     * 发送心跳
     * 距上次发送不足30秒时不执行
     */
    fun sendHeartbeat() {
        // 间隔30秒
        if ((System.currentTimeMillis() - lastHeartbeatTime) < 30000) {
            // Throttles repeated triggers: with the last send 12 s ago the call returns without
            // uploading or reposting.
            return
        }
        isHeartbeating = true
        lastHeartbeatTime = System.currentTimeMillis()
        uploadHeartbeat(true)
        // Reposting heartbeatTask makes this method repeat every 30000 ms until stopHeartbeat or
        // onAppBackground removes it.
        MainHandler.postDelayed(heartbeatTask, 30000)
    }

    /**
     * 停止心跳
     */
    fun stopHeartbeat() {
        isHeartbeating = false
        // Zeroing the timestamp lets the next sendHeartbeat send at once instead of being
        // throttled.
        lastHeartbeatTime = 0
        MainHandler.remove(heartbeatTask)
        uploadHeartbeat(false)
    }

    /**
     * 上传心跳数据
     * @param isFree 是否空闲
     */
    fun uploadHeartbeat(isFree: Boolean) {
        val req = HeartbeatReq.newBuilder().setIsFree(isFree).build()
        OnlineApi.create(ChannelManager.getChannel())
                .heartbeat(req, HeartbeatCallback())
    }

    override fun onEvent(eventId: Int, param1: Any?, param2: Any?) {
        if (eventId == EventIds.roomShownEvent() || eventId == EventIds.networkConnectedEvent()) {
            sendHeartbeat()
            startPolling()
        } else if (eventId == EventIds.roomSwitchEvent()) {
            stopHeartbeat()
        }
    }

    override fun onAppForeground() {
        // 应用前台
        if (isHeartbeating) {
            // 补齐距上次心跳的30秒间隔
            val delay = 30 * 1000L - System.currentTimeMillis() + lastHeartbeatTime
            // Example: with the last heartbeat 10 s ago, the delay is 30000 - 10000 = 20000 ms.
            MainHandler.postDelayed(heartbeatTask, delay)
        }
    }

    /**
     * Only the repeat is cancelled; pollTask stays queued, so the 5-minute stop can still fire in
     * the background.
     */
    override fun onAppBackground() {
        // 应用后台
        MainHandler.remove(heartbeatTask)
    }

    private class HeartbeatCallback : SimpleCallback<EmptyMessage>() {
        override fun onSuccess(res: EmptyMessage) {

        }
    }
}
