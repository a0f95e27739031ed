/*
 * Drives TimManager login and logout and the app's handling of incoming messages end to end. setUp
 * logs a user in against Backend, empties that user's preference files and three message
 * databases, stops the session services and registers one recorder on thirteen event ids. Tests
 * push messages through deliver as Base64 text of a protobuf Any, then wait on recorded events or
 * stored rows. Rows are read back directly through store(), conversation() and officialIds(), each
 * of which blocks on the IO dispatcher. tearDown unregisters the recorder and stops the services,
 * so nothing carries over into the next test.
 */
package app.im.message2

import android.content.Context
import android.util.Base64
import app.account.SessionManager
import app.attrs.data.entity.Conversation
import app.attrs.data.entity.OfficialEntity
import app.im.message.ImMsg
import app.im.message.ImMsgEvent
import backend.Backend
import base.common.event.EventCenter
import base.common.user.UserInfo
import base.common.user.saveLogin
import base.common.user.toUserBean
import base.common.util.EventIds
import base.proto.front.api.passport.LoginRsp
import com.abc.room.ImMessageRoomDatabase
import com.google.protobuf.Any as ProtoAny
import com.google.protobuf.ByteString
import com.google.protobuf.MessageLite
import com.jj.qx.frontend.backpack.Backpack
import com.jj.qx.frontend.messages.`NoticeMessages$DispatchGroupNotice` as DispatchGroupNotice
import com.jj.qx.frontend.messages.`NoticeMessages$ItemCardChangeNotice` as ItemCardChangeNotice
import com.jj.qx.frontend.messages.`NoticeMessages$ItemCardChangeNotice`.ItemCardOpeType
import com.jj.qx.frontend.passport.UserOuterClass.BusyStatusDot.Req.BusyReason
import com.jj.qx.frontend.passport.UserOuterClass.TimLoginResult
import com.jj.qx.message.entity.ChatMessageOuterClass.ChatMessage
import com.jj.qx.message.entity.OfficialMessage.OfficalMessage
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import common.HuDongInfoData
import common.UserInfoData
import core.base.app.AppInfo
import core.base.ui.permission.helper.PrivacyStore
import kotlinx.coroutines.Dispatchers
import logging.FileLogger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.fenlenia.jiaoyou.data.db.MessageCoverRoomDatabase
import proto.messages.AccessNotice
import proto.messages.AvatarRecoverNoticeMsg
import proto.messages.ForbiddenNotice
import proto.messages.GreetingLimitNotice
import proto.messages.IntimacyChangeNotice
import proto.messages.UploadLogNotice
import tv.fenlenia.jiaoyou.data.db.OfficialRoomDatabase
import tv.fenlenia.jiaoyou.ui.activity.LoginPageActivity
import java.io.File
import java.util.zip.ZipInputStream
import testing.freshBackend
import testing.idle
import testing.oneKeyLogin
import testing.settle
import testing.waitFor

/**
 * IM login and incoming messages: each message is handed to the IM stand-in, which calls the app's
 * registered TimAdvancedMsgListener, as the SDK does on receipt.
 */
@RunWith(RobolectricTestRunner::class)
class ImJobsTest {
    /**
     * Each recorded event is kept as (id, first argument, second argument); every read and write
     * locks the list, so a poll from the test thread never sees it in the middle of an add.
     */
    private val events = ArrayList<Triple<Int, Any?, Any?>>()
    private val listener = object : EventCenter.Listener<Any?, Any?> {
        override fun onEvent(eventId: Int, a: Any?, b: Any?) {
            synchronized(events) { events.add(Triple(eventId, a, b)) }
        }
    }
    /**
     * Only these ids are recorded, and got() sees nothing posted on any other id, so a test that
     * waits on a new event must add its id here.
     */
    private val ids = listOf(
        EventIds.msgListRefresh(), EventIds.conversationRefresh(), EventIds.officialMsg(), EventIds.conversationMsg(),
        EventIds.tipsMsg(), EventIds.mutedChanged(), EventIds.joinCommand, EventIds.intimacyChanged(),
        EventIds.dispatchGroupNotice(), EventIds.itemCardChanged(), EventIds.freeMessageCountChanged(),
        EventIds.whoHaveSeenMeChanged(), EventIds.logoutEvent()
    )
    private lateinit var login: LoginRsp
    private lateinit var me: String
    private val peer = "1003"
    /**
     * Send times start a minute past now and each chat or official message takes the next
     * millisecond, so a default message is newer than the login and than the message before it; an
     * explicit at such as 1000 places a message in history.
     */
    private var time = System.currentTimeMillis() + 60_000

