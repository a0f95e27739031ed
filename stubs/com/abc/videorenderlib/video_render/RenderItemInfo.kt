// Stand-in for the video render library's RenderItemInfo (com.abc.videorenderlib), not available.
// This is a stand-in, not the library: the spec of a render widget, with the library's field
// names as the app writes them (a = kind, c = key the RenderManager finds the widget by,
// f = set for the local camera).
package com.abc.videorenderlib.video_render

class RenderItemInfo {
    @JvmField var a: RenderType? = null
    @JvmField var c: String? = null
    @JvmField var f: Boolean = false

    enum class RenderType { PlayerLink, LinkGL }
}
