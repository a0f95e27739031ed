// Stand-in for the video render library's DisplayMode (com.abc.videorenderlib), not available.
// This is a stand-in, not the library: the scaling modes the app names.
package com.abc.videorenderlib.video_render

enum class DisplayMode {
    /** Fill the layout, cropping the picture (centre crop). */
    CLIP
}
