/*
 * Stand-in for the app's backend server: a small replacement, NOT the real server. One in-process gRPC
 * server built from the app's own .proto services (passport auth/user, resource, online, user, relation,
 * social, chat, config, dot, match, link). Its state lives in memory only and later calls are answered
 * from it; the one-key login is a plain sign-in stand-in that maps each login token to one account.
 */
package backend

import api.model.OperationResult
import app.pay.config.H5ButtonSettings
import app.pay.config.NoticeConfig
import app.pay.config.PayPageStyleRequest
import app.pay.config.PopNoticeConfig
import base.channel.ChannelManager
import base.proto.api.user.message.BlackListItem
import base.proto.api.user.message.BlackListRequest
import base.proto.api.user.message.BlackListResponse
import base.proto.api.user.message.BlackListUpdateRequest
import base.proto.api.user.message.RelationServiceGrpc
import base.proto.api.user.message.UpdateProfileRequest
import base.proto.front.api.online.HeartbeatReq
import base.proto.front.api.online.OnlineGrpc
import base.proto.front.api.passport.BusyStatusRsp
import base.proto.front.api.passport.LoginRsp
import base.proto.front.api.passport.LogoutReq
import base.proto.front.api.passport.OneKeyLoginReq
import base.proto.front.api.passport.UserStatus
import com.account.report.ReportResult
import com.google.protobuf.Empty
import com.google.protobuf.Timestamp
import com.jj.qx.frontend.config.ConfigGrpc
import com.jj.qx.frontend.config.Pay.Banner
import com.jj.qx.frontend.config.Pay.BannersRes
import com.jj.qx.frontend.config.Pay.PayPageStyleRes
import com.jj.qx.frontend.config.Pay.UserConfigRes
import com.jj.qx.frontend.frontend.dot.CommonDotGrpc
import com.jj.qx.frontend.frontend.dot.CommonDotOuterClass.LinkReceivedDot
import com.jj.qx.frontend.frontend.match.MatchOuterClass.GetOne
import com.jj.qx.frontend.passport.AuthGrpc
import com.jj.qx.frontend.passport.UserGrpc
import com.jj.qx.frontend.passport.UserOuterClass.BusyStatusDot
import com.jj.qx.frontend.passport.UserOuterClass.TimLoginResult
import com.jj.qx.frontend.passport.resource.ResourceGrpc
import com.jj.qx.link.entity.LinkOuterClass.Link
import com.jj.qx.link.response.FetchUserResult
import com.jj.qx.link.response.LinkInfo
import com.jj.qx.link.response.LinkStatusMessage
import com.jj.qx.link.response.QuitResult
import com.jj.qx.link.response.RenewTokenResult
import com.jj.qx.link.response.RoomInfo
import com.jj.qx.link.service.DispatchLinkRequest
import com.jj.qx.link.service.LinkDotRequest
import com.jj.qx.link.service.LinkFailedRequest
import com.jj.qx.link.service.LinkIdRequest
import com.jj.qx.link.service.LinkInfoRequest
import com.jj.qx.link.service.LinkServiceGrpc
import com.jj.qx.link.service.ReportUserRequest
import core.proto.api.frontend.match.model.MatchGrpc
import core.proto.api.frontend.match.model.MatchingCloseRequest
import core.proto.api.frontend.match.model.MatchingOpenRequest
import core.proto.api.frontend.match.model.MatchingOpenResponse
import core.proto.api.frontend.match.model.MatchingUser
import core.proto.common.EmptyMessage
import core.proto.user.UpdateUserInfoRequest
import core.proto.user.UserBaseInfo
import core.proto.user.UserProfile
import core.proto.user.UserServiceGrpc
import io.grpc.Server
import io.grpc.Status
import io.grpc.StatusRuntimeException
import io.grpc.inprocess.InProcessServerBuilder
import io.grpc.stub.StreamObserver
import lib.proto.frontend.user.model.GetUserInfoRequest
import lib.proto.frontend.user.model.GetUserInfoResponse
import proto.chat.ChatGrpc
import proto.chat.SayHelloRequest
import proto.chat.SayHelloResponse
import proto.passport.UserLoginTimSyncRequest
import proto.passport.UserLoginTimSyncResponse
import proto.social.BlockStatus
import proto.social.ReportRequest
import proto.social.SayHelloText
import proto.social.SocialGrpc
import proto.social.TargetUser
import proto.social.resource.ResourceCheckResponse
import proto.user.UserInfoForMe
import proto.user.VideoWallItem
import java.util.UUID

