package com.peiliao.kotlin

/**
 * The status of a load result.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
