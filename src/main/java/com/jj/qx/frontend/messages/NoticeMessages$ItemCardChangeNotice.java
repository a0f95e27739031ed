package com.jj.qx.frontend.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.jj.qx.frontend.backpack.Backpack;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class NoticeMessages$ItemCardChangeNotice extends GeneratedMessageLite<NoticeMessages$ItemCardChangeNotice, NoticeMessages$ItemCardChangeNotice.ItemCardChangeNoticeBuilder> {
    public static final int ITEM_CARD_FIELD_NUMBER = 1;
    public static final int ITEM_CARD_OPE_TYPE_FIELD_NUMBER = 2;
    public static final int NUMS_FIELD_NUMBER = 3;
    private static final NoticeMessages$ItemCardChangeNotice DEFAULT_INSTANCE;
    private static volatile Parser<NoticeMessages$ItemCardChangeNotice> PARSER;
    private Backpack.ItemCard itemCard_;
    private int itemCardOpeType_;
    private long nums_;
    private NoticeMessages$ItemCardChangeNotice() {

    }

    private void clearItemCard() {
        this.itemCard_ = null;
    }

    private void clearItemCardOpeType() {
        this.itemCardOpeType_ = 0;
    }

    private void clearNums() {
        this.nums_ = 0;
    }

    public static NoticeMessages$ItemCardChangeNotice getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeItemCard(Backpack.ItemCard itemCard) {
        itemCard.getClass();
        Backpack.ItemCard current = this.itemCard_;
        if (current == null || current == Backpack.ItemCard.getDefaultInstance()) {
            this.itemCard_ = itemCard;
        } else {
            this.itemCard_ = Backpack.ItemCard.newBuilder(this.itemCard_).mergeFrom(itemCard).buildPartial();
        }
    }

    public static ItemCardChangeNoticeBuilder newBuilder() {
        return (ItemCardChangeNoticeBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static NoticeMessages$ItemCardChangeNotice parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static NoticeMessages$ItemCardChangeNotice parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<NoticeMessages$ItemCardChangeNotice> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setItemCard(Backpack.ItemCard itemCard) {
        itemCard.getClass();
        this.itemCard_ = itemCard;
    }

    private void setItemCardOpeType(ItemCardOpeType type) {
        this.itemCardOpeType_ = type.getNumber();
    }

    private void setItemCardOpeTypeValue(int value) {
        this.itemCardOpeType_ = value;
    }

    private void setNums(long nums) {
        this.nums_ = nums;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new NoticeMessages$ItemCardChangeNotice();
            case NEW_BUILDER:
                return new ItemCardChangeNoticeBuilder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\f\u0003\u0003", new Object[]{"itemCard_", "itemCardOpeType_", "nums_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<NoticeMessages$ItemCardChangeNotice> parser = PARSER;
                if (parser == null) {
                    synchronized (NoticeMessages$ItemCardChangeNotice.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public Backpack.ItemCard getItemCard() {
        Backpack.ItemCard itemCard = this.itemCard_;
        return itemCard == null ? Backpack.ItemCard.getDefaultInstance() : itemCard;
    }

    public ItemCardOpeType getItemCardOpeType() {
        ItemCardOpeType forNumber = ItemCardOpeType.forNumber(this.itemCardOpeType_);
        return forNumber == null ? ItemCardOpeType.UNRECOGNIZED : forNumber;
    }

    public int getItemCardOpeTypeValue() {
        return this.itemCardOpeType_;
    }

    public long getNums() {
        return this.nums_;
    }

    public boolean hasItemCard() {
        return this.itemCard_ != null;
    }

    public static ItemCardChangeNoticeBuilder newBuilder(NoticeMessages$ItemCardChangeNotice notice) {
        return (ItemCardChangeNoticeBuilder) DEFAULT_INSTANCE.createBuilder(notice);
    }

    public static NoticeMessages$ItemCardChangeNotice parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static NoticeMessages$ItemCardChangeNotice parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static NoticeMessages$ItemCardChangeNotice parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NoticeMessages$ItemCardChangeNotice parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NoticeMessages$ItemCardChangeNotice parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NoticeMessages$ItemCardChangeNotice parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NoticeMessages$ItemCardChangeNotice parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static NoticeMessages$ItemCardChangeNotice parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static NoticeMessages$ItemCardChangeNotice parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NoticeMessages$ItemCardChangeNotice parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    static {
        NoticeMessages$ItemCardChangeNotice notice = new NoticeMessages$ItemCardChangeNotice();
        DEFAULT_INSTANCE = notice;
        GeneratedMessageLite.registerDefaultInstance(NoticeMessages$ItemCardChangeNotice.class, notice);
    }

    public static final class ItemCardChangeNoticeBuilder extends GeneratedMessageLite.Builder<NoticeMessages$ItemCardChangeNotice, ItemCardChangeNoticeBuilder> {
        public ItemCardChangeNoticeBuilder clearItemCard() {
            copyOnWrite();
            ((NoticeMessages$ItemCardChangeNotice) this.instance).clearItemCard();
            return this;
        }

        public ItemCardChangeNoticeBuilder clearItemCardOpeType() {
            copyOnWrite();
            ((NoticeMessages$ItemCardChangeNotice) this.instance).clearItemCardOpeType();
            return this;
        }

        public ItemCardChangeNoticeBuilder clearNums() {
            copyOnWrite();
            ((NoticeMessages$ItemCardChangeNotice) this.instance).clearNums();
            return this;
        }

        public Backpack.ItemCard getItemCard() {
            return this.instance.getItemCard();
        }

        public ItemCardOpeType getItemCardOpeType() {
            return this.instance.getItemCardOpeType();
        }

        public int getItemCardOpeTypeValue() {
            return this.instance.getItemCardOpeTypeValue();
        }

        public long getNums() {
            return this.instance.getNums();
        }

        public boolean hasItemCard() {
            return this.instance.hasItemCard();
        }

        public ItemCardChangeNoticeBuilder mergeItemCard(Backpack.ItemCard itemCard) {
            copyOnWrite();
            ((NoticeMessages$ItemCardChangeNotice) this.instance).mergeItemCard(itemCard);
            return this;
        }

        public ItemCardChangeNoticeBuilder setItemCard(Backpack.ItemCard itemCard) {
            copyOnWrite();
            ((NoticeMessages$ItemCardChangeNotice) this.instance).setItemCard(itemCard);
            return this;
        }

        public ItemCardChangeNoticeBuilder setItemCardOpeType(ItemCardOpeType type) {
            copyOnWrite();
            ((NoticeMessages$ItemCardChangeNotice) this.instance).setItemCardOpeType(type);
            return this;
        }

        public ItemCardChangeNoticeBuilder setItemCardOpeTypeValue(int value) {
            copyOnWrite();
            ((NoticeMessages$ItemCardChangeNotice) this.instance).setItemCardOpeTypeValue(value);
            return this;
        }

        public ItemCardChangeNoticeBuilder setNums(long nums) {
            copyOnWrite();
            ((NoticeMessages$ItemCardChangeNotice) this.instance).setNums(nums);
            return this;
        }

        private ItemCardChangeNoticeBuilder() {
            super(NoticeMessages$ItemCardChangeNotice.DEFAULT_INSTANCE);
        }

        public ItemCardChangeNoticeBuilder setItemCard(Backpack.ItemCard.Builder itemCardBuilder) {
            copyOnWrite();
            ((NoticeMessages$ItemCardChangeNotice) this.instance).setItemCard(itemCardBuilder.build());
            return this;
        }
    }

    public enum ItemCardOpeType implements Internal.EnumLite {
        ITEM_CARD_OPE_TYPE_UNSPECIFIED(0),
        ITEM_CARD_OPE_TYPE_SEND(1),
        ITEM_CARD_OPE_TYPE_USE(2),
        ITEM_CARD_OPE_TYPE_EXPIRE(3),
        UNRECOGNIZED(-1);
        
        public static final int ITEM_CARD_OPE_TYPE_EXPIRE_VALUE = 3;
        public static final int ITEM_CARD_OPE_TYPE_SEND_VALUE = 1;
        public static final int ITEM_CARD_OPE_TYPE_UNSPECIFIED_VALUE = 0;
        public static final int ITEM_CARD_OPE_TYPE_USE_VALUE = 2;
        private static final Internal.EnumLiteMap<ItemCardOpeType> internalValueMap;
        private final int value;

        static {
            internalValueMap = new Internal.EnumLiteMap<ItemCardOpeType>() {
                @Override
                public ItemCardOpeType findValueByNumber(int number) {
                    return ItemCardOpeType.forNumber(number);
                }
            };
        }

        public static final class ItemCardOpeTypeVerifier implements Internal.EnumVerifier {
            public static final Internal.EnumVerifier INSTANCE;

            static {
                INSTANCE = new ItemCardOpeTypeVerifier();
            }

            private ItemCardOpeTypeVerifier() {
            }

            @Override // com.google.protobuf.Internal.EnumVerifier
            public boolean isInRange(int number) {
                return ItemCardOpeType.forNumber(number) != null;
            }
        }

        private ItemCardOpeType(int value) {
            this.value = value;
        }

        @Deprecated
        public static ItemCardOpeType valueOf(int number) {
            return forNumber(number);
        }

        public static ItemCardOpeType forNumber(int number) {
            if (number == 0) {
                return ITEM_CARD_OPE_TYPE_UNSPECIFIED;
            }
            if (number == 1) {
                return ITEM_CARD_OPE_TYPE_SEND;
            }
            if (number == 2) {
                return ITEM_CARD_OPE_TYPE_USE;
            }
            if (number != 3) {
                return null;
            }
            return ITEM_CARD_OPE_TYPE_EXPIRE;
        }

        public static Internal.EnumLiteMap<ItemCardOpeType> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return ItemCardOpeTypeVerifier.INSTANCE;
        }

        @Override // com.google.protobuf.Internal.EnumLite
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
    }
}