object Backend {
    /** The in-process name the app's channel uses by default. */
    const val NAME = ChannelManager.IN_PROCESS_SERVER
    private const val DAILY_MATCHES = 20
    private const val DISUSE_DAYS = 7
    private const val DAY_MS = 86_400_000L

    /** A user: a seed user, or an account made by a one-key login (then [loginToken] is set). */
    class Account(val uid: Long, val accountId: Long, val loginToken: String) {
        val token = UUID.randomUUID().toString()
        var timSignature = ""
        var base: UserBaseInfo = UserBaseInfo.newBuilder().setUid(uid).build()
        var profile: UserProfile = UserProfile.getDefaultInstance()
        var loggedIn = false
        var online = false
        var isFree = false
        var heartbeats = 0
        var busyReason: BusyStatusDot.Req.BusyReason? = null
        var busyReports = 0
        var timLogin: TimLoginResult? = null
        var timFailedReason = ""
        var cancelledAt = 0L
        var inviteCode = ""
        var antispamToken = ""
        /** Blocked uid -> time of the block, in block order. */
        val blocked = LinkedHashMap<Long, Long>()
        val following = LinkedHashSet<Long>()
        val hellosSent = LinkedHashSet<Long>()
        val helloMarked = LinkedHashSet<Long>()
        val pagesVisited = ArrayList<Long>()
        /** The user's photo wall, as their page shows it. */
        var videoWall: List<VideoWallItem> = emptyList()
        var wallImgs: List<String> = emptyList()
        /** Intimacy with other users, by uid. */
        val intimacy = HashMap<Long, Double>()
        val reports = ArrayList<Report>()
        var matching: Matching? = null
        var matchDay = 0L
        var matchesLeft = DAILY_MATCHES
    }

    class Report(val uid: Long, val reason: String, val content: String)

    class Matching(val startId: Long, val isVideo: Boolean) {
        var open = true
        val offered = LinkedHashSet<Long>()
        var acked = 0L
        var closeReason = 0
        var polls = 0
    }

    class LinkRecord(val prepareId: Long, val linkId: Long, val caller: Long, val callee: Long, val isVideo: Boolean, val source: Int) {
        var status = Link.STATUS.STATUS_PREPARING
        var received = false
        var isFace = false
        var muteAudio = false
        var token = UUID.randomUUID().toString()
        var startAt = 0L
        var failedReason = ""
        var networkStatus = 0
        var dots = 0
        val active get() = status == Link.STATUS.STATUS_PREPARING || status == Link.STATUS.STATUS_LINKING
    }

    private var server: Server? = null
    private val users = LinkedHashMap<Long, Account>()
    private val links = LinkedHashMap<Long, LinkRecord>()
    /** The Me page's banners, in order. */
    val banners = ArrayList<Banner>()
    /** The pay page's style config. */
    var payPageStyle: PayPageStyleRes = PayPageStyleRes.getDefaultInstance()
    /** The users' settings: busy-check delay (s) and threshold, the Me tab's entry (none at start). */
    var userConfig: UserConfigRes = UserConfigRes.getDefaultInstance()
    private var currentUid = 0L
    private var nextUid = 10_001L
    private var nextAccountId = 20_001L
    private var seq = 0L

    /** Starts the server under [name] with fresh seed state; a second start while running does nothing. */
    @Synchronized
    fun start(name: String = NAME) {
        if (server != null) return
        reset()
        server = InProcessServerBuilder.forName(name).directExecutor()
            .addService(auth).addService(passportUser).addService(resource).addService(onlineService)
            .addService(userService).addService(relation).addService(social).addService(chat)
            .addService(config).addService(dot).addService(match).addService(link)
            .build().start()
    }

    @Synchronized
    fun stop() {
        server?.shutdownNow()
        server = null
    }

    /** The logged-in account whose calls are answered, if any. */
    @get:Synchronized
    val current: Account? get() = users[currentUid]

    @Synchronized
    fun user(uid: Long): Account? = users[uid]

    @Synchronized
    fun link(linkId: Long): LinkRecord? = links[linkId]

