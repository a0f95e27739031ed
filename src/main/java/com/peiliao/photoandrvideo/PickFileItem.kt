package com.peiliao.photoandrvideo

import java.io.Serializable

/**
 * 选中的一个图片或视频文件
 */
data class PickFileItem(
    val path: String,
    val isVideo: Boolean = false,
    val duration: Long = 0
) : Serializable
