/*
 * Decodes incoming Tencent IM messages whose custom element holds a Codec-encoded protobuf Any,
 * and routes each one by type URL to the chat, link, official, mute or generic handler on a
 * background coroutine. A chat message goes to the conversation table first, then to the message
 * table (merged by IM message id), then to optional tip messages, and last to UI events.
 * Conversation find-then-write steps share this object's mutex, while message-table writes use the
 * separate MsgInsertLock mutex. Each DAO is fetched per call from the databases of the current
 * user id.
 */
package app.im.message2

import app.account.BusyStateUploadManager
import app.attrs.data.dao.ConversationDao
import app.attrs.data.dao.OfficialDao
import app.attrs.data.helper.NetworkStateRouter
import base.common.util.EventIds
import logging.FileLogger
import app.common.ChatSwitch
import app.common.Codec
import app.common.DateUtils
import base.common.event.EventCenter
import base.common.util.LogUtils
import app.common.MsgInsertLock
import app.common.TipsConfig
import base.common.user.UserInfo
import app.im.message.ImMsg
import app.im.message.ImMsgFactory
import app.im.message.ImTipsDao
import app.im.message.ImTipsMsgInfo
import app.im.message.MsgStore
import app.proto.MutedMessage
import com.abc.room.ImMessageRoomDatabase
import com.google.protobuf.Any as ProtoAny
import com.jj.qx.message.entity.ChatMessageOuterClass.ChatMessage
import com.jj.qx.message.entity.OfficialMessage.OfficalMessage
import com.peiliao.bean.AuchorBean
import com.tencent.imsdk.v2.V2TIMMessage
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import tv.fenlenia.jiaoyou.data.db.MessageCoverRoomDatabase
import tv.fenlenia.jiaoyou.data.db.OfficialRoomDatabase

object ImMsgReceiversParse {
    /**
     * Guards the read-modify-write of conversation rows in officialStream and
     * insertConversationTab. A kotlinx Mutex is not reentrant, so code that holds it must not lock
     * it again.
     */
    private val mutex = Mutex()
    internal val TAG = ImMsgReceiversParse::class.java.simpleName

    /**
     * Looks up the database by the current user id on each call, so writes go to whichever user is
     * logged in at that moment.
     */
    private fun getMessageCoverDao(): ConversationDao {
        return MessageCoverRoomDatabase.getDatabase(UserInfo.getUserId()).conversationDao()
    }

    private fun getOfficialDao(): OfficialDao {
        return OfficialRoomDatabase.getDatabase(UserInfo.getUserId()).officialDao()
    }

    private fun getImDao(): MsgStore {
        return ImMessageRoomDatabase.getDatabase(UserInfo.getUserId()).msgStore()
    }

    private fun getImTipsDao(): ImTipsDao {
        return ImMessageRoomDatabase.getDatabase(UserInfo.getUserId()).imTipsDao()
    }
    internal fun getMutex(): Mutex {
        return mutex
    }

    /**
     * Returns at once, and parsing and storage run in a GlobalScope coroutine on
     * Dispatchers.Default. Exceptions are caught below, and any that escape are logged by
     * IncomingExceptionHandler.
     */
    fun handleIncomingMessage(newMsg: V2TIMMessage?) {
        GlobalScope.launch(IncomingExceptionHandler(CoroutineExceptionHandler)) {
            withContext(Dispatchers.Default) {
                try {
                    // Only messages with custom data are handled, and other kinds are dropped here
                    // with a warning.
                    if (newMsg == null || newMsg.customElem == null || newMsg.customElem.data == null) {
                        LogUtils.w(TAG, "handleIncomingMessage (newMsg == null || newMsg.getCustomElem() == null || newMsg.getCustomElem().getData() == null ")
                        return@withContext
                    }
                    // The custom bytes are read as UTF-8 text, decoded by Codec, and parsed as a
                    // protobuf Any whose type URL selects the handler.
                    val anyMessage: ProtoAny = ProtoAny.parseFrom(Codec.decode(String(newMsg.customElem.data, StandardCharsets.UTF_8)))
                    val type = anyMessage.typeUrl
                    LogUtils.d(TAG, "handleIncomingMessage Type======         $type   UserId     ${newMsg.userID}       sender         ${newMsg.sender}")
                    // Chat needs an exact type URL match, and the other branches match by prefix.
                    // A URL that matches none of them is only logged.
                    if ("type.googleapis.com/com.jj.qx.message.entity.ChatMessage" == type) {
                        handleIMMessage(ChatMessage.parseFrom(anyMessage.value), newMsg)
                    } else if (type.startsWith("type.googleapis.com/com.jj.qx.link.message.")
                        || type.startsWith("type.googleapis.com/com.jj.qx.frontend.link")
                    ) {
                        LinkMessageRouter.instance.handle(anyMessage)
                    } else if (type.startsWith("type.googleapis.com/com.jj.qx.message.entity.OfficalMessage")) {
                        officialStream(OfficalMessage.parseFrom(anyMessage.value), newMsg)
                    } else if (type.startsWith("type.googleapis.com/com.jj.qx.frontend.mute.MutedMessage")) {
                        EventCenter.getInstance().post(EventIds.mutedChanged(), MutedMessage.parseFrom(anyMessage.value), null)
                    } else if (type.startsWith("type.googleapis.com/com.jj.qx.frontend.messages")) {
                        CommonMsg.handlerMsg(anyMessage)
                    }
                    FileLogger.getInstance().log("ImMsgReceiversParse", "typeUrl=$type,msgId=${newMsg.msgID},userId=${newMsg.userID},sender=${newMsg.sender},anyTypeUrl=${anyMessage.typeUrl}")
                } catch (e: Exception) {
                    LogUtils.e(TAG, "handleIncomingMessage error:" + e.message, e)
                    FileLogger.getInstance().e("ImMsgReceiversParse", Throwable("handleIncomingMessage Exception:" + e))
                }
            }
        }
    }