    private fun reset() {
        users.clear(); links.clear(); currentUid = 0; nextUid = 10_001; nextAccountId = 20_001; seq = 0
        banners.clear()
        userConfig = UserConfigRes.newBuilder().setBusyDelay(5).setBusyThreshold(3).build()
        banners.add(Banner.newBuilder().setImage("https://h5.example.com/banner/1.png").setUrl("https://h5.example.com/activity/1").build())
        banners.add(Banner.newBuilder().setImage("https://h5.example.com/banner/2.png").setUrl("https://h5.example.com/activity/2").build())
        payPageStyle = PayPageStyleRes.newBuilder()
            .setH5ButtonSettings(H5ButtonSettings.newBuilder().setIsShowButton(false).build().toByteString())
            .setNoticeConfig(NoticeConfig.newBuilder().setNoticeText("充值后金币即时到账").build().toByteString())
            .setPopNoticeConfig(PopNoticeConfig.newBuilder().setIsPopNotice(false).build().toByteString())
            .build()
        seed(1001, "阿杰", 1, 27, "180", "工程师", "喜欢爬山")
        seed(1002, "大伟", 1, 31, "175", "设计师", "周末做饭")
        seed(1003, "小雨", 2, 24, "165", "教师", "爱看电影")
        seed(1004, "晓晓", 2, 22, "160", "学生", "")
    }

    private fun seed(uid: Long, nickname: String, gender: Int, age: Int, height: String, job: String, intro: String) {
        val a = Account(uid, uid, "")
        a.base = a.base.toBuilder().setNickname(nickname).setGender(gender).setAge(age).setCertified(true).build()
        a.profile = UserProfile.newBuilder().setAge(age).setHeight(height).setJob(job).setIntro(intro).build()
        a.online = true
        a.isFree = true
        users[uid] = a
    }

    // ---- helpers ----

    private fun fail(status: Status, msg: String): Nothing = throw status.withDescription(msg).asRuntimeException()

    private fun <T> answer(o: StreamObserver<T>, body: () -> T) {
        val rsp = try {
            synchronized(this) { body() }
        } catch (e: StatusRuntimeException) {
            o.onError(e)
            return
        }
        o.onNext(rsp)
        o.onCompleted()
    }

    private fun me(): Account = users[currentUid] ?: fail(Status.UNAUTHENTICATED, "not logged in")

    private fun userOf(uid: Long): Account = users[uid] ?: fail(Status.NOT_FOUND, "no user $uid")

    private fun linkOf(linkId: Long): LinkRecord {
        val l = links[linkId] ?: fail(Status.NOT_FOUND, "no link $linkId")
        val uid = me().uid
        if (uid != l.caller && uid != l.callee) fail(Status.PERMISSION_DENIED, "not in link $linkId")
        return l
    }

    private fun empty() = EmptyMessage.getDefaultInstance()

    private fun result(success: Boolean, msg: String) = OperationResult.newBuilder().setSuccess(success).setMessage(msg).build()

    private fun ts(ms: Long) = Timestamp.newBuilder().setSeconds(ms / 1000).setNanos((ms % 1000 * 1_000_000).toInt()).build()

    private fun leftDisuseDays(a: Account) =
        if (a.cancelledAt == 0L) 0 else maxOf(0, DISUSE_DAYS - ((System.currentTimeMillis() - a.cancelledAt) / DAY_MS).toInt())

    private fun infoOf(l: LinkRecord, uid: Long) = LinkInfo.newBuilder().setLinkPrepareId(l.prepareId).setLinkId(l.linkId)
        .setOppositeId(if (uid == l.caller) l.callee else l.caller).setIsVideo(l.isVideo).build()

    private fun busy(uid: Long) = links.values.any { it.active && (it.caller == uid || it.callee == uid) }

    // ---- passport ----

