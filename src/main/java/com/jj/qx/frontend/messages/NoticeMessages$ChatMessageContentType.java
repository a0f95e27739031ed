/*
 * Maps the integer codes 0 through 7 for the kind of content a chat message carries to enum
 * constants, and maps them back. valueOf, the value map and the verifier all call the static
 * forNumber switch. A new code therefore needs a constant, a matching _VALUE field and a case in
 * that switch before any of them will see it. UNRECOGNIZED stands for any code outside the set,
 * and forNumber never returns it.
 */
package com.jj.qx.frontend.messages;

import com.google.protobuf.Internal;

/**
 * <pre>
 * 聊天消息内容类型
 * </pre>
 */
public enum NoticeMessages$ChatMessageContentType
        implements Internal.EnumLite {
    /**
     * <pre>
     * 未指定
     * </pre>
     *
     * <code>CHAT_MESSAGE_CONTENT_TYPE_UNSPECIFIED = 0;</code>
     */
    CHAT_MESSAGE_CONTENT_TYPE_UNSPECIFIED(0),
    /**
     * <pre>
     * 文本
     * </pre>
     *
     * <code>CHAT_MESSAGE_CONTENT_TYPE_TEXT = 1;</code>
     */
    CHAT_MESSAGE_CONTENT_TYPE_TEXT(1),
    /**
     * <pre>
     * 图片
     * </pre>
     *
     * <code>CHAT_MESSAGE_CONTENT_TYPE_IMAGE = 2;</code>
     */
    CHAT_MESSAGE_CONTENT_TYPE_IMAGE(2),
    /**
     * <pre>
     * 语音
     * </pre>
     *
     * <code>CHAT_MESSAGE_CONTENT_TYPE_VOICE = 3;</code>
     */
    CHAT_MESSAGE_CONTENT_TYPE_VOICE(3),
    /**
     * <pre>
     * 视频
     * </pre>
     *
     * <code>CHAT_MESSAGE_CONTENT_TYPE_VIDEO = 4;</code>
     */
    CHAT_MESSAGE_CONTENT_TYPE_VIDEO(4),
    /**
     * <pre>
     * 礼物
     * </pre>
     *
     * <code>CHAT_MESSAGE_CONTENT_TYPE_GIFT = 5;</code>
     */
    CHAT_MESSAGE_CONTENT_TYPE_GIFT(5),
    /**
     * <pre>
     * 链接
     * </pre>
     *
     * <code>CHAT_MESSAGE_CONTENT_TYPE_LINK = 6;</code>
     */
    CHAT_MESSAGE_CONTENT_TYPE_LINK(6),
    /**
     * <code>CHAT_MESSAGE_CONTENT_TYPE_INTIMACY = 7;</code>
     */
    CHAT_MESSAGE_CONTENT_TYPE_INTIMACY(7),
    /**
     * Holds -1 only as a marker: getNumber throws for it and forNumber(-1) returns null, so this
     * constant never round-trips through a number.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <pre>
     * 未指定
     * </pre>
     *
     * <code>CHAT_MESSAGE_CONTENT_TYPE_UNSPECIFIED = 0;</code>
     */
    public static final int CHAT_MESSAGE_CONTENT_TYPE_UNSPECIFIED_VALUE = 0;

    /**
     * <pre>
     * 文本
     * </pre>
     *
     * <code>CHAT_MESSAGE_CONTENT_TYPE_TEXT = 1;</code>
     */
    public static final int CHAT_MESSAGE_CONTENT_TYPE_TEXT_VALUE = 1;

    /**
     * <pre>
     * 图片
     * </pre>
     *
     * <code>CHAT_MESSAGE_CONTENT_TYPE_IMAGE = 2;</code>
     */
    public static final int CHAT_MESSAGE_CONTENT_TYPE_IMAGE_VALUE = 2;

    /**
     * <pre>
     * 语音
     * </pre>
     *
     * <code>CHAT_MESSAGE_CONTENT_TYPE_VOICE = 3;</code>
     */
    public static final int CHAT_MESSAGE_CONTENT_TYPE_VOICE_VALUE = 3;

    /**
     * <pre>
     * 视频
     * </pre>
     *
     * <code>CHAT_MESSAGE_CONTENT_TYPE_VIDEO = 4;</code>
     */
    public static final int CHAT_MESSAGE_CONTENT_TYPE_VIDEO_VALUE = 4;

    /**
     * <pre>
     * 礼物
     * </pre>
     *
     * <code>CHAT_MESSAGE_CONTENT_TYPE_GIFT = 5;</code>
     */
    public static final int CHAT_MESSAGE_CONTENT_TYPE_GIFT_VALUE = 5;

    /**
     * <pre>
     * 链接
     * </pre>
     *
     * <code>CHAT_MESSAGE_CONTENT_TYPE_LINK = 6;</code>
     */
    public static final int CHAT_MESSAGE_CONTENT_TYPE_LINK_VALUE = 6;

    /**
     * <code>CHAT_MESSAGE_CONTENT_TYPE_INTIMACY = 7;</code>
     */
    public static final int CHAT_MESSAGE_CONTENT_TYPE_INTIMACY_VALUE = 7;


    /**
     * Returns the code given to the constructor, for example 4 for
     * CHAT_MESSAGE_CONTENT_TYPE_VIDEO. That code must equal the matching _VALUE constant above.
     */
    @Override
    public final int getNumber() {
        // Throws instead of returning -1, so a caller cannot write the marker back out as if it
        // were a real code.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static NoticeMessages$ChatMessageContentType valueOf(int value) {
        // Gives the same result as forNumber, including null for unknown codes.
        return forNumber(value);
    }

    /**
     * Resolves by exact match: forNumber(5) returns CHAT_MESSAGE_CONTENT_TYPE_GIFT, while 8, -1 or
     * any other unlisted code returns null. Callers must handle that null or map it to
     * UNRECOGNIZED themselves.
     */
    public static NoticeMessages$ChatMessageContentType forNumber(int value) {
        switch (value) {
            case 0:
                return CHAT_MESSAGE_CONTENT_TYPE_UNSPECIFIED;
            case 1:
                return CHAT_MESSAGE_CONTENT_TYPE_TEXT;
            case 2:
                return CHAT_MESSAGE_CONTENT_TYPE_IMAGE;
            case 3:
                return CHAT_MESSAGE_CONTENT_TYPE_VOICE;
            case 4:
                return CHAT_MESSAGE_CONTENT_TYPE_VIDEO;
            case 5:
                return CHAT_MESSAGE_CONTENT_TYPE_GIFT;
            case 6:
                return CHAT_MESSAGE_CONTENT_TYPE_LINK;
            case 7:
                return CHAT_MESSAGE_CONTENT_TYPE_INTIMACY;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<NoticeMessages$ChatMessageContentType>
            internalGetValueMap() {
        // Returns one shared, stateless map that is created once when the class loads.
        return internalValueMap;
    }
    /**
     * Adapts forNumber to the Internal.EnumLiteMap interface, so lookups through this map return
     * null for exactly the codes forNumber rejects.
     */
    private static final Internal.EnumLiteMap<
            NoticeMessages$ChatMessageContentType> internalValueMap =
              new Internal.EnumLiteMap<NoticeMessages$ChatMessageContentType>() {
                @Override
                public NoticeMessages$ChatMessageContentType findValueByNumber(int number) {
                  return NoticeMessages$ChatMessageContentType.forNumber(number);
                }
              };

    public static Internal.EnumVerifier internalGetVerifier() {
      // Hands out the single shared verifier instead of building one on each call.
      return ContentTypeVerifier.INSTANCE;
    }

    /**
     * Answers range checks by trying forNumber. The private constructor keeps INSTANCE as the only
     * object of this class.
     */
    public static final class ContentTypeVerifier implements
            Internal.EnumVerifier {
      public static final Internal.EnumVerifier INSTANCE =
          new ContentTypeVerifier();

      private ContentTypeVerifier() {}

      @Override
      public boolean isInRange(int number) {
        // True only for codes 0 to 7: isInRange(7) is true, while isInRange(-1) is false even
        // though UNRECOGNIZED carries -1.
        return NoticeMessages$ChatMessageContentType.forNumber(number) != null;
      }
    };

    /**
     * The code fixed for each constant, read only through getNumber.
     */
    private final int value;

    private NoticeMessages$ChatMessageContentType(int value) {
        this.value = value;
    }
}