    @Before
    fun setUp() {
        // Activities other test classes left open would take the login page's place.
        freshBackend()
        PrivacyStore.setPrivacyAgreed(true)
        // The switch and tip config files are cleared, so a skip switch or tip texts set by an
        // earlier test do not carry over.
        listOf("chat_switch", "tips_config").forEach { prefs(it).edit().clear().commit() }
        login = oneKeyLogin("im")
        login.toUserBean().saveLogin()
        // me is read back from UserInfo after saving, so it is the id the app itself uses to name
        // per-user databases and preference files.
        me = UserInfo.getUserId()
        listOf("user_info_$me", "hu_dong_info_$me").forEach { prefs(it).edit().clear().commit() }
        // Clearing runs through io(), off the test thread, on each of the user's three databases.
        io {
            listOf(ImMessageRoomDatabase.getDatabase(me), MessageCoverRoomDatabase.getDatabase(me), OfficialRoomDatabase.getDatabase(me))
                .forEach { it.clearAllTables() }
        }
        // Services an earlier test left running are stopped before the recorder is registered, so
        // no old session posts into this test's events.
        SessionManager.stopServices()
        ids.forEach { EventCenter.getInstance().register(it, listener) }
    }

    @After
    fun tearDown() {
        // EventCenter.getInstance() is shared by every test, so a listener left registered would
        // keep filling an old list.
        ids.forEach { EventCenter.getInstance().unregister(it, listener) }
        SessionManager.stopServices()
    }