    private val auth = object : AuthGrpc.AuthImplBase() {
        override fun oneKeyLogin(req: OneKeyLoginReq, o: StreamObserver<LoginRsp>) = answer(o) {
            if (req.token.isBlank()) fail(Status.INVALID_ARGUMENT, "empty login token")
            var a = users.values.firstOrNull { it.loginToken == req.token }
            val isNew = a == null
            if (a == null) {
                a = Account(nextUid++, nextAccountId++, req.token)
                users[a.uid] = a
            }
            a.loggedIn = true
            a.timSignature = UUID.randomUUID().toString()
            currentUid = a.uid
            LoginRsp.newBuilder().setUid(a.uid).setAccountId(a.accountId).setToken(a.token).setTimSignature(a.timSignature)
                .setBaseInfo(a.base).setIsNewUser(isNew)
                .setUserStatus(UserStatus.newBuilder().setIsDisuse(a.cancelledAt != 0L).setDisuseFinishedLeftDays(leftDisuseDays(a)))
                .build()
        }

        override fun logout(req: LogoutReq, o: StreamObserver<EmptyMessage>) = answer(o) {
            val a = me()
            a.loggedIn = false
            a.online = false
            currentUid = 0
            empty()
        }
    }

    private val passportUser = object : UserGrpc.UserImplBase() {
        override fun cancelDisuse(req: EmptyMessage, o: StreamObserver<EmptyMessage>) = answer(o) {
            me().cancelledAt = 0
            empty()
        }

        override fun reportBusyStatus(req: BusyStatusDot.Req, o: StreamObserver<BusyStatusRsp>) = answer(o) {
            me().busyReason = req.busyReason
            me().busyReports++
            BusyStatusRsp.getDefaultInstance()
        }

        override fun userLoginTimSync(req: UserLoginTimSyncRequest, o: StreamObserver<UserLoginTimSyncResponse>) = answer(o) {
            val a = me()
            a.timLogin = req.result
            a.timFailedReason = req.failedReason
            UserLoginTimSyncResponse.getDefaultInstance()
        }
    }

    private val resource = object : ResourceGrpc.ResourceImplBase() {
        override fun checkTextOrAudio(req: EmptyMessage, o: StreamObserver<ResourceCheckResponse>) = answer(o) {
            ResourceCheckResponse.newBuilder().setHasText(me().profile.intro.isNotBlank()).setHasAudio(false).build()
        }
    }

    private val onlineService = object : OnlineGrpc.OnlineImplBase() {
        override fun heartbeat(req: HeartbeatReq, o: StreamObserver<EmptyMessage>) = answer(o) {
            val a = me()
            a.online = true
            a.isFree = req.isFree
            a.heartbeats++
            empty()
        }
    }

    // ---- user ----

    private val userService = object : UserServiceGrpc.UserServiceImplBase() {
        override fun cancelAccount(req: EmptyMessage, o: StreamObserver<EmptyMessage>) = answer(o) {
            me().cancelledAt = System.currentTimeMillis()
            empty()
        }

        override fun updateUserInfo(req: UpdateUserInfoRequest, o: StreamObserver<EmptyMessage>) = answer(o) {
            val a = if (req.baseInfo.uid != 0L) userOf(req.baseInfo.uid) else me()
            val b = a.base.toBuilder()
            val p = a.profile.toBuilder()
            val nb = req.baseInfo
            val np = req.profile
            for (key in req.keyList) when (key) {
                "nickname" -> b.setNickname(nb.nickname)
                "avatar" -> b.setAvatar(nb.avatar)
                "gender" -> b.setGender(nb.gender)
                "age" -> (if (np.age != 0) np.age else nb.age).let { p.setAge(it); b.setAge(it) }
                "job" -> p.setJob(np.job)
                "month_income" -> p.setMonthIncome(np.monthIncome)
                "education" -> p.setEducation(np.education)
                "height" -> p.setHeight(np.height)
                "weight" -> p.setWeight(np.weight)
                "date_able" -> p.setDateAbleValue(np.dateAbleValue)
                "live_together" -> p.setLiveTogetherValue(np.liveTogetherValue)
                "aim" -> p.setAim(np.aim)
                "marry_status" -> p.setMarryStatusValue(np.marryStatusValue)
                "intro" -> p.setIntro(np.intro)
                "wechat" -> p.setWechat(np.wechat)
                else -> fail(Status.INVALID_ARGUMENT, "unknown key $key")
            }
            a.base = b.build()
            a.profile = p.build()
            empty()
        }

        override fun getUserInfo(req: GetUserInfoRequest, o: StreamObserver<GetUserInfoResponse>) = answer(o) {
            val a = if (req.uid != 0L) userOf(req.uid) else me()
            val rsp = GetUserInfoResponse.newBuilder().setBaseInfo(a.base)
            if (req.option.withProfile) rsp.setProfile(a.profile)
            rsp.build()
        }

        override fun updateProfile(req: UpdateProfileRequest, o: StreamObserver<Empty>) = answer(o) {
            if (req.nickname.isBlank()) fail(Status.INVALID_ARGUMENT, "empty nickname")
            val a = me()
            a.base = a.base.toBuilder().setNickname(req.nickname).setAvatar(req.avatar).setGender(req.gender).setAge(req.age).build()
            a.profile = a.profile.toBuilder().setAge(req.age).build()
            a.inviteCode = req.code
            a.antispamToken = req.ydAntispamToken
            Empty.getDefaultInstance()
        }

        override fun getUserInfoForMe(req: GetUserInfoRequest, o: StreamObserver<UserInfoForMe>) = answer(o) {
            val a = userOf(req.uid)
            val viewer = users[currentUid]
            val rsp = UserInfoForMe.newBuilder().setBaseUserInfo(a.base).setIsOnline(a.online)
                .setIsFollowing(viewer?.following?.contains(a.uid) == true)
                .setIsChatRecently(viewer != null && (a.uid in viewer.hellosSent || viewer.uid in a.hellosSent))
                .addAllVideoWallItems(a.videoWall).addAllWallImgList(a.wallImgs).setIntimacy(viewer?.intimacy?.get(a.uid) ?: 0.0)
            if (req.option.withProfile) rsp.setProfile(a.profile)
            rsp.build()
        }
    }

