/*
 * Reports a busy status to the server for two reasons: a non-anchor user is linking, or too many
 * new relations were counted. Link events from BusyEvents set isLinking. requestConfig loads a
 * delay and a threshold and then starts a check that repeats every delaySeconds; each run
 * re-reports linking and clears the relation counter. unregisterListeners resets all state and
 * cancels the pending check.
 */
package app.account

import app.client.main.launch.callback.SimpleCallback
import base.channel.ChannelManager
import base.common.event.EventCenter
import base.common.user.UserInfo
import base.common.util.EventIds
import base.common.util.LogUtils
import base.common.util.MainHandler
import base.proto.front.api.passport.BusyStatusRsp
import base.proto.front.api.passport.UserApi
import com.jj.qx.frontend.config.ConfigGrpc
import com.jj.qx.frontend.config.Pay.UserConfigRes
import com.jj.qx.frontend.passport.UserOuterClass.BusyStatusDot.Req
import com.jj.qx.frontend.passport.UserOuterClass.BusyStatusDot.Req.BusyReason.BUSY_REASON_LINKING
import com.jj.qx.frontend.passport.UserOuterClass.BusyStatusDot.Req.BusyReason.BUSY_REASON_NEW_RELATION_TOO_MUCH
import core.proto.common.EmptyMessage
import java.util.concurrent.atomic.AtomicInteger

/**
 * 忙碌状态上报管理器
 */
object BusyStateUploadManager : EventCenter.Listener<Any?, Any?> {
    /**
     * Counts countAndNotify calls since the last check run or report; AtomicInteger keeps
     * concurrent increments from being lost.
     */
    private val newRelationCounter = AtomicInteger()

    /**
     * 是否处于连线中
     */
    private var isLinking = false

    /**
     * 延迟检查时间（秒）
     */
    private var delaySeconds = 0

    /**
     * 忙碌检查阈值
     */
    private var threshold = 0

    /**
     * 开始检测忙碌的定时器任务
     */
    private val busyCheckTask = Runnable { scheduleCheck() }

    /**
     * 重置状态
     */
    fun reset() {
        delaySeconds = 0
        threshold = 0
        isLinking = false
        newRelationCounter.set(0)
    }

    /**
     * 设置延迟时间
     */
    fun setDelay(delay: Int) {
        delaySeconds = delay
    }

    /**
     * 设置阈值
     */
    fun setThreshold(value: Int) {
        threshold = value
    }

    /**
     * 向服务端配置获取延迟与阈值，设置后开始定时检查
     */
    fun requestConfig() {
        ConfigGrpc.newStub(ChannelManager.getChannel()).getUserConfig(EmptyMessage.getDefaultInstance(),
            object : SimpleCallback<UserConfigRes>() {
                override fun onSuccess(res: UserConfigRes) {
                    setDelay(res.busyDelay)
                    setThreshold(res.busyThreshold)
                    rescheduleCheck()
                }
            })
    }

    /**
     * 计数并在达到阈值时上报忙碌状态
     */
    fun countAndNotify() {
        val times = newRelationCounter.incrementAndGet()
        // A threshold below 1, as after reset or before config arrives, disables this report. With
        // threshold 3, the third call in one check period uploads the report and sets the counter
        // back to 0.
        if (threshold >= 1 && times >= threshold){
            newRelationCounter.set(0)
            uploadBusyStatus(BUSY_REASON_NEW_RELATION_TOO_MUCH)
        }
    }

    /**
     * 注册相关事件监听
     */
    fun registerListeners() {
        for (eventId in BusyEvents.getEventIds()) {
            EventCenter.getInstance().register(eventId, this)
        }
    }

    /**
     * 去除相关事件监听, 清空相关状态
     */
    fun unregisterListeners() {
        reset()
        MainHandler.remove(busyCheckTask)
        for (eventId in BusyEvents.getEventIds()) {
            EventCenter.getInstance().unregister(eventId, this)
        }
    }

    /**
     * 连线中则上报忙碌状态，然后重新计时
     */
    fun scheduleCheck() {
        // Each run re-reports while linking lasts, clears the counter so the threshold applies per
        // period, and posts itself again; with delaySeconds 60 the next run comes 60000 ms later.
        if (isLinking) {
            uploadBusyStatus(BUSY_REASON_LINKING)
        }
        newRelationCounter.set(0)
        MainHandler.postDelayed(busyCheckTask, delaySeconds * 1000L)
    }

    /**
     * 延迟执行检查任务
     */
    fun rescheduleCheck() {
        // Without a positive delay from config, the periodic check never starts.
        if (delaySeconds <= 0) {
            return
        }

        MainHandler.postDelayed(busyCheckTask, delaySeconds * 1000L)
    }

    /**
     * 上报忙碌状态
     */
    fun uploadBusyStatus(reason: Req.BusyReason) {
        // Build or send failures are only logged, so a failed report is dropped.
        try {
            val req = Req.newBuilder().setBusyReason(reason).build()
            UserApi.create(ChannelManager.getChannel())
                .reportBusyStatus(req, BusyStateUploadCallback())
        } catch (e: Exception) {
            LogUtils.i("BusyStateUploadManager", e.toString())
        }
    }

    /**
     * 监听相关事件
     */
    override fun onEvent(eventId: Int, o: Any?, o1: Any?) {
        if (eventId == EventIds.linkStartEvent()) {
            // Anchors neither report linking nor set isLinking, so the periodic check never
            // reports linking for them.
            if (!UserInfo.isAnchor()){
                uploadBusyStatus(BUSY_REASON_LINKING)
                isLinking = true
            }
        } else if (eventId == EventIds.linkEndEvent()) {
            // Link end only clears the flag; nothing is reported to the server.
            isLinking = false
        }
    }

    private class BusyStateUploadCallback : SimpleCallback<BusyStatusRsp>() {
        override fun onSuccess(res: BusyStatusRsp) {

        }
    }
}