    /**
     * Checks three signatures in turn: a valid one logs in and reports success, a blank one is
     * tried and reported as failed, and an empty one is never tried.
     */
    @Test
    fun loginReportsItsResultAndLogoutLogsOut() {
        TimManager.login()
        waitFor { TimManager.isLoggedIn }
        assertEquals(TimLoginResult.TIM_LOGIN_RESULT_SUCCESS, Backend.current!!.timLogin)
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGINED, TimManager.getConnectionState())
        TimManager.logout()
        // idle() lets the queued logout work finish before the state is read.
        idle()
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGOUT, TimManager.getConnectionState())
        assertFalse(TimManager.isLoggedIn)

        // The SDK refuses a blank signature: the failure goes to the server with its reason.
        Backend.current!!.timLogin = null
        // The changed signature is saved rather than passed in, because TimManager.login takes it
        // from the saved login.
        login.toBuilder().setTimSignature(" ").build().toUserBean().saveLogin()
        TimManager.login()
        // Waits for the report instead of the connection state, since a failed login never reaches
        // LOGINED.
        waitFor { Backend.current!!.timLogin != null }
        assertEquals(TimLoginResult.TIM_LOGIN_RESULT_FAILED, Backend.current!!.timLogin)
        // The reason itself is the assertion message, so a failure prints what the server
        // received.
        assertTrue(Backend.current!!.timFailedReason, Backend.current!!.timFailedReason.contains("6017"))

        // Without a signature no login is tried and nothing is reported.
        Backend.current!!.timLogin = null
        login.toBuilder().setTimSignature("").build().toUserBean().saveLogin()
        TimManager.login()
        // Nothing is expected to happen here, so settle() lets pending work run out before the
        // test asserts that no report was made.
        settle()
        assertNull(Backend.current!!.timLogin)
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGOUT, TimManager.getConnectionState())
    }

    @Test
    fun incomingChatMessageStoresConversationAndMessage() {
        // The session services must run before the message arrives, since they keep the busy count
        // checked below.
        userSession()
        loginIm()
        // send returns only after the list-refresh event, so the rows read next are already
        // written.
        send("m1", peer, chat(peer, me, content = "你好"))
        val row = conversation(peer)!!
        assertEquals(1, row.unreadCount)
        // The row's name is the sender's nickname, which chat sets to 小雨 only for peer.
        assertEquals("小雨" to "你好", row.name to row.content)
        assertEquals("你好", msg("m1")!!.content)
        // The refresh event carries the peer, the content, the message's own send time and 3000;
        // official messages carry 1500 in that place.
        assertEquals(ImMsgEvent(peer, "你好", time, 3000), got(EventIds.msgListRefresh()).single())
        assertEquals(1, got(EventIds.conversationRefresh()).size)
        // The tips event carries the stored ImMsg, whose tranceId is the delivered message id.
        assertEquals("m1", (got(EventIds.tipsMsg()).single() as ImMsg).tranceId)
        // The first conversation after login counts toward the busy state (threshold 1: reported).
        waitFor { Backend.current!!.busyReason != null }
        assertEquals(BusyReason.BUSY_REASON_NEW_RELATION_TOO_MUCH, Backend.current!!.busyReason)

        // Read, then delivered again: one row, merged by its trace id, still read; one more unread.
        io { store().markMsgReadItem(itemId = peer, eventKey = "m1") }
        send("m1", peer, chat(peer, me, content = "你好!"))
        // The count still rises, from 1 to 2, although the first copy was marked read: every
        // delivery adds one unread.
        assertEquals(2, conversation(peer)!!.unreadCount)
        val rows = io { store().loadMsgList(itemId = peer, type = -1, time = 0) }
        // Type -1 loads every kind; the single row holds the later content and keeps readState 1.
        assertEquals(listOf("你好!" to 1), rows.map { it.content to it.readState })
    }

    @Test
    fun conversationRulesAndBadPayloads() {
        userSession()
        loginIm()
        // History from before the login does not count toward the busy state.
        send("h1", "1001", chat("1001", me, at = 1000))
        assertEquals(1, conversation("1001")!!.unreadCount)
        // An outgoing message leaves no unread, even on a conversation with unread ones.
        send("o1", me, chat(me, "1001"))
        assertEquals(0, conversation("1001")!!.unreadCount)
        // Type 13 makes no conversation row; its message row is still kept.
        send("t13", "1002", chat("1002", me, type = 13))
        assertNull(conversation("1002"))
        assertTrue(msg("t13", "1002") != null)
        // With the skip switch on, the conversation goes to listeners instead of the table.
        prefs("chat_switch").edit().putBoolean("skip_conversation_tab", true).commit()
        send("s1", "1004", chat("1004", me, content = "skip"))
        assertNull(conversation("1004"))
        // conversationMsg carries the Conversation as the first argument and the outgoing flag as
        // the second; single() also proves it was posted just once.
        val (_, conv, outGoing) = synchronized(events) { events.single { it.first == EventIds.conversationMsg() } }
        assertEquals("1004" to "skip", (conv as Conversation).id to conv.content)
        assertEquals(false, outGoing)
        // With the threshold at 1, any counted conversation would have reported, so none of 1001,
        // 1002 or 1004 was counted.
        assertNull(Backend.current!!.busyReason)

        // Text that is not Base64, an Any with no type URL and a chat Any with broken bytes are logged
        // and dropped; the message after them is handled.
        deliver("b1", peer, "%%%".toByteArray())
        deliver("b2", peer, encode(ProtoAny.getDefaultInstance()))
        deliver("b3", peer, encode(ProtoAny.newBuilder().setTypeUrl(CHAT).setValue(ByteString.copyFrom(byteArrayOf(10, 5))).build()))
        // A message that ends in a list refresh comes last, so its arrival shows that handling
        // went on after the three dropped payloads.
        send("o9", peer, official("after"))
        settle()
        // Only o9 is in the official table, so none of the bad payloads left a row.
        assertEquals(listOf("o9"), officialIds())
        assertEquals(1, conversation(OFFICIAL)!!.unreadCount)
    }

    @Test
    fun tipRowsFollowAnchorAndUserRules() {
        loginIm()
        prefs("tips_config").edit().putString("author_tips", "a").putString("normal_tips", "n").putString("user_tips", "u").commit()
        // Tip rows are the rows of a peer's message list with viewType 14.
        fun tips(peer: String) = io { store().loadMsgList(itemId = peer, type = -1, time = 0) }.filter { it.viewType == 14 }
        // User: a sent priced message gets a tip; the same price again within 4 h does not; a new
        // price does; type 6 has its own kind; after 4 h the same price shows again.
        send("u1", me, chat(me, peer, type = 1, price = 10, fee = 10))
        send("u2", me, chat(me, peer, type = 1, price = 10, fee = 10))
        // u2 repeats u1's price within 4 h, so there is one row: msgType 0, price 10.
        assertEquals(listOf(0 to 10L), tips(peer).map { it.msgType to it.price })
        send("u3", me, chat(me, peer, type = 2, price = 20, fee = 20))
        send("u4", me, chat(me, peer, type = 6, fee = 5))
        send("u5", me, chat(me, peer, type = 6, fee = 5))
        send("u6", peer, chat(peer, me, type = 1, price = 30, fee = 30))
        // u3 adds price 20; u4 adds the type 6 row (msgType 1, price 0) and u5 repeats it without
        // a new row; u6 is received, and the user gets no tip for it.
        assertEquals(listOf(0 to 10L, 0 to 20L, 1 to 0L), tips(peer).map { it.msgType to it.price })
        io {
            val dao = ImMessageRoomDatabase.getDatabase(me).imTipsDao()
            // The stored kind-0 tip info is moved back 5 h, past the 4 h window, instead of
            // waiting for real time to pass.
            dao.saveTips(dao.findTipsInfo(peer, 0)!!.apply { lastShowTime -= 5 * 3600_000L })
        }
        send("u7", me, chat(me, peer, type = 1, price = 20, fee = 20))
        // u7 repeats price 20, but the window has passed, so a fourth row appears.
        assertEquals(4, tips(peer).size)

        // Anchor: a received paid message gets a tip once a day per peer; calls (12) never.
        UserInfo.setGender(2)
        send("a1", "1001", chat("1001", me, type = 1, fee = 10))
        send("a2", "1001", chat("1001", me, type = 1, fee = 10))
        send("a3", "1002", chat("1002", me, type = 12, fee = 10))
        send("a4", "1002", chat("1002", me, type = 1, fee = 0))
        // 1001 gets one tip for two paid messages on the same day; 1002 gets none, from a call
        // (type 12) and from a message with fee 0.
        assertEquals(1 to 0, tips("1001").size to tips("1002").size)

        // A received system gift gets its tip row right after it.
        send("g1", "1004", chat("1004", me, gift = true))
        send("g2", me, chat(me, "1004", gift = true))
        val gift = io { store().loadMsgList(itemId = "1004", type = -1, time = 0) }.filter { it.viewType == 15 }
        // The gift tip's time is the gift's time plus 2, which sorts it right after the gift; the
        // sent gift g2 added no row.
        assertEquals(listOf(msg("g1", "1004")!!.dataTime + 2), gift.map { it.dataTime })
    }

    @Test
    fun officialMessageStoresRowAndPinnedConversation() {
        loginIm()
        send("o1", "admin", official("第一条"))
        assertEquals(1 to "第一条", conversation(OFFICIAL)!!.let { it.unreadCount to it.content })
        assertEquals("o1", (got(EventIds.officialMsg()).single() as OfficialEntity).msgId)
        // Official refreshes use OFFICIAL as the conversation id, with 1500 in place of the chat's
        // 3000.
        assertEquals(ImMsgEvent(OFFICIAL, "第一条", time, 1500), got(EventIds.msgListRefresh()).single())
        send("o2", "admin", official("第二条"))
        assertEquals(2 to "第二条", conversation(OFFICIAL)!!.let { it.unreadCount to it.content })
        // officialIds sorts by send time, and o2 is later because official() takes the next time.
        assertEquals(listOf("o1", "o2"), officialIds())
    }

    @Test
    fun muteNoticeAndLinkMessageArePosted() {
        loginIm()
        val muted = app.proto.MutedMessage.newBuilder().setIsMuted(true).setReason("spam").build()
        // Delivered raw instead of through send, since a mute notice posts no list refresh; the
        // test waits on the mute event itself.
        deliver("x1", "admin", encode(any("com.jj.qx.frontend.mute.MutedMessage", muted)))
        waitFor { got(EventIds.mutedChanged()).isNotEmpty() }
        // The event's first argument equals the delivered message, so the handler posts the parsed
        // proto itself.
        assertEquals(muted, got(EventIds.mutedChanged()).single())
        val join = com.jj.qx.link.message.base.JoinCommand.JoinCommandMessage.newBuilder().setLinkId(7).setChannel("c7").build()
        // The type URL names the proto by its full name, without the Java outer class JoinCommand.
        deliver("x2", peer, encode(any("com.jj.qx.link.message.base.JoinCommandMessage", join)))
        waitFor { got(EventIds.joinCommand).isNotEmpty() }
        assertEquals(join, got(EventIds.joinCommand).single())
    }

    @Test
    fun commonNoticesUpdateTheAccount() {
        loginIm()
        // Sent first, so any effect this ban had would show in the logout and the started
        // activities checked at the end.
        common("ForbiddenNotice", ForbiddenNotice.newBuilder().setUid(1001).setReason("other").build())
        common("AvatarRecoverNoticeMsg", AvatarRecoverNoticeMsg.newBuilder().setAvatar("default.png").build())
        waitFor { prefs("user_info").getString("avatar", null) == "default.png" }
        common("GreetingLimitNotice", GreetingLimitNotice.newBuilder().setLimitDay(5).setLimitHour(2).setNoticeText("慢一点").build())
        val limits = UserInfoData.getInstance(me)
        // Waits on the notice text, then reads the day and hour limits, which the same notice
        // sets.
        waitFor { limits.greetingNoticeText == "慢一点" }
        assertEquals(5 to 2, limits.greetingLimitDay to limits.greetingLimitHour)
        // A log-upload request packs the log file into the upload outbox.
        val outbox = File(AppInfo.getContext().filesDir, "log_upload")
        // Waits until the IM login line is in the log file, so the zipped copy is sure to contain
        // it.
        waitFor { FileLogger.logFile().let { it.exists() && it.readText().contains("IMManager login success") } }
        common("UploadLogNotice", UploadLogNotice.getDefaultInstance())
        // Exactly one entry, a zip, must be in the outbox.
        waitFor { outbox.list()?.singleOrNull()?.endsWith(".zip") == true }
        // Reads the zip's first entry as text.
        val zip = ZipInputStream(outbox.listFiles()!!.single().inputStream()).use { it.nextEntry; it.readBytes().decodeToString() }
        assertTrue(zip.contains("IMManager login success"))
        // A ban of another account changes nothing; a ban of this one logs out with its reason.
        common("ForbiddenNotice", ForbiddenNotice.newBuilder().setUid(me.toLong()).setReason("违规").build())
        waitFor { got(EventIds.logoutEvent()).isNotEmpty() }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Drains every started activity, so the single entry also shows that the earlier ban for
        // 1001 started nothing.
        val started = generateSequence { app.nextStartedActivity }.toList()
        // The login page gets the ban reason in its FORBIDDEN_TIPS extra.
        assertEquals(listOf(LoginPageActivity::class.java.name to "违规"), started.map { it.component!!.className to it.getStringExtra("FORBIDDEN_TIPS") })
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGOUT, TimManager.getConnectionState())
    }

    @Test
    fun commonNoticesUpdateRowsAndCounts() {
        loginIm()
        // Who has seen me: the fixed row is inserted, then merged; each time the event is posted.
        common("AccessNotice", AccessNotice.newBuilder().setUid(1001).setNickname("阿杰").setAccessTime(5).setCount(1).build())
        waitFor { got(EventIds.whoHaveSeenMeChanged()).size == 1 }
        common("AccessNotice", AccessNotice.newBuilder().setUid(1002).setNickname("大伟").setAccessTime(6).setCount(2).build())
        waitFor { got(EventIds.whoHaveSeenMeChanged()).size == 2 }
        // The fixed row takes the latest notice's nickname as content and its count as unread: 2,
        // not the sum 1 + 2.
        assertEquals("大伟" to 2, conversation("8888888888")!!.let { it.content to it.unreadCount })
        // Intimacy: stored on the peer's row and posted keyed by the peer.
        send("m1", peer, chat(peer, me))
        common("IntimacyChangeNotice", IntimacyChangeNotice.newBuilder().setUid(me.toLong()).setAnchorId(peer.toLong()).setIntimacy(9.5).build())
        waitFor { got(EventIds.intimacyChanged()).isNotEmpty() }
        assertEquals(9.5, conversation(peer)!!.intimacy, 0.0)
        // The peer is the event's second argument, the third element of the triple.
        assertEquals(peer, synchronized(events) { events.single { it.first == EventIds.intimacyChanged() }.third })
        val group = DispatchGroupNotice.newBuilder().setGroupId(42).build()
        common("DispatchGroupNotice", group)
        waitFor { got(EventIds.dispatchGroupNotice()).isNotEmpty() }
        assertEquals(group, got(EventIds.dispatchGroupNotice()).single())
        // Item cards: a use takes one card and one free message, neither below 0; a send sets the free count.
        val counts = HuDongInfoData.getInstance(me).apply { itemCardCount = 1; freeMessageCount = 0 }
        listOf(ItemCardOpeType.ITEM_CARD_OPE_TYPE_USE to 1L, ItemCardOpeType.ITEM_CARD_OPE_TYPE_USE to 1L, ItemCardOpeType.ITEM_CARD_OPE_TYPE_SEND to 5L)
            .forEachIndexed { i, (op, nums) ->
                common("ItemCardChangeNotice", ItemCardChangeNotice.newBuilder().setItemCardOpeType(op).setNums(nums).setItemCard(
                    Backpack.ItemCard.newBuilder().setItemCommonCounter(Backpack.ItemCommonCounter.newBuilder()
                        .setItemCommonCounterType(Backpack.ItemCommonCounterType.ITEM_COMMON_COUNTER_TYPE_MESSAGE_FREE))).build())
                // Each notice's event is awaited before the next is sent, so the counts change in
                // order.
                waitFor { got(EventIds.freeMessageCountChanged()).size == i + 1 }
            }
        assertEquals(listOf(0, 0, 5), got(EventIds.freeMessageCountChanged()))
        // Every notice posts an item-card event, including the use that changed nothing.
        assertEquals(3, got(EventIds.itemCardChanged()).size)
        assertEquals(0 to 5, counts.itemCardCount to counts.freeMessageCount)
    }

    @Test
    fun msgStoreKeepsRowsPerUser() {
        io {
            // t1 to t25 with dataTime n × 1000 ms; odd n gives msgType 1, even n gives 0.
            val rows = (1..25).map { ImMsg(userId = me, tranceId = "t$it", oppositeId = peer, content = "c$it", msgType = it % 2, dataTime = it * 1000L) }
            store().saveMsgList(rows)
            assertEquals("c3", store().findItemMsg(itemId = peer, eventKey = "t3")!!.content)
            store().markMsgReadItem(itemId = peer, eventKey = "t3")
            assertEquals(1, store().findItemMsg(itemId = peer, eventKey = "t3")!!.readState)
            store().deleteItemMsgKeyTranceId(itemId = peer, tranceId = "t3")
            assertNull(store().findItemMsg(itemId = peer, eventKey = "t3"))
            // A page: the newest 20 before the time given in seconds (0: now), oldest first; a type picks one kind.
            assertEquals((6..25).map { "t$it" }, store().loadMsgList(itemId = peer, type = -1, time = 0).map { it.tranceId })
            // Time 6 is 6000 ms; rows strictly earlier are t1, t2, t4 and t5, since t3 was
            // deleted.
            assertEquals(listOf("t1", "t2", "t4", "t5"), store().loadMsgList(itemId = peer, type = -1, time = 6).map { it.tranceId })
            // Type 0 keeps the even ids, twelve rows from t2 to t24, fewer than a page.
            assertEquals((2..24 step 2).map { "t$it" }, store().loadMsgList(itemId = peer, type = 0, time = 0).map { it.tranceId })
            // Each user has a database of their own.
            assertNull(ImMessageRoomDatabase.getDatabase("42").msgStore().findItemMsg(userId = "42", itemId = peer, eventKey = "t4"))
        }
    }

    // ---- helpers ----

    private var seq = 0

    /**
     * Each common notice comes from admin with a fresh id c1, c2 and so on, so two notices never
     * share a message id.
     */
    private fun common(name: String, msg: MessageLite) = deliver("c${++seq}", "admin", encode(any("com.jj.qx.frontend.messages.$name", msg)))

    /** A user's session as the app starts it, with the server's busy threshold at 1. */
    private fun userSession() {
        // Set before startServices, which is when the session reads the config.
        Backend.userConfig = Backend.userConfig.toBuilder().setBusyThreshold(1).build()
        // Gender 1 makes a user session, not an anchor one.
        UserInfo.setGender(1)
        SessionManager.startServices()
        settle()
    }

    private fun loginIm() {
        TimManager.login()
        // Waits for a report of either result, not only for success.
        waitFor { Backend.current!!.timLogin != null }
    }

    /**
     * Without at, each call takes the next time, so messages are ordered as they are built.
     */
    private fun chat(from: String, to: String, type: Int = 0, price: Long = 0, fee: Long = 0, gift: Boolean = false,
                     content: String = "hi", at: Long = ++time): ChatMessage =
        ChatMessage.newBuilder().setFromUid(from.toLong()).setToUid(to.toLong()).setFromNickname(if (from == peer) "小雨" else "u$from")
            .setContentType(type).setContent(content).setSendTime(at).setPrice(price).setFee(fee).setIsSystemGift(gift).build()

    private fun official(content: String) = OfficalMessage.newBuilder().setTitle("t").setContent(content).setSendTime(++time).build()

    /** Delivers and waits until it is handled: chat and official messages end with a list refresh. */
    private fun send(msgId: String, sender: String, msg: MessageLite) {
        // Counts refreshes first and waits for one more, so earlier events do not matter; anything
        // that posts no refresh must go through deliver, or this wait fails.
        val before = got(EventIds.msgListRefresh()).size
        // A ChatMessage goes under the chat type URL and anything else as an official message.
        val type = if (msg is ChatMessage) CHAT else "type.googleapis.com/com.jj.qx.message.entity.OfficalMessage"
        deliver(msgId, sender, encode(ProtoAny.newBuilder().setTypeUrl(type).setValue(msg.toByteString()).build()))
        waitFor { got(EventIds.msgListRefresh()).size > before }
    }

    /**
     * For a message sent by me, the second V2TIMMessage argument is peer; otherwise it is the
     * sender.
     */
    private fun deliver(msgId: String, sender: String, bytes: ByteArray) =
        V2TIMManager.getMessageManager().deliverNewMessage(V2TIMMessage(msgId, if (sender == me) peer else sender, sender, bytes))

    /**
     * Returns the first argument of each event with this id, in posting order.
     */
    private fun got(id: Int) = synchronized(events) { events.filter { it.first == id }.map { it.second } }

    private fun store() = ImMessageRoomDatabase.getDatabase(me).msgStore()

    /**
     * Looks in peer's conversation unless another is given.
     */
    private fun msg(id: String, peer: String = this.peer) = io { store().findItemMsg(itemId = peer, eventKey = id) }

    private fun conversation(id: String) = io { MessageCoverRoomDatabase.getDatabase(me).conversationDao().findConversation(id) }

    /**
     * Queries the official table directly, so every id comes back in send-time order.
     */
    private fun officialIds() = io {
        OfficialRoomDatabase.getDatabase(me).openHelper.readableDatabase.query("SELECT msgId FROM official ORDER BY sendTime").use { c ->
            List(c.count) { c.moveToNext(); c.getString(0) }
        }
    }

    private fun prefs(name: String) = AppInfo.getContext().getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Runs a suspend block to its end on the IO dispatcher, blocking the test thread meanwhile.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    companion object {
        const val CHAT = "type.googleapis.com/com.jj.qx.message.entity.ChatMessage"
        /**
         * The conversation id that official messages are stored under.
         */
        const val OFFICIAL = "9999999999"

        /**
         * Prefixes the type with type.googleapis.com/, the form the handler matches on.
         */
        fun any(type: String, msg: MessageLite): ProtoAny =
            ProtoAny.newBuilder().setTypeUrl("type.googleapis.com/$type").setValue(msg.toByteString()).build()

        /** The custom element's bytes as app.common.Codec reads them: the Any in Base64 text. */
        fun encode(any: ProtoAny): ByteArray = Base64.encodeToString(any.toByteArray(), Base64.NO_WRAP).toByteArray()
    }
}
