package com.jj.qx.frontend.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.Internal;
import com.google.protobuf.Timestamp;
import com.jj.qx.frontend.admin.SnapShotNoticeOuterClass$SnapShotNoticeReq$LinkRole;
import com.jj.qx.frontend.backpack.Backpack;

import java.util.function.IntFunction;

import org.junit.Test;

public class NoticeMessagesTest {

    @Test
    public void dispatchGroupNoticeRoundTrip() throws Exception {
        NoticeMessages$DispatchGroupNotice.GroupInfo group = NoticeMessages$DispatchGroupNotice.GroupInfo.newBuilder()
                .setId(7)
                .setTime(Timestamp.newBuilder().setSeconds(1_700_000_000L).setNanos(5))
                .addUserInfos(NoticeMessages$DispatchGroupNotice.UserInfo.newBuilder().setUid(1).setNickname("一").setAvatar("a.png"))
                .addUserInfos(NoticeMessages$DispatchGroupNotice.UserInfo.newBuilder().setUid(2).setNickname("two"))
                .build();
        NoticeMessages$DispatchGroupNotice notice = NoticeMessages$DispatchGroupNotice.newBuilder()
                .setGroupId(42)
                .setDispatchType(NoticeMessages$DispatchGroupNotice.DispatchType.DISPATCH_TYPE_OLD)
                .setGroup(group)
                .build();

        NoticeMessages$DispatchGroupNotice parsed = NoticeMessages$DispatchGroupNotice.parseFrom(notice.toByteArray());

        assertEquals(notice, parsed);
        assertEquals(42, parsed.getGroupId());
        assertEquals(NoticeMessages$DispatchGroupNotice.DispatchType.DISPATCH_TYPE_OLD, parsed.getDispatchType());
        assertEquals(1_700_000_000L, parsed.getGroup().getTime().getSeconds());
        assertEquals(5, parsed.getGroup().getTime().getNanos());
        assertEquals(2, parsed.getGroup().getUserInfosCount());
        assertEquals("一", parsed.getGroup().getUserInfos(0).getNickname());
        assertEquals("", parsed.getGroup().getUserInfos(1).getAvatar());

        // A dispatch type this client does not know keeps its number and reads as UNRECOGNIZED.
        NoticeMessages$DispatchGroupNotice future = NoticeMessages$DispatchGroupNotice.parseFrom(
                notice.toBuilder().setDispatchTypeValue(9).build().toByteArray());
        assertEquals(NoticeMessages$DispatchGroupNotice.DispatchType.UNRECOGNIZED, future.getDispatchType());
        assertEquals(9, future.getDispatchTypeValue());
    }

    @Test
    public void itemCardChangeNoticeRoundTrip() throws Exception {
        Backpack.ItemCard card = Backpack.ItemCard.newBuilder()
                .setId(5)
                .setName("free message")
                .setItemCommonCounter(Backpack.ItemCommonCounter.newBuilder()
                        .setItemCommonCounterType(Backpack.ItemCommonCounterType.ITEM_COMMON_COUNTER_TYPE_MESSAGE_FREE)
                        .setCount(3))
                .build();
        NoticeMessages$ItemCardChangeNotice notice = NoticeMessages$ItemCardChangeNotice.newBuilder()
                .setItemCard(card)
                .setItemCardOpeType(NoticeMessages$ItemCardChangeNotice.ItemCardOpeType.ITEM_CARD_OPE_TYPE_USE)
                .setNums(2)
                .build();

        NoticeMessages$ItemCardChangeNotice parsed = NoticeMessages$ItemCardChangeNotice.parseFrom(notice.toByteArray());

        assertEquals(notice, parsed);
        assertTrue(parsed.hasItemCard());
        assertEquals(card, parsed.getItemCard());
        assertEquals(Backpack.ItemCommonCounterType.ITEM_COMMON_COUNTER_TYPE_MESSAGE_FREE,
                parsed.getItemCard().getItemCommonCounter().getItemCommonCounterType());
        assertEquals(NoticeMessages$ItemCardChangeNotice.ItemCardOpeType.ITEM_CARD_OPE_TYPE_USE, parsed.getItemCardOpeType());
        assertEquals(2, parsed.getNums());
        // No card on the wire: the getter falls back to the default card.
        assertFalse(NoticeMessages$ItemCardChangeNotice.parseFrom(new byte[0]).hasItemCard());
        assertSame(Backpack.ItemCard.getDefaultInstance(), NoticeMessages$ItemCardChangeNotice.parseFrom(new byte[0]).getItemCard());
    }

