package app.pay.config;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PopNoticeConfig extends
        GeneratedMessageLite<PopNoticeConfig, PopNoticeConfig.Builder> {
    private PopNoticeConfig() {
    }

    public static final int IS_POP_NOTICE_FIELD_NUMBER = 1;
    private boolean isPopNotice_;

    /**
     * <code>bool is_pop_notice = 1;</code>
     */
    public boolean getIsPopNotice() {
        return isPopNotice_;
    }

    /**
     * <code>bool is_pop_notice = 1;</code>
     */
    private void setIsPopNotice(boolean value) {

        isPopNotice_ = value;
    }

    /**
     * <code>bool is_pop_notice = 1;</code>
     */
    private void clearIsPopNotice() {

        isPopNotice_ = false;
    }

    public static PopNoticeConfig parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PopNoticeConfig parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PopNoticeConfig parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PopNoticeConfig parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PopNoticeConfig parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PopNoticeConfig parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PopNoticeConfig parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PopNoticeConfig parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PopNoticeConfig parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PopNoticeConfig parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PopNoticeConfig parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PopNoticeConfig parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(PopNoticeConfig prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<PopNoticeConfig, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>bool is_pop_notice = 1;</code>
         */
        public boolean getIsPopNotice() {
            return instance.getIsPopNotice();
        }

        /**
         * <code>bool is_pop_notice = 1;</code>
         */
        public Builder setIsPopNotice(boolean value) {
            copyOnWrite();
            instance.setIsPopNotice(value);
            return this;
        }

        /**
         * <code>bool is_pop_notice = 1;</code>
         */
        public Builder clearIsPopNotice() {
            copyOnWrite();
            instance.clearIsPopNotice();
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
                return new PopNoticeConfig();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "isPopNotice_",
                };
                // Encoded field layout read by the protobuf runtime
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<PopNoticeConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (PopNoticeConfig.class) {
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


    private static final PopNoticeConfig DEFAULT_INSTANCE;

    static {
        PopNoticeConfig defaultInstance = new PopNoticeConfig();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                PopNoticeConfig.class, defaultInstance);
    }

    public static PopNoticeConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<PopNoticeConfig> PARSER;

    public static Parser<PopNoticeConfig> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
