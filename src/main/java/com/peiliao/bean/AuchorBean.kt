/*
 * A mutable card of one anchor or user profile; every field has a non-null default, so a fresh
 * instance can be read before it is filled.
 */
package com.peiliao.bean

/**
 * An anchor's or user's card.
 */
class AuchorBean {
    var uid: String = ""
    var nickname: String = ""
    var avatar: String = ""
    var age: Int = 0
    var gender: Int = 0
    var desc: String = ""
    var intimacy: Double = 0.0
    var isFollow: Boolean = false
    var isBlack: Boolean = false
    var online_status: Boolean = false
    var certified: Boolean = false
    var is_consistent: Boolean = false
    var is_bound_phone: Boolean = false
}
