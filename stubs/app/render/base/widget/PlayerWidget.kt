// Stand-in for the render library's PlayerWidget (app.render.base), not available.
// This is a stand-in, not the library: the remote user's video, drawn by nothing here.
// The Boolean flags are the library's; the stand-in does not use them.
package app.render.base.widget

import com.abc.videorenderlib.video_render.RenderItemInfo

class PlayerWidget(spec: RenderItemInfo, b1: Boolean, b2: Boolean, zorder: Int) : BaseWidget(spec, zorder) {
    /** The remote RTC user the widget plays: the spec's key. */
    val uid: String = spec.c ?: ""
}
