package com.abc

/**
 * Call state. RemoteUserData.linkType holds the value, which is also read back as an index into
 * values(), so each value equals its ordinal; UNRECOGNIZED comes last.
 */
enum class LinkType(val value: Int) {
    TYPE_LINK_CALL(0),
    TYPE_LINK_WAIT_ANSWER(1),
    TYPE_LINK_LINKING(2),
    TYPE_LINK_LINKED(3),
    TYPE_LINK_QUIT(4),
    UNRECOGNIZED(-1)
}
