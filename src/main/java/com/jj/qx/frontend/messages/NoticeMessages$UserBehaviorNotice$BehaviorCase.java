/*
 * Names which behavior case is set by number: 10, 11 and 12 map to LOGIN, IM and LINK, and 0 means
 * none is set. There is no UNRECOGNIZED constant, so getNumber never throws.
 */
package com.jj.qx.frontend.messages;

public enum NoticeMessages$UserBehaviorNotice$BehaviorCase {
    LOGIN(10),
    IM(11),
    LINK(12),
    BEHAVIOR_NOT_SET(0);
    
    private final int value;

    private NoticeMessages$UserBehaviorNotice$BehaviorCase(int value) {
        this.value = value;
    }

    @Deprecated
    public static NoticeMessages$UserBehaviorNotice$BehaviorCase valueOf(int number) {
        return forNumber(number);
    }

    public static NoticeMessages$UserBehaviorNotice$BehaviorCase forNumber(int number) {
        if (number == 0) {
            return BEHAVIOR_NOT_SET;
        }
        if (number == 10) {
            return LOGIN;
        }
        if (number == 11) {
            return IM;
        }
        // Any number other than 0, 10, 11 or 12, such as 13, returns null.
        if (number != 12) {
            return null;
        }
        return LINK;
    }

    public int getNumber() {
        return this.value;
    }
}
