/*
 * A VideoView that plays one gift animation from a path or URL.
 */
package com.peiliao.imchat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * Plays a gift animation video.
 */
class VideoGiftPlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : VideoView(context, attrs) {
    /**
     * Replaces the current source; start() marks it to play once VideoView has prepared the new
     * source.
     */
    fun play(url: String) {
        setVideoPath(url)
        start()
    }
}
