// Stand-in for the video render library's BaseOgreLayer (com.abc.video), not available.
// This is a stand-in, not the library: a render layer that draws nothing.
package com.abc.video.video_render.widget.ogre

open class BaseOgreLayer