    // ---- relation, social, chat ----

    private val relation = object : RelationServiceGrpc.RelationServiceImplBase() {
        override fun getBlackList(req: BlackListRequest, o: StreamObserver<BlackListResponse>) = answer(o) {
            val all = me().blocked.entries.reversed()  // latest block first
            val from = req.offset.coerceIn(0, all.size)
            val page = all.subList(from, minOf(all.size, from + (if (req.num > 0) req.num else 20)))
            val rsp = BlackListResponse.newBuilder().setOffset(from + page.size).setMore(from + page.size < all.size)
            for ((uid, time) in page) {
                val b = userOf(uid).base
                rsp.addList(BlackListItem.newBuilder().setUid(uid).setNickname(b.nickname).setAvatar(b.avatar)
                    .setGender(b.gender).setAge(b.age).setBlockTime(time))
            }
            rsp.build()
        }

        override fun updateBlackList(req: BlackListUpdateRequest, o: StreamObserver<OperationResult>) = answer(o) {
            val a = me()
            when {
                req.isCancel -> { a.blocked.remove(req.uid); result(true, "unblocked") }
                req.uid == a.uid || req.uid !in users -> result(false, "no such user")
                else -> { a.blocked.remove(req.uid); a.blocked[req.uid] = System.currentTimeMillis(); result(true, "blocked") }
            }
        }

        override fun getBlockStatus(req: TargetUser, o: StreamObserver<BlockStatus>) = answer(o) {
            BlockStatus.newBuilder().setIsBlocked(req.uid in me().blocked).build()
        }

        override fun follow(req: TargetUser, o: StreamObserver<OperationResult>) = answer(o) {
            val a = me()
            if (req.uid == a.uid || req.uid !in users) result(false, "no such user")
            else { a.following.add(req.uid); result(true, "followed") }
        }

        override fun unFollow(req: TargetUser, o: StreamObserver<OperationResult>) = answer(o) {
            me().following.remove(req.uid)
            result(true, "unfollowed")
        }
    }

    private val social = object : SocialGrpc.SocialImplBase() {
        override fun getSayHelloText(req: EmptyMessage, o: StreamObserver<SayHelloText>) = answer(o) {
            SayHelloText.newBuilder().addTexts("你好，很高兴认识你").addTexts("在吗？想和你聊聊").addTexts("看了你的资料，想认识一下").build()
        }

        override fun sayHelloMark(req: TargetUser, o: StreamObserver<EmptyMessage>) = answer(o) {
            me().helloMarked.add(userOf(req.uid).uid)
            empty()
        }

        override fun personalPageDot(req: TargetUser, o: StreamObserver<EmptyMessage>) = answer(o) {
            me().pagesVisited.add(userOf(req.uid).uid)
            empty()
        }

        override fun report(req: ReportRequest, o: StreamObserver<ReportResult>) = answer(o) {
            me().reports.add(Report(userOf(req.uid).uid, req.reason.toString(), req.content))
            ReportResult.newBuilder().setSuccess(true).setMessage("reported").build()
        }
    }

