// Stand-in for the video render library's RenderSurfaceView (com.abc.video), not available.
// This is a stand-in, not the library: a renderer is not rebuilt. A plain View that draws
// nothing; its screen surface is there while the view is attached to a window, as the GL
// surface would be, and null before that.
package com.abc.video.video_render.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

class RenderSurfaceView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /** The surface render widgets are placed on. */
    class ScreenSurface internal constructor(val view: RenderSurfaceView)

    private val surface = ScreenSurface(this)

    fun getScreenSurface(): ScreenSurface? = if (isAttachedToWindow) surface else null
}