    private suspend fun officialStream(message: OfficalMessage, newMsg: V2TIMMessage) {
        // Locked before the try, so the unlock in finally runs only after the lock was taken.
        getMutex().lock()
        try {
            val stream = ImMsgMapper.toOfficialEntity(message, newMsg.msgID)
            val dao = getOfficialDao()
            dao.insertOfficial(stream)

            //更新消息列表的顶部官方小助手的会话
            // The fixed id names the pinned official conversation. The find-then-update-or-insert
            // runs under the lock, so two official messages cannot both insert it.
            val oldConversation = getMessageCoverDao().findConversation(ImMsgMapper.OFFICIAL_ID)
            if (oldConversation != null) {
                //非空的话，更新
                val mergedConversation = ImMsgMapper.mergeConversation(oldConversation, stream)
                getMessageCoverDao().updateConversation(mergedConversation)
            } else {
                //不存在则插入新的会话
                val newConversation = ImMsgMapper.newConversation(stream)
                getMessageCoverDao().insertConversations(newConversation)
            }

            // 插入完成后，会抛一个事件给到聊天界面，用来更新界面
            EventCenter.getInstance().post(EventIds.officialMsg(), stream, null)
            // 插入完成后，通知刷新消息列表
            val refreshEvent = ImMsgMapper.toEvent(message, 1500)
            EventCenter.getInstance().post(EventIds.msgListRefresh(), refreshEvent, null)
        } finally {
            getMutex().unlock()
        }
    }

    /**
     * Order matters: the conversation row is written before the message row, and the list refresh
     * event is posted only after both.
     */
    private suspend fun handleIMMessage(message: ChatMessage, newMsg: V2TIMMessage) {
        val insertMsg = ImMsgFactory.fromChatMessage(message)
        insertMsg.tranceId = newMsg.msgID
        // A message whose sender equals the current user id counts as sent by this user. This
        // clears unread counts and changes which tips apply.
        insertMsg.outGoing = (UserInfo.getUserId() == newMsg.sender)
        LogUtils.d(TAG, "handleIMMessage $insertMsg")
        //先插入会话的一笔新数据,更新界面展示的最新msg
        insertConversationTab(insertMsg)
        //消息tab插入一笔数据
        insertMsgTab(insertMsg)
        //更新界面
        postChatMessageEvent(message)
        //打印
        logChatMessage(insertMsg)
    }

    private fun postChatMessageEvent(message: ChatMessage) {
        // 用来更新界面
        val insertEvent = ImMsgFactory.eventOf(message, 3000)
        EventCenter.getInstance().post(EventIds.msgListRefresh(), insertEvent, null)
    }