    private val chat = object : ChatGrpc.ChatImplBase() {
        override fun sendSayHello(req: SayHelloRequest, o: StreamObserver<SayHelloResponse>) = answer(o) {
            val a = me()
            val to = userOf(req.toUid)
            if (to.uid in a.blocked || a.uid in to.blocked) fail(Status.FAILED_PRECONDITION, "blocked")
            a.hellosSent.add(to.uid)
            SayHelloResponse.newBuilder().setMsgId("hello-${++seq}").build()
        }
    }

    // ---- config, dot ----

    private val config = object : ConfigGrpc.ConfigImplBase() {
        override fun getPayPageStyle(req: PayPageStyleRequest, o: StreamObserver<PayPageStyleRes>) = answer(o) {
            payPageStyle
        }

        override fun getBanners(req: EmptyMessage, o: StreamObserver<BannersRes>) = answer(o) {
            BannersRes.newBuilder().addAllBanners(banners).build()
        }

        override fun getUserConfig(req: EmptyMessage, o: StreamObserver<UserConfigRes>) = answer(o) { userConfig }
    }

    private val dot = object : CommonDotGrpc.CommonDotImplBase() {
        override fun linkReceived(req: LinkReceivedDot, o: StreamObserver<EmptyMessage>) = answer(o) {
            val l = links.values.firstOrNull { it.prepareId == req.linkPrepareId } ?: fail(Status.NOT_FOUND, "no link")
            l.received = true
            empty()
        }
    }

    // ---- match ----

    private val match = object : MatchGrpc.MatchImplBase() {
        override fun open(req: MatchingOpenRequest, o: StreamObserver<MatchingOpenResponse>) = answer(o) {
            val a = me()
            val today = System.currentTimeMillis() / DAY_MS
            if (a.matchDay != today) { a.matchDay = today; a.matchesLeft = DAILY_MATCHES }
            if (!req.isRecover) {
                if (a.matchesLeft == 0) fail(Status.RESOURCE_EXHAUSTED, "no matches left today")
                a.matchesLeft--
            }
            val m = Matching(++seq, req.isVideo)
            a.matching = m
            MatchingOpenResponse.newBuilder().setStartId(m.startId).setDayLeftTimes(a.matchesLeft).setIsOpen(true).build()
        }

        override fun getOne(req: GetOne.Req, o: StreamObserver<MatchingUser>) = answer(o) {
            val a = me()
            val m = a.matching?.takeIf { it.open && it.startId == req.startId }
                ?: return@answer MatchingUser.newBuilder().setIsMatching(false).build()
            m.polls++
            val pick = users.values.firstOrNull {
                it.uid != a.uid && it.online && it.uid !in m.offered && it.uid !in a.blocked && a.uid !in it.blocked &&
                    (a.base.gender == 0 || it.base.gender != a.base.gender) && !busy(it.uid)
            } ?: return@answer MatchingUser.newBuilder().setIsMatching(true).setIsGot(false).build()
            m.offered.add(pick.uid)
            // A user who is matching too comes from the match pool; any other free user is dispatched.
            val from = if (pick.matching?.open == true) GetOne.UserFromType.MATCH_TYPE_MATCH_POOL else GetOne.UserFromType.MATCH_TYPE_DISPATCH
            MatchingUser.newBuilder().setUid(pick.uid).setMatchType(from)
                .setMatchId(++seq).setIsMatching(true).setIsGot(true).setBaseUserInfo(pick.base).build()
        }

        override fun ackOne(req: GetOne.Ack, o: StreamObserver<EmptyMessage>) = answer(o) {
            val m = me().matching?.takeIf { it.startId == req.startId } ?: fail(Status.NOT_FOUND, "no matching ${req.startId}")
            if (req.uid !in m.offered) fail(Status.FAILED_PRECONDITION, "user ${req.uid} was not offered")
            m.acked = req.uid
            empty()
        }

        override fun close(req: MatchingCloseRequest, o: StreamObserver<EmptyMessage>) = answer(o) {
            me().matching?.takeIf { req.startId == 0L || it.startId == req.startId }?.let { it.open = false; it.closeReason = req.reason }
            empty()
        }
    }

