package com.peiliao.kotlin

/**
 * The state of a Resource.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
