package app.pay.config;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class NoticeConfig extends
        GeneratedMessageLite<NoticeConfig, NoticeConfig.Builder> {
    private NoticeConfig() {
        noticeText_ = "";
    }

    public static final int NOTICE_TEXT_FIELD_NUMBER = 1;
    private String noticeText_;

    /**
     * <code>string notice_text = 1;</code>
     */
    public String getNoticeText() {
        return noticeText_;
    }

    /**
     * <code>string notice_text = 1;</code>
     */
    public ByteString getNoticeTextBytes() {
        return ByteString.copyFromUtf8(noticeText_);
    }

    /**
     * <code>string notice_text = 1;</code>
     */
    private void setNoticeText(
            String value) {
        value.getClass();

        noticeText_ = value;
    }

    /**
     * <code>string notice_text = 1;</code>
     */
    private void clearNoticeText() {

        noticeText_ = getDefaultInstance().getNoticeText();
    }

    /**
     * <code>string notice_text = 1;</code>
     */
    private void setNoticeTextBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        noticeText_ = value.toStringUtf8();

    }

    public static NoticeConfig parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NoticeConfig parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NoticeConfig parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NoticeConfig parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NoticeConfig parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NoticeConfig parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NoticeConfig parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static NoticeConfig parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NoticeConfig parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NoticeConfig parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NoticeConfig parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NoticeConfig parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(NoticeConfig prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<NoticeConfig, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>string notice_text = 1;</code>
         */
        public String getNoticeText() {
            return instance.getNoticeText();
        }

        /**
         * <code>string notice_text = 1;</code>
         */
        public ByteString getNoticeTextBytes() {
            return instance.getNoticeTextBytes();
        }

        /**
         * <code>string notice_text = 1;</code>
         */
        public Builder setNoticeText(
                String value) {
            copyOnWrite();
            instance.setNoticeText(value);
            return this;
        }

        /**
         * <code>string notice_text = 1;</code>
         */
        public Builder clearNoticeText() {
            copyOnWrite();
            instance.clearNoticeText();
            return this;
        }

        /**
         * <code>string notice_text = 1;</code>
         */
        public Builder setNoticeTextBytes(
                ByteString value) {
            copyOnWrite();
            instance.setNoticeTextBytes(value);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new NoticeConfig();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "noticeText_",
                };
                // Encoded field layout read by the protobuf runtime
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<NoticeConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (NoticeConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final NoticeConfig DEFAULT_INSTANCE;

    static {
        NoticeConfig defaultInstance = new NoticeConfig();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                NoticeConfig.class, defaultInstance);
    }

    public static NoticeConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<NoticeConfig> PARSER;

    public static Parser<NoticeConfig> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