    // ---- link ----

    private val link = object : LinkServiceGrpc.LinkServiceImplBase() {
        override fun dispatch(req: DispatchLinkRequest, o: StreamObserver<LinkInfo>) = answer(o) {
            val a = me()
            val to = userOf(req.uid)
            if (to.uid == a.uid) fail(Status.INVALID_ARGUMENT, "cannot dial oneself")
            if (to.uid in a.blocked || a.uid in to.blocked) fail(Status.FAILED_PRECONDITION, "blocked")
            if (busy(to.uid)) fail(Status.FAILED_PRECONDITION, "user ${to.uid} is busy")
            val l = LinkRecord(++seq, ++seq, a.uid, to.uid, req.isVideo, req.linkSource)
            links[l.linkId] = l
            infoOf(l, a.uid)
        }

        override fun getLinkInfo(req: LinkInfoRequest, o: StreamObserver<LinkInfo>) = answer(o) {
            val l = linkOf(req.linkId)
            l.isFace = req.isFace
            l.muteAudio = req.muteAudio
            infoOf(l, me().uid)
        }

        override fun getRoomInfo(req: LinkIdRequest, o: StreamObserver<RoomInfo>) = answer(o) {
            RoomInfo.newBuilder().setLinkId(linkOf(req.linkId).linkId).setChannel("link_${req.linkId}").build()
        }

        override fun connect(req: LinkInfoRequest, o: StreamObserver<EmptyMessage>) = answer(o) {
            val l = linkOf(req.linkId)
            if (!l.active) fail(Status.FAILED_PRECONDITION, "link ${l.linkId} stopped")
            if (l.status != Link.STATUS.STATUS_LINKING) { l.status = Link.STATUS.STATUS_LINKING; l.startAt = System.currentTimeMillis() }
            l.isFace = req.isFace
            l.muteAudio = req.muteAudio
            empty()
        }

        override fun reportFailed(req: LinkFailedRequest, o: StreamObserver<EmptyMessage>) = answer(o) {
            val l = linkOf(req.linkId)
            l.status = Link.STATUS.STATUS_STOPPED
            l.failedReason = req.reason
            empty()
        }

        override fun dot(req: LinkDotRequest, o: StreamObserver<LinkStatusMessage>) = answer(o) {
            val l = linkOf(req.linkId)
            l.networkStatus = req.networkStatusValue
            l.dots++
            val rsp = LinkStatusMessage.newBuilder().setLinkId(l.linkId).setPrepareId(l.prepareId).setStatus(l.status)
                .setSystemTime(ts(System.currentTimeMillis()))
            if (l.startAt != 0L) rsp.setStartAt(ts(l.startAt))
            rsp.build()
        }

        override fun quit(req: LinkIdRequest, o: StreamObserver<QuitResult>) = answer(o) {
            val l = linkOf(req.linkId)
            l.status = Link.STATUS.STATUS_STOPPED
            QuitResult.newBuilder().setLinkId(l.linkId).build()
        }

        override fun fetchUser(req: LinkIdRequest, o: StreamObserver<FetchUserResult>) = answer(o) {
            val l = linkOf(req.linkId)
            FetchUserResult.newBuilder().setLinkId(l.linkId).addUids(l.caller).addUids(l.callee).build()
        }

        override fun reportUser(req: ReportUserRequest, o: StreamObserver<ReportResult>) = answer(o) {
            val a = me()
            val l = links.values.firstOrNull { it.prepareId == req.prepareId && (a.uid == it.caller || a.uid == it.callee) }
                ?: fail(Status.NOT_FOUND, "no link prepared as ${req.prepareId}")
            a.reports.add(Report(if (a.uid == l.caller) l.callee else l.caller, req.actionName, req.reason))
            ReportResult.newBuilder().setSuccess(true).setMessage("reported").build()
        }

        override fun renewToken(req: LinkIdRequest, o: StreamObserver<RenewTokenResult>) = answer(o) {
            val l = linkOf(req.linkId)
            if (!l.active) fail(Status.FAILED_PRECONDITION, "link ${l.linkId} stopped")
            l.token = UUID.randomUUID().toString()
            RenewTokenResult.newBuilder().setToken(l.token).build()
        }
    }
}
