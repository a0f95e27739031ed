package com.jj.qx.frontend.admin;

import com.google.protobuf.Internal;

public enum SnapShotNoticeOuterClass$SnapShotNoticeReq$LinkRole
    implements Internal.EnumLite {
  /**
   * <code>LINK_ROLE_UNSPECIFIED = 0;</code>
   */
  LINK_ROLE_UNSPECIFIED(0),
  /**
   * <code>LINK_ROLE_ANCHOR = 1;</code>
   */
  LINK_ROLE_ANCHOR(1),
  /**
   * <code>LINK_ROLE_CUSTOMER = 2;</code>
   */
  LINK_ROLE_CUSTOMER(2),
  /**
   * Stands for numbers with no named entry; its -1 is never a valid number to send, and forNumber
   * never returns it.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>LINK_ROLE_UNSPECIFIED = 0;</code>
   */
  public static final int LINK_ROLE_UNSPECIFIED_VALUE = 0;
  /**
   * <code>LINK_ROLE_ANCHOR = 1;</code>
   */
  public static final int LINK_ROLE_ANCHOR_VALUE = 1;
  /**
   * <code>LINK_ROLE_CUSTOMER = 2;</code>
   */
  public static final int LINK_ROLE_CUSTOMER_VALUE = 2;


  @Override
  public final int getNumber() {
    // Throws rather than return -1, so an unknown value cannot be written back as a number.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static SnapShotNoticeOuterClass$SnapShotNoticeReq$LinkRole valueOf(int value) {
    // Same result as forNumber, including null for unknown numbers.
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static SnapShotNoticeOuterClass$SnapShotNoticeReq$LinkRole forNumber(int value) {
    switch (value) {
      case 0: return LINK_ROLE_UNSPECIFIED;
      case 1: return LINK_ROLE_ANCHOR;
      case 2: return LINK_ROLE_CUSTOMER;
      // Any other number, including -1 and negatives, maps to null, not to UNRECOGNIZED; callers
      // must check for null.
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<SnapShotNoticeOuterClass$SnapShotNoticeReq$LinkRole>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final Internal.EnumLiteMap<
      SnapShotNoticeOuterClass$SnapShotNoticeReq$LinkRole> internalValueMap =
        new Internal.EnumLiteMap<SnapShotNoticeOuterClass$SnapShotNoticeReq$LinkRole>() {
          @Override
          public SnapShotNoticeOuterClass$SnapShotNoticeReq$LinkRole findValueByNumber(int number) {
            return SnapShotNoticeOuterClass$SnapShotNoticeReq$LinkRole.forNumber(number);
          }
        };

  public static Internal.EnumVerifier internalGetVerifier() {
    return LinkRoleVerifier.INSTANCE;
  }

  public static final class LinkRoleVerifier implements
       Internal.EnumVerifier {
    public static final Internal.EnumVerifier
         INSTANCE = new LinkRoleVerifier();

    private LinkRoleVerifier() {}

    @Override
    public boolean isInRange(int number) {
      // True only for 0, 1 and 2; for example, 3 or -1 gives false.
      return SnapShotNoticeOuterClass$SnapShotNoticeReq$LinkRole.forNumber(number) != null;
    }
  };

  private final int value;

  private SnapShotNoticeOuterClass$SnapShotNoticeReq$LinkRole(int value) {
    this.value = value;
  }
}
