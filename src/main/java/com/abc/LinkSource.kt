/*
 * Names how a call was started: default, matching, dispatch or system dial.
 */
package com.abc

/**
 * 通话的发起方式
 */
enum class LinkSource {
    TYPE_DEFAULT_DIAL,
    TYPE_MATCHING_DIAL,
    TYPE_DISPATCH_DIAL,
    TYPE_SYSTEM_DIAL
}