    private suspend fun insertConversationTab(insertMsg: ImMsg) {

        //新插入一条数据
        var insertConversation = ImMsgMapper.toConversation(insertMsg)
        // Type 13 conversations get no conversation write or event, but insertMsgTab still stores
        // the message.
        if (insertConversation.type == 13) {
            return
        }
        // With this switch on, the table is not written. The built conversation and the outgoing
        // flag are posted for a listener instead.
        if (ChatSwitch.isSkipConversationTab()){
            EventCenter.getInstance().post(EventIds.conversationMsg(), insertConversation, insertMsg.outGoing)
            return
        }
        getMutex().lock()
        try {
            val dao = getMessageCoverDao()
            val oldConversation = dao.findConversation(insertMsg.oppositeId)
            if (oldConversation != null) {
                //非空的话，更新
                insertConversation = NetworkStateRouter.instance.refreshConversation(oldConversation, insertMsg)
                insertConversation.unreadCount += 1
            } else {
                // A first message starts the count at 1. It counts toward the busy-state notice
                // only when its time is later than the login time.
                insertConversation.unreadCount = 1
                if (insertConversation.lastTime > TimManager.getLoginTime()) {
                    //收到的最新消息，消息时间晚于登录时间
                    BusyStateUploadManager.countAndNotify()
                }
            }

            // This runs after both branches, so a sent message always leaves zero unread, e.g. a
            // count of 3 becomes 0.
            if (insertMsg.outGoing) {
                insertConversation.unreadCount = 0
            }

            getMessageCoverDao().insertConversations(insertConversation)

            // 插入完成后，通知刷新会话列表
            EventCenter.getInstance().post(EventIds.conversationRefresh(), null, null)
        } finally {
            getMutex().unlock()
        }
    }

    //插入消息tab
    private suspend fun insertMsgTab(insertMsg: ImMsg) {
        // Without an IM message id there is no key for the lookup, so nothing is stored and no
        // tips are added.
        if (insertMsg.tranceId.isBlank()) {
            return
        }

        withContext(Dispatchers.Default) {
            // The lock is held across lookup, save and both tip inserts.
            MsgInsertLock.instance.mutex().withLock {
                val dao = getImDao()
                // A repeat of the same peer and IM message id is merged into the stored row
                // instead of being added a second time.
                val oldMsg = dao.findItemMsg(itemId = insertMsg.oppositeId, eventKey = insertMsg.tranceId)
                val mergeMsg = if (oldMsg != null) {
                    ImMsgFactory.merge(oldMsg, insertMsg)
                } else {
                    insertMsg
                }
                getImDao().saveMsgArray(mergeMsg)
                //更新消息界面
                EventCenter.getInstance().post(EventIds.tipsMsg(), insertMsg, false)
                insertImTipsMsgInfo(mergeMsg)
                insertSystemGiftTips(mergeMsg)
            }
        }
    }

    private suspend fun insertImTipsMsgInfo(insertMsg: ImMsg) {
        // When isShowImTipsMsg returns true it has also saved the show time.
        if (isShowImTipsMsg(insertMsg)) {
            val author = AuchorBean().apply {
                uid = insertMsg.oppositeId
                intimacy = insertMsg.intimacy
            }
            // Types 1, 2 and 3 form category 0 and type 6 is category 1, the same split
            // isShowImTipsMsgForUser uses. Other types get -1.
            val msgType = when (insertMsg.msgType) {
                1, 2, 3 -> 0

                6 -> 1

                else -> {
                    -1
                }
            }

            val tipsMsg = ImMsgFactory.create(author,"",14).apply {
                readState = 1
                // The time is one later than the message's and one earlier than a gift tip's (+2).
                dataTime = insertMsg.dataTime + 1
                this.msgType = msgType
                price = insertMsg.price
            }
            val dao = getImDao()
            dao.saveMsgArray(tipsMsg)

            EventCenter.getInstance().post(EventIds.tipsMsg(), tipsMsg, false)
        }
    }

    private suspend fun insertSystemGiftTips(insertMsg: ImMsg) {
        // Only incoming system gifts get this tip.
        if (insertMsg.isSystemGift && !insertMsg.outGoing) {
            //插入系统礼物提示语的消息
            val msgTipsPair = ImMsgFactory.create(AuchorBean().apply {
                this.uid = insertMsg.oppositeId
                this.intimacy = insertMsg.intimacy
            },"",15).apply {
                readState = 1
                dataTime = insertMsg.dataTime + 2
                outGoing = false
            }
            val dao = getImDao()
            dao.saveMsgArray(msgTipsPair)
            //发送通知
            EventCenter.getInstance().post(EventIds.tipsMsg(), msgTipsPair, false)
        }
    }

    private fun logChatMessage(msg: ImMsg) {
        val builder = StringBuilder()

        builder.apply {
            append("chatMsg ")
            append(" tranceId = ${msg.tranceId}")
            append(" oppositeName = ${msg.oppositeName}")
            append("   oppositeId = ${msg.oppositeId}")
            append(" outGoing = ${msg.outGoing}")
            append("  content = ${msg.content}")
            append("  msgType = ${msg.msgType}")
            append(" dataTime = ${msg.dataTime}")
            append("  linkStatus =${if (msg.msgType == 12) ImMsgFactory.linkStatus(msg.linkStatus, msg.outGoing, msg.linkParam) else ""}")
        }

        FileLogger.getInstance().log(TAG, builder.toString())
    }

