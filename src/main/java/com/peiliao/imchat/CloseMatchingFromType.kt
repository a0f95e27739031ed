package com.peiliao.imchat

/**
 * Why the quick-match waiting window was closed.
 */
enum class CloseMatchingFromType {
    BEAUTY_SETTING_TYPE,
    USER_CLOSE_TYPE,
    LOCAL_REMOTE_STATUS_ERROR,
    NET_WORK_TYPE
}
