package com.abc.imchatui

/**
 * Size and frame rate of the video a link sends and forwards.
 */
object Constant {
    const val videoWidth = 720
    const val videoHeight = 1280
    const val videoFrameRate = 15
}