    /**
     * The timestamp plus 14,400,000 ms is compared with now. For example, three hours ago plus
     * four hours lies one hour ahead of now, so the result is true, and five hours ago gives
     * false.
     */
    private fun isWithinFourHours(timestamp: Long): Boolean {
        // 4小时的毫秒数
        val fourHours = 4 * 60 * 60 * 1000
        // 判断时间戳距今是否在4小时内
        return timestamp + fourHours > System.currentTimeMillis()
    }

    /**
     * On the anchor side there is at most one tip per peer per calendar day. It is shown only for
     * incoming paid messages that are not type 12 or 6 and only when the tips text is set. The
     * show time is saved only when every check passes.
     */
    private suspend fun isShowImTipsMsgForAuthor(insertMsg: ImMsg): Boolean {
        val dao = getImTipsDao()
        val tipsInfo = dao.findByUserId(insertMsg.oppositeId)
        if (tipsInfo != null && DateUtils.isToday(tipsInfo.lastShowTime)) {
            //今天已经展示过，不需要再次展示
            return false
        }
        if (insertMsg.outGoing || insertMsg.fee <= 0
            || insertMsg.msgType == 12
            || insertMsg.msgType == 6
        ) {
            return false
        }
        val msgStr = TipsConfig.authorTipsText()
        if (msgStr.isNullOrEmpty()) {
            return false
        }
        val updateTipsInfo = if (tipsInfo == null) {
            ImTipsMsgInfo(
                userId = insertMsg.oppositeId,
                lastShowTime = System.currentTimeMillis()
            )
        } else {
            //更新之前展示时间
            tipsInfo.lastShowTime = System.currentTimeMillis()
            tipsInfo
        }

        getImTipsDao().saveTips(updateTipsInfo)
        return true
    }

    /**
     * Records are kept per peer and per category, so each category has its own four-hour window.
     * Other types never show a tip.
     */
    private suspend fun isShowImTipsMsgForUser(insertMsg: ImMsg): Boolean {
        val dao = getImTipsDao()
        var msgType = -1
        val tipsInfo = when (insertMsg.msgType) {
            1, 2, 3 -> {
                msgType = 0
                dao.findTipsInfo(insertMsg.oppositeId, 0)
            }

            6 -> {
                msgType = 1
                dao.findTipsInfo(insertMsg.oppositeId, 1)
            }

            else -> {
                return false
            }
        }

        // On a pass, the current time and price are saved, which resets the window and the price
        // that is compared next time.
        if (!shouldShowImTips(insertMsg, tipsInfo, msgType)) {
            return false
        }
        val updateTipsInfo = if (tipsInfo == null) {
            ImTipsMsgInfo(
                userId = insertMsg.oppositeId,
                lastShowTime = System.currentTimeMillis(),
                msgPrice = insertMsg.price,
                msgType = msgType
            )
        } else {
            tipsInfo.lastShowTime = System.currentTimeMillis()
            tipsInfo.msgPrice = insertMsg.price
            tipsInfo
        }

        getImTipsDao().saveTips(updateTipsInfo)
        return true
    }

    /**
     * Category 0 needs one of three things: no record, a record older than four hours, or a
     * changed price. It also needs an outgoing paid message with a positive price and the normal
     * text set. For example, a tip shown two hours ago at price 10 still passes the first test for
     * price 20. Category 1 has no price check.
     */
    private fun shouldShowImTips(msg: ImMsg, tipsInfo: ImTipsMsgInfo?, msgType: Int): Boolean {
        return when (msgType) {
            0 -> {
                if (tipsInfo == null || !isWithinFourHours(tipsInfo.lastShowTime) || tipsInfo.msgPrice != msg.price) {
                    msg.outGoing && msg.fee > 0 && msg.price > 0 && !TipsConfig.normalTipsText().isNullOrEmpty()
                } else {
                    false
                }
            }

            1 -> {
                if (tipsInfo == null || !isWithinFourHours(tipsInfo.lastShowTime)) {
                    msg.outGoing && msg.fee > 0 && !TipsConfig.userTipsText().isNullOrEmpty()
                } else {
                    false
                }
            }
            else -> {
                false
            }
        }
    }

    /**
     * Anchors use the daily per-peer rule, and everyone else uses the per-category four-hour rule.
     */
    private suspend fun isShowImTipsMsg(msg: ImMsg): Boolean {
        return if (UserInfo.isAnchor()) {
            isShowImTipsMsgForAuthor(msg)
        } else {
            isShowImTipsMsgForUser(msg)
        }
    }
}