    @Test
    public void enumNumberMapping() {
        checkEnum(SnapShotNoticeOuterClass$SnapShotNoticeReq$LinkRole.values(),
                SnapShotNoticeOuterClass$SnapShotNoticeReq$LinkRole::forNumber,
                SnapShotNoticeOuterClass$SnapShotNoticeReq$LinkRole.internalGetValueMap(),
                SnapShotNoticeOuterClass$SnapShotNoticeReq$LinkRole.internalGetVerifier(), 3);
        checkEnum(NoticeMessages$ChatMessageScene.values(), NoticeMessages$ChatMessageScene::forNumber,
                NoticeMessages$ChatMessageScene.internalGetValueMap(), NoticeMessages$ChatMessageScene.internalGetVerifier(), 8);
        checkEnum(NoticeMessages$ChatMessageContentType.values(), NoticeMessages$ChatMessageContentType::forNumber,
                NoticeMessages$ChatMessageContentType.internalGetValueMap(),
                NoticeMessages$ChatMessageContentType.internalGetVerifier(), 8);
        checkEnum(NoticeMessages$DispatchGroupNotice.DispatchType.values(), NoticeMessages$DispatchGroupNotice.DispatchType::forNumber,
                NoticeMessages$DispatchGroupNotice.DispatchType.internalGetValueMap(),
                NoticeMessages$DispatchGroupNotice.DispatchType.internalGetVerifier(), 3);
        checkEnum(NoticeMessages$ItemCardChangeNotice.ItemCardOpeType.values(), NoticeMessages$ItemCardChangeNotice.ItemCardOpeType::forNumber,
                NoticeMessages$ItemCardChangeNotice.ItemCardOpeType.internalGetValueMap(),
                NoticeMessages$ItemCardChangeNotice.ItemCardOpeType.internalGetVerifier(), 4);

        // The oneof case numbers are the field numbers 10..12, with 0 for none; 1..9 name no case.
        assertSame(NoticeMessages$UserBehaviorNotice$BehaviorCase.BEHAVIOR_NOT_SET, NoticeMessages$UserBehaviorNotice$BehaviorCase.forNumber(0));
        assertSame(NoticeMessages$UserBehaviorNotice$BehaviorCase.LOGIN, NoticeMessages$UserBehaviorNotice$BehaviorCase.forNumber(10));
        assertSame(NoticeMessages$UserBehaviorNotice$BehaviorCase.IM, NoticeMessages$UserBehaviorNotice$BehaviorCase.forNumber(11));
        assertSame(NoticeMessages$UserBehaviorNotice$BehaviorCase.LINK, NoticeMessages$UserBehaviorNotice$BehaviorCase.forNumber(12));
        assertNull(NoticeMessages$UserBehaviorNotice$BehaviorCase.forNumber(1));
        assertNull(NoticeMessages$UserBehaviorNotice$BehaviorCase.forNumber(13));
        assertEquals(12, NoticeMessages$UserBehaviorNotice$BehaviorCase.LINK.getNumber());
    }

    /** Every named constant maps to its number and back; UNRECOGNIZED, -1 and the first unused number do not. */
    private static <E extends Enum<E> & Internal.EnumLite> void checkEnum(
            E[] values, IntFunction<E> forNumber, Internal.EnumLiteMap<E> map, Internal.EnumVerifier verifier, int firstUnused) {
        for (E e : values) {
            if (e.name().equals("UNRECOGNIZED")) {
                assertThrows(IllegalArgumentException.class, e::getNumber);
                continue;
            }
            assertSame(e, forNumber.apply(e.getNumber()));
            assertSame(e, map.findValueByNumber(e.getNumber()));
            assertTrue(e.name(), verifier.isInRange(e.getNumber()));
        }
        for (int unknown : new int[] {-1, firstUnused}) {
            assertNull(forNumber.apply(unknown));
            assertNull(map.findValueByNumber(unknown));
            assertFalse(verifier.isInRange(unknown));
        }
    }
}
