package com.jj.qx.frontend.messages;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import com.google.protobuf.Timestamp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class NoticeMessages$DispatchGroupNotice extends GeneratedMessageLite<NoticeMessages$DispatchGroupNotice, NoticeMessages$DispatchGroupNotice.DispatchGroupNoticeBuilder> {
    public static final int DISPATCH_TYPE_FIELD_NUMBER = 2;
    private static final NoticeMessages$DispatchGroupNotice DEFAULT_INSTANCE;
    public static final int GROUP_FIELD_NUMBER = 3;
    public static final int GROUP_ID_FIELD_NUMBER = 1;
    private static volatile Parser<NoticeMessages$DispatchGroupNotice> PARSER;
    private int dispatchType_;
    private NoticeMessages$DispatchGroupNotice.GroupInfo group_;
    private long groupId_;
    private NoticeMessages$DispatchGroupNotice() {

    }

    private void clearDispatchType() {
        this.dispatchType_ = 0;
    }

    private void clearGroup() {
        this.group_ = null;
    }

    private void clearGroupId() {
        this.groupId_ = 0;
    }

    public static NoticeMessages$DispatchGroupNotice getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeGroup(NoticeMessages$DispatchGroupNotice.GroupInfo group) {
        group.getClass();
        NoticeMessages$DispatchGroupNotice.GroupInfo current = this.group_;
        if (current == null || current == GroupInfo.getDefaultInstance()) {
            this.group_ = group;
        } else {
            this.group_ = GroupInfo.newBuilder(this.group_).mergeFrom(group).buildPartial();
        }
    }

    public static DispatchGroupNoticeBuilder newBuilder() {
        return (DispatchGroupNoticeBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static NoticeMessages$DispatchGroupNotice parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static NoticeMessages$DispatchGroupNotice parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<NoticeMessages$DispatchGroupNotice> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setDispatchType(DispatchType type) {
        this.dispatchType_ = type.getNumber();
    }

    private void setDispatchTypeValue(int value) {
        this.dispatchType_ = value;
    }

    private void setGroup(NoticeMessages$DispatchGroupNotice.GroupInfo group) {
        group.getClass();
        this.group_ = group;
    }

    private void setGroupId(long groupId) {
        this.groupId_ = groupId;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new NoticeMessages$DispatchGroupNotice();
            case NEW_BUILDER:
                return new DispatchGroupNoticeBuilder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0003\u0002\f\u0003\t", new Object[]{"groupId_", "dispatchType_", "group_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<NoticeMessages$DispatchGroupNotice> parser = PARSER;
                if (parser == null) {
                    synchronized (NoticeMessages$DispatchGroupNotice.class) {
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

    public DispatchType getDispatchType() {
        DispatchType forNumber = DispatchType.forNumber(this.dispatchType_);
        return forNumber == null ? DispatchType.UNRECOGNIZED : forNumber;
    }

    public int getDispatchTypeValue() {
        return this.dispatchType_;
    }

    public NoticeMessages$DispatchGroupNotice.GroupInfo getGroup() {
        NoticeMessages$DispatchGroupNotice.GroupInfo group = this.group_;
        return group == null ? GroupInfo.getDefaultInstance() : group;
    }

    public long getGroupId() {
        return this.groupId_;
    }

    public boolean hasGroup() {
        return this.group_ != null;
    }

    public static DispatchGroupNoticeBuilder newBuilder(NoticeMessages$DispatchGroupNotice dispatchGroupNotice) {
        return (DispatchGroupNoticeBuilder) DEFAULT_INSTANCE.createBuilder(dispatchGroupNotice);
    }

    public static NoticeMessages$DispatchGroupNotice parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static NoticeMessages$DispatchGroupNotice parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static NoticeMessages$DispatchGroupNotice parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NoticeMessages$DispatchGroupNotice parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NoticeMessages$DispatchGroupNotice parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NoticeMessages$DispatchGroupNotice parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NoticeMessages$DispatchGroupNotice parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static NoticeMessages$DispatchGroupNotice parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static NoticeMessages$DispatchGroupNotice parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NoticeMessages$DispatchGroupNotice parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    static {
        NoticeMessages$DispatchGroupNotice dispatchGroupNotice = new NoticeMessages$DispatchGroupNotice();
        DEFAULT_INSTANCE = dispatchGroupNotice;
        GeneratedMessageLite.registerDefaultInstance(NoticeMessages$DispatchGroupNotice.class, dispatchGroupNotice);
    }

    public static final class DispatchGroupNoticeBuilder extends GeneratedMessageLite.Builder<NoticeMessages$DispatchGroupNotice, DispatchGroupNoticeBuilder> {
        public DispatchGroupNoticeBuilder clearDispatchType() {
            copyOnWrite();
            ((NoticeMessages$DispatchGroupNotice) this.instance).clearDispatchType();
            return this;
        }

        public DispatchGroupNoticeBuilder clearGroup() {
            copyOnWrite();
            ((NoticeMessages$DispatchGroupNotice) this.instance).clearGroup();
            return this;
        }

        public DispatchGroupNoticeBuilder clearGroupId() {
            copyOnWrite();
            ((NoticeMessages$DispatchGroupNotice) this.instance).clearGroupId();
            return this;
        }

        public DispatchType getDispatchType() {
            return this.instance.getDispatchType();
        }

        public int getDispatchTypeValue() {
            return this.instance.getDispatchTypeValue();
        }

        public NoticeMessages$DispatchGroupNotice.GroupInfo getGroup() {
            return this.instance.getGroup();
        }

        public long getGroupId() {
            return this.instance.getGroupId();
        }

        public boolean hasGroup() {
            return this.instance.hasGroup();
        }

        public DispatchGroupNoticeBuilder mergeGroup(NoticeMessages$DispatchGroupNotice.GroupInfo groupInfo) {
            copyOnWrite();
            ((NoticeMessages$DispatchGroupNotice) this.instance).mergeGroup(groupInfo);
            return this;
        }

        public DispatchGroupNoticeBuilder setDispatchType(DispatchType type) {
            copyOnWrite();
            ((NoticeMessages$DispatchGroupNotice) this.instance).setDispatchType(type);
            return this;
        }

        public DispatchGroupNoticeBuilder setDispatchTypeValue(int value) {
            copyOnWrite();
            ((NoticeMessages$DispatchGroupNotice) this.instance).setDispatchTypeValue(value);
            return this;
        }

        public DispatchGroupNoticeBuilder setGroup(NoticeMessages$DispatchGroupNotice.GroupInfo groupInfo) {
            copyOnWrite();
            ((NoticeMessages$DispatchGroupNotice) this.instance).setGroup(groupInfo);
            return this;
        }

        public DispatchGroupNoticeBuilder setGroupId(long groupId) {
            copyOnWrite();
            ((NoticeMessages$DispatchGroupNotice) this.instance).setGroupId(groupId);
            return this;
        }

        private DispatchGroupNoticeBuilder() {
            super(NoticeMessages$DispatchGroupNotice.DEFAULT_INSTANCE);
        }

        public DispatchGroupNoticeBuilder setGroup(NoticeMessages$DispatchGroupNotice.GroupInfo.GroupInfoBuilder groupInfoBuilder) {
            copyOnWrite();
            ((NoticeMessages$DispatchGroupNotice) this.instance).setGroup(groupInfoBuilder.build());
            return this;
        }
    }

    public enum DispatchType implements Internal.EnumLite {
        DISPATCH_TYPE_UNSPECIFIED(0),
        DISPATCH_TYPE_NEW(1),
        DISPATCH_TYPE_OLD(2),
        UNRECOGNIZED(-1);
        
        public static final int DISPATCH_TYPE_NEW_VALUE = 1;
        public static final int DISPATCH_TYPE_OLD_VALUE = 2;
        public static final int DISPATCH_TYPE_UNSPECIFIED_VALUE = 0;
        private static final Internal.EnumLiteMap<DispatchType> internalValueMap;
        private final int value;

        static {
            internalValueMap = new Internal.EnumLiteMap<DispatchType>() {
                @Override
                public DispatchType findValueByNumber(int number) {
                    return DispatchType.forNumber(number);
                }
            };
        }

        public static final class DispatchTypeVerifier implements Internal.EnumVerifier {
            public static final Internal.EnumVerifier INSTANCE;

            static {
                INSTANCE = new DispatchTypeVerifier();
            }

            private DispatchTypeVerifier() {
            }

            @Override // com.google.protobuf.Internal.EnumVerifier
            public boolean isInRange(int number) {
                return DispatchType.forNumber(number) != null;
            }
        }

        private DispatchType(int value) {
            this.value = value;
        }

        @Deprecated
        public static DispatchType valueOf(int number) {
            return forNumber(number);
        }

        public static DispatchType forNumber(int number) {
            if (number == 0) {
                return DISPATCH_TYPE_UNSPECIFIED;
            }
            if (number == 1) {
                return DISPATCH_TYPE_NEW;
            }
            if (number != 2) {
                return null;
            }
            return DISPATCH_TYPE_OLD;
        }

        public static Internal.EnumLiteMap<DispatchType> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return DispatchTypeVerifier.INSTANCE;
        }

        @Override // com.google.protobuf.Internal.EnumLite
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
    }

    public static final class GroupInfo extends GeneratedMessageLite<GroupInfo, GroupInfo.GroupInfoBuilder> {
        private static final GroupInfo DEFAULT_INSTANCE;
        public static final int ID_FIELD_NUMBER = 1;
        private static volatile Parser<GroupInfo> PARSER = null;
        public static final int TIME_FIELD_NUMBER = 3;
        public static final int USER_INFOS_FIELD_NUMBER = 4;
        private long id_;
        private Timestamp time_;
        private Internal.ProtobufList<UserInfo> userInfos_ = emptyProtobufList();
        private GroupInfo() {

        }

        private void addAllUserInfos(Iterable<? extends UserInfo> iterable) {
            ensureUserInfosIsMutable();
            AbstractMessageLite.addAll(iterable, this.userInfos_);
        }

        private void addUserInfos(UserInfo userInfo) {
            userInfo.getClass();
            ensureUserInfosIsMutable();
            this.userInfos_.add(userInfo);
        }

        private void clearId() {
            this.id_ = 0;
        }

        private void clearTime() {
            this.time_ = null;
        }

        private void clearUserInfos() {
            this.userInfos_ = emptyProtobufList();
        }

        private void ensureUserInfosIsMutable() {
            if (!this.userInfos_.isModifiable()) {
                this.userInfos_ = GeneratedMessageLite.mutableCopy(this.userInfos_);
            }
        }

        public static GroupInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private void mergeTime(Timestamp time) {
            time.getClass();
            Timestamp current = this.time_;
            if (current == null || current == Timestamp.getDefaultInstance()) {
                this.time_ = time;
            } else {
                this.time_ = Timestamp.newBuilder(this.time_).mergeFrom(time).buildPartial();
            }
        }

        public static GroupInfoBuilder newBuilder() {
            return (GroupInfoBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static GroupInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static GroupInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Parser<GroupInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void removeUserInfos(int index) {
            ensureUserInfosIsMutable();
            this.userInfos_.remove(index);
        }

        private void setId(long id) {
            this.id_ = id;
        }

        private void setTime(Timestamp time) {
            time.getClass();
            this.time_ = time;
        }

        private void setUserInfos(int index, UserInfo userInfo) {
            userInfo.getClass();
            ensureUserInfosIsMutable();
            this.userInfos_.set(index, userInfo);
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GroupInfo();
                case NEW_BUILDER:
                    return new GroupInfoBuilder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0004\u0003\u0000\u0001\u0000\u0001\u0003\u0003\t\u0004\u001b", new Object[]{"id_", "time_", "userInfos_", UserInfo.class});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<GroupInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (GroupInfo.class) {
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

        public long getId() {
            return this.id_;
        }

        public Timestamp getTime() {
            Timestamp time = this.time_;
            return time == null ? Timestamp.getDefaultInstance() : time;
        }

        public UserInfo getUserInfos(int index) {
            return this.userInfos_.get(index);
        }

        public int getUserInfosCount() {
            return this.userInfos_.size();
        }

        public List<UserInfo> getUserInfosList() {
            return this.userInfos_;
        }

        public UserInfoOrBuilder getUserInfosOrBuilder(int index) {
            return this.userInfos_.get(index);
        }

        public List<? extends UserInfoOrBuilder> getUserInfosOrBuilderList() {
            return this.userInfos_;
        }

        public boolean hasTime() {
            return this.time_ != null;
        }

        public static GroupInfoBuilder newBuilder(GroupInfo groupInfo) {
            return (GroupInfoBuilder) DEFAULT_INSTANCE.createBuilder(groupInfo);
        }

        public static GroupInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static GroupInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }

        public static GroupInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        private void addUserInfos(int index, UserInfo userInfo) {
            userInfo.getClass();
            ensureUserInfosIsMutable();
            this.userInfos_.add(index, userInfo);
        }

        public static GroupInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GroupInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GroupInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GroupInfo parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static GroupInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static GroupInfo parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GroupInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static final class GroupInfoBuilder extends GeneratedMessageLite.Builder<GroupInfo, GroupInfoBuilder> {
            public GroupInfoBuilder addAllUserInfos(Iterable<? extends UserInfo> iterable) {
                copyOnWrite();
                ((GroupInfo) this.instance).addAllUserInfos(iterable);
                return this;
            }

            public GroupInfoBuilder addUserInfos(UserInfo userInfo) {
                copyOnWrite();
                ((GroupInfo) this.instance).addUserInfos(userInfo);
                return this;
            }

            public GroupInfoBuilder clearId() {
                copyOnWrite();
                ((GroupInfo) this.instance).clearId();
                return this;
            }

            public GroupInfoBuilder clearTime() {
                copyOnWrite();
                ((GroupInfo) this.instance).clearTime();
                return this;
            }

            public GroupInfoBuilder clearUserInfos() {
                copyOnWrite();
                ((GroupInfo) this.instance).clearUserInfos();
                return this;
            }

            public long getId() {
                return this.instance.getId();
            }

            public Timestamp getTime() {
                return this.instance.getTime();
            }

            public UserInfo getUserInfos(int index) {
                return this.instance.getUserInfos(index);
            }

            public int getUserInfosCount() {
                return this.instance.getUserInfosCount();
            }

            public List<UserInfo> getUserInfosList() {
                return Collections.unmodifiableList(((GroupInfo) this.instance).getUserInfosList());
            }

            public boolean hasTime() {
                return this.instance.hasTime();
            }

            public GroupInfoBuilder mergeTime(Timestamp time) {
                copyOnWrite();
                ((GroupInfo) this.instance).mergeTime(time);
                return this;
            }

            public GroupInfoBuilder removeUserInfos(int index) {
                copyOnWrite();
                ((GroupInfo) this.instance).removeUserInfos(index);
                return this;
            }

            public GroupInfoBuilder setId(long id) {
                copyOnWrite();
                ((GroupInfo) this.instance).setId(id);
                return this;
            }

            public GroupInfoBuilder setTime(Timestamp time) {
                copyOnWrite();
                ((GroupInfo) this.instance).setTime(time);
                return this;
            }

            public GroupInfoBuilder setUserInfos(int index, UserInfo userInfo) {
                copyOnWrite();
                ((GroupInfo) this.instance).setUserInfos(index, userInfo);
                return this;
            }

            private GroupInfoBuilder() {
                super(GroupInfo.DEFAULT_INSTANCE);
            }

            public GroupInfoBuilder addUserInfos(int index, UserInfo userInfo) {
                copyOnWrite();
                ((GroupInfo) this.instance).addUserInfos(index, userInfo);
                return this;
            }

            public GroupInfoBuilder setTime(Timestamp.Builder timeBuilder) {
                copyOnWrite();
                ((GroupInfo) this.instance).setTime(timeBuilder.build());
                return this;
            }

            public GroupInfoBuilder setUserInfos(int index, UserInfo.UserInfoBuilder userInfoBuilder) {
                copyOnWrite();
                ((GroupInfo) this.instance).setUserInfos(index, userInfoBuilder.build());
                return this;
            }

            public GroupInfoBuilder addUserInfos(UserInfo.UserInfoBuilder userInfoBuilder) {
                copyOnWrite();
                ((GroupInfo) this.instance).addUserInfos(userInfoBuilder.build());
                return this;
            }

            public GroupInfoBuilder addUserInfos(int index, UserInfo.UserInfoBuilder userInfoBuilder) {
                copyOnWrite();
                ((GroupInfo) this.instance).addUserInfos(index, userInfoBuilder.build());
                return this;
            }
        }

        static {
            GroupInfo groupInfo = new GroupInfo();
            DEFAULT_INSTANCE = groupInfo;
            GeneratedMessageLite.registerDefaultInstance(GroupInfo.class, groupInfo);
        }
    }

    public static final class UserInfo extends GeneratedMessageLite<UserInfo, UserInfo.UserInfoBuilder> implements UserInfoOrBuilder {
        public static final int AVATAR_FIELD_NUMBER = 3;
        private static final UserInfo DEFAULT_INSTANCE;
        public static final int NICKNAME_FIELD_NUMBER = 2;
        private static volatile Parser<UserInfo> PARSER = null;
        public static final int UID_FIELD_NUMBER = 1;
        private String avatar_ = "";
        private String nickname_ = "";
        private long uid_;

        static {
            UserInfo userInfo = new UserInfo();
            DEFAULT_INSTANCE = userInfo;
            GeneratedMessageLite.registerDefaultInstance(UserInfo.class, userInfo);
        }

        private UserInfo() {

        }

        private void clearAvatar() {
            this.avatar_ = getDefaultInstance().getAvatar();
        }

        private void clearNickname() {
            this.nickname_ = getDefaultInstance().getNickname();
        }

        private void clearUid() {
            this.uid_ = 0;
        }

        public static UserInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static UserInfoBuilder newBuilder() {
            return (UserInfoBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static UserInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static UserInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Parser<UserInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setAvatar(String str) {
            str.getClass();
            this.avatar_ = str;
        }

        private void setAvatarBytes(ByteString bytes) {
            AbstractMessageLite.checkByteStringIsUtf8(bytes);
            this.avatar_ = bytes.toStringUtf8();
        }

        private void setNickname(String str) {
            str.getClass();
            this.nickname_ = str;
        }

        private void setNicknameBytes(ByteString bytes) {
            AbstractMessageLite.checkByteStringIsUtf8(bytes);
            this.nickname_ = bytes.toStringUtf8();
        }

        private void setUid(long uid) {
            this.uid_ = uid;
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new UserInfo();
                case NEW_BUILDER:
                    return new UserInfoBuilder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0003\u0002\u0208\u0003\u0208", new Object[]{"uid_", "nickname_", "avatar_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<UserInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (UserInfo.class) {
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

        @Override
        public String getAvatar() {
            return this.avatar_;
        }

        @Override
        public ByteString getAvatarBytes() {
            return ByteString.copyFromUtf8(this.avatar_);
        }

        @Override
        public String getNickname() {
            return this.nickname_;
        }

        @Override
        public ByteString getNicknameBytes() {
            return ByteString.copyFromUtf8(this.nickname_);
        }

        @Override
        public long getUid() {
            return this.uid_;
        }

        public static UserInfoBuilder newBuilder(UserInfo userInfo) {
            return (UserInfoBuilder) DEFAULT_INSTANCE.createBuilder(userInfo);
        }

        public static UserInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static UserInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }

        public static UserInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static UserInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static UserInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static UserInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static UserInfo parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static UserInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static UserInfo parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static UserInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static final class UserInfoBuilder extends GeneratedMessageLite.Builder<UserInfo, UserInfoBuilder> implements UserInfoOrBuilder {
            public UserInfoBuilder clearAvatar() {
                copyOnWrite();
                ((UserInfo) this.instance).clearAvatar();
                return this;
            }

            public UserInfoBuilder clearNickname() {
                copyOnWrite();
                ((UserInfo) this.instance).clearNickname();
                return this;
            }

            public UserInfoBuilder clearUid() {
                copyOnWrite();
                ((UserInfo) this.instance).clearUid();
                return this;
            }

            @Override // com.jj.qx.frontend.messages.NoticeMessages$DispatchGroupNotice.UserInfoOrBuilder
            public String getAvatar() {
                return this.instance.getAvatar();
            }

            @Override // com.jj.qx.frontend.messages.NoticeMessages$DispatchGroupNotice.UserInfoOrBuilder
            public ByteString getAvatarBytes() {
                return this.instance.getAvatarBytes();
            }

            @Override // com.jj.qx.frontend.messages.NoticeMessages$DispatchGroupNotice.UserInfoOrBuilder
            public String getNickname() {
                return this.instance.getNickname();
            }

            @Override // com.jj.qx.frontend.messages.NoticeMessages$DispatchGroupNotice.UserInfoOrBuilder
            public ByteString getNicknameBytes() {
                return this.instance.getNicknameBytes();
            }

            @Override // com.jj.qx.frontend.messages.NoticeMessages$DispatchGroupNotice.UserInfoOrBuilder
            public long getUid() {
                return this.instance.getUid();
            }

            public UserInfoBuilder setAvatar(String str) {
                copyOnWrite();
                ((UserInfo) this.instance).setAvatar(str);
                return this;
            }

            public UserInfoBuilder setAvatarBytes(ByteString bytes) {
                copyOnWrite();
                ((UserInfo) this.instance).setAvatarBytes(bytes);
                return this;
            }

            public UserInfoBuilder setNickname(String str) {
                copyOnWrite();
                ((UserInfo) this.instance).setNickname(str);
                return this;
            }

            public UserInfoBuilder setNicknameBytes(ByteString bytes) {
                copyOnWrite();
                ((UserInfo) this.instance).setNicknameBytes(bytes);
                return this;
            }

            public UserInfoBuilder setUid(long uid) {
                copyOnWrite();
                ((UserInfo) this.instance).setUid(uid);
                return this;
            }

            private UserInfoBuilder() {
                super(UserInfo.DEFAULT_INSTANCE);
            }
        }
    }

    public interface UserInfoOrBuilder {
        String getAvatar();

        ByteString getAvatarBytes();

        MessageLite getDefaultInstanceForType();

        String getNickname();

        ByteString getNicknameBytes();

        long getUid();

        boolean isInitialized();
    }
}
