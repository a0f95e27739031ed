/*
 * Converts between the integer codes 0 through 7 that name the scene a chat message was sent from
 * and their enum constants. Each number-based entry point (valueOf, the value map and the
 * verifier) delegates to forNumber, so that switch, the constants and the _VALUE fields must list
 * the same codes. UNRECOGNIZED is a marker for codes outside the set; it has no usable number and
 * is never produced by forNumber.
 */
package com.jj.qx.frontend.messages;

import com.google.protobuf.Internal;

/**
 * <pre>
 * 聊天消息场景
 * </pre>
 */
public enum NoticeMessages$ChatMessageScene
        implements Internal.EnumLite {
    /**
     * <pre>
     * 未指定
     * </pre>
     *
     * <code>CHAT_MESSAGE_SCENE_UNSPECIFIED = 0;</code>
     */
    CHAT_MESSAGE_SCENE_UNSPECIFIED(0),
    /**
     * <pre>
     * 打招呼
     * </pre>
     *
     * <code>CHAT_MESSAGE_SCENE_SAY_HELLO = 1;</code>
     */
    CHAT_MESSAGE_SCENE_SAY_HELLO(1),
    /**
     * <pre>
     * 调度
     * </pre>
     *
     * <code>CHAT_MESSAGE_SCENE_DISPATCH_TYPE_NEW = 2;</code>
     */
    CHAT_MESSAGE_SCENE_DISPATCH_TYPE_NEW(2),
    /**
     * <pre>
     * 调度
     * </pre>
     *
     * <code>CHAT_MESSAGE_SCENE_DISPATCH_TYPE_OLD = 3;</code>
     */
    CHAT_MESSAGE_SCENE_DISPATCH_TYPE_OLD(3),
    /**
     * <pre>
     * 快捷消息
     * </pre>
     *
     * <code>CHAT_MESSAGE_SCENE_QUICK_MESSAGE = 4;</code>
     */
    CHAT_MESSAGE_SCENE_QUICK_MESSAGE(4),
    /**
     * <pre>
     * 个人主页打招呼
     * </pre>
     *
     * <code>CHAT_MESSAGE_SCENE_SAY_HELLO_PERSONAL_PAGE = 5;</code>
     */
    CHAT_MESSAGE_SCENE_SAY_HELLO_PERSONAL_PAGE(5),
    /**
     * <pre>
     * 礼物
     * </pre>
     *
     * <code>CHAT_MESSAGE_SCENE_GIFT = 6;</code>
     */
    CHAT_MESSAGE_SCENE_GIFT(6),
    /**
     * <pre>
     * 链接
     * </pre>
     *
     * <code>CHAT_MESSAGE_SCENE_LINK = 7;</code>
     */
    CHAT_MESSAGE_SCENE_LINK(7),
    /**
     * Carries -1 only to satisfy the constructor: getNumber rejects this constant, and
     * forNumber(-1) gives null rather than this value.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <pre>
     * 未指定
     * </pre>
     *
     * <code>CHAT_MESSAGE_SCENE_UNSPECIFIED = 0;</code>
     */
    public static final int CHAT_MESSAGE_SCENE_UNSPECIFIED_VALUE = 0;

    /**
     * <pre>
     * 打招呼
     * </pre>
     *
     * <code>CHAT_MESSAGE_SCENE_SAY_HELLO = 1;</code>
     */
    public static final int CHAT_MESSAGE_SCENE_SAY_HELLO_VALUE = 1;

    /**
     * <pre>
     * 调度
     * </pre>
     *
     * <code>CHAT_MESSAGE_SCENE_DISPATCH_TYPE_NEW = 2;</code>
     */
    public static final int CHAT_MESSAGE_SCENE_DISPATCH_TYPE_NEW_VALUE = 2;

    /**
     * <pre>
     * 调度
     * </pre>
     *
     * <code>CHAT_MESSAGE_SCENE_DISPATCH_TYPE_OLD = 3;</code>
     */
    public static final int CHAT_MESSAGE_SCENE_DISPATCH_TYPE_OLD_VALUE = 3;

    /**
     * <pre>
     * 快捷消息
     * </pre>
     *
     * <code>CHAT_MESSAGE_SCENE_QUICK_MESSAGE = 4;</code>
     */
    public static final int CHAT_MESSAGE_SCENE_QUICK_MESSAGE_VALUE = 4;

    /**
     * <pre>
     * 个人主页打招呼
     * </pre>
     *
     * <code>CHAT_MESSAGE_SCENE_SAY_HELLO_PERSONAL_PAGE = 5;</code>
     */
    public static final int CHAT_MESSAGE_SCENE_SAY_HELLO_PERSONAL_PAGE_VALUE = 5;

    /**
     * <pre>
     * 礼物
     * </pre>
     *
     * <code>CHAT_MESSAGE_SCENE_GIFT = 6;</code>
     */
    public static final int CHAT_MESSAGE_SCENE_GIFT_VALUE = 6;

    /**
     * <pre>
     * 链接
     * </pre>
     *
     * <code>CHAT_MESSAGE_SCENE_LINK = 7;</code>
     */
    public static final int CHAT_MESSAGE_SCENE_LINK_VALUE = 7;


    /**
     * Returns the stored code, for example 5 for CHAT_MESSAGE_SCENE_SAY_HELLO_PERSONAL_PAGE. That
     * code must agree with the _VALUE constant of the same name.
     */
    @Override
    public final int getNumber() {
        // Refuses the marker, so -1 cannot be emitted where a real scene code is expected.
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
    public static NoticeMessages$ChatMessageScene valueOf(int value) {
        // Same lookup as forNumber, with null for unlisted codes.
        return forNumber(value);
    }

    /**
     * Exact-match lookup: forNumber(2) returns CHAT_MESSAGE_SCENE_DISPATCH_TYPE_NEW and
     * forNumber(3) returns CHAT_MESSAGE_SCENE_DISPATCH_TYPE_OLD. Any code above 7 or below 0
     * returns null, which callers must check before use.
     */
    public static NoticeMessages$ChatMessageScene forNumber(int value) {
        switch (value) {
            case 0:
                return CHAT_MESSAGE_SCENE_UNSPECIFIED;
            case 1:
                return CHAT_MESSAGE_SCENE_SAY_HELLO;
            case 2:
                return CHAT_MESSAGE_SCENE_DISPATCH_TYPE_NEW;
            case 3:
                return CHAT_MESSAGE_SCENE_DISPATCH_TYPE_OLD;
            case 4:
                return CHAT_MESSAGE_SCENE_QUICK_MESSAGE;
            case 5:
                return CHAT_MESSAGE_SCENE_SAY_HELLO_PERSONAL_PAGE;
            case 6:
                return CHAT_MESSAGE_SCENE_GIFT;
            case 7:
                return CHAT_MESSAGE_SCENE_LINK;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<NoticeMessages$ChatMessageScene>
            internalGetValueMap() {
        // Always returns the same map object, built once during class initialization.
        return internalValueMap;
    }
    /**
     * Wraps forNumber as an Internal.EnumLiteMap, so findValueByNumber(9) returns null just as
     * forNumber(9) does.
     */
    private static final Internal.EnumLiteMap<
            NoticeMessages$ChatMessageScene> internalValueMap =
              new Internal.EnumLiteMap<NoticeMessages$ChatMessageScene>() {
                @Override
                public NoticeMessages$ChatMessageScene findValueByNumber(int number) {
                  return NoticeMessages$ChatMessageScene.forNumber(number);
                }
              };

    public static Internal.EnumVerifier internalGetVerifier() {
      // Returns the one shared verifier rather than allocating a new one.
      return SceneVerifier.INSTANCE;
    }

    /**
     * Checks codes by calling forNumber. The private constructor leaves INSTANCE as the sole
     * instance.
     */
    public static final class SceneVerifier implements
            Internal.EnumVerifier {
      public static final Internal.EnumVerifier INSTANCE =
          new SceneVerifier();

      private SceneVerifier() {}

      @Override
      public boolean isInRange(int number) {
        // True exactly for 0 through 7, so isInRange(8) and isInRange(-1) are both false.
        return NoticeMessages$ChatMessageScene.forNumber(number) != null;
      }
    };

    /**
     * Fixed per constant at construction and exposed only by getNumber.
     */
    private final int value;

    private NoticeMessages$ChatMessageScene(int value) {
        this.value = value;
    }
}
