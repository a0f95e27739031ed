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

public final class H5ButtonSettings extends
        GeneratedMessageLite<H5ButtonSettings, H5ButtonSettings.Builder> {
    private H5ButtonSettings() {
        h5Url_ = "";
    }

    public static final int IS_SHOW_BUTTON_FIELD_NUMBER = 1;
    private boolean isShowButton_;

    /**
     * <code>bool is_show_button = 1;</code>
     */
    public boolean getIsShowButton() {
        return isShowButton_;
    }

    /**
     * <code>bool is_show_button = 1;</code>
     */
    private void setIsShowButton(boolean value) {

        isShowButton_ = value;
    }

    /**
     * <code>bool is_show_button = 1;</code>
     */
    private void clearIsShowButton() {

        isShowButton_ = false;
    }

    public static final int H5_URL_FIELD_NUMBER = 2;
    private String h5Url_;

    /**
     * <code>string h5_url = 2;</code>
     */
    public String getH5Url() {
        return h5Url_;
    }

    /**
     * <code>string h5_url = 2;</code>
     */
    public ByteString getH5UrlBytes() {
        return ByteString.copyFromUtf8(h5Url_);
    }

    /**
     * <code>string h5_url = 2;</code>
     */
    private void setH5Url(
            String value) {
        value.getClass();

        h5Url_ = value;
    }

    /**
     * <code>string h5_url = 2;</code>
     */
    private void clearH5Url() {

        h5Url_ = getDefaultInstance().getH5Url();
    }

    /**
     * <code>string h5_url = 2;</code>
     */
    private void setH5UrlBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        h5Url_ = value.toStringUtf8();

    }

    public static H5ButtonSettings parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static H5ButtonSettings parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static H5ButtonSettings parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static H5ButtonSettings parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static H5ButtonSettings parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static H5ButtonSettings parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static H5ButtonSettings parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static H5ButtonSettings parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static H5ButtonSettings parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static H5ButtonSettings parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static H5ButtonSettings parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static H5ButtonSettings parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(H5ButtonSettings prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<H5ButtonSettings, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>bool is_show_button = 1;</code>
         */
        public boolean getIsShowButton() {
            return instance.getIsShowButton();
        }

        /**
         * <code>bool is_show_button = 1;</code>
         */
        public Builder setIsShowButton(boolean value) {
            copyOnWrite();
            instance.setIsShowButton(value);
            return this;
        }

        /**
         * <code>bool is_show_button = 1;</code>
         */
        public Builder clearIsShowButton() {
            copyOnWrite();
            instance.clearIsShowButton();
            return this;
        }

        /**
         * <code>string h5_url = 2;</code>
         */
        public String getH5Url() {
            return instance.getH5Url();
        }

        /**
         * <code>string h5_url = 2;</code>
         */
        public ByteString getH5UrlBytes() {
            return instance.getH5UrlBytes();
        }

        /**
         * <code>string h5_url = 2;</code>
         */
        public Builder setH5Url(
                String value) {
            copyOnWrite();
            instance.setH5Url(value);
            return this;
        }

        /**
         * <code>string h5_url = 2;</code>
         */
        public Builder clearH5Url() {
            copyOnWrite();
            instance.clearH5Url();
            return this;
        }

        /**
         * <code>string h5_url = 2;</code>
         */
        public Builder setH5UrlBytes(
                ByteString value) {
            copyOnWrite();
            instance.setH5UrlBytes(value);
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
                return new H5ButtonSettings();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "isShowButton_",
                        "h5Url_",
                };
                // Encoded field layout read by the protobuf runtime
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0007\u0002\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<H5ButtonSettings> parser = PARSER;
                if (parser == null) {
                    synchronized (H5ButtonSettings.class) {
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


    private static final H5ButtonSettings DEFAULT_INSTANCE;

    static {
        H5ButtonSettings defaultInstance = new H5ButtonSettings();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                H5ButtonSettings.class, defaultInstance);
    }

    public static H5ButtonSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<H5ButtonSettings> PARSER;

    public static Parser<H5ButtonSettings> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
