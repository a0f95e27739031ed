// Stand-in for the render library's widget base type (app.render.base), not available.
// This is a stand-in, not the library: a renderer is not rebuilt, so widgets draw nothing.
// A widget with a spec is kept by RenderManager under the spec's key.
package app.render.base.widget

import com.abc.videorenderlib.video_render.RenderItemInfo

open class BaseWidget(internal val spec: RenderItemInfo?, zorder: Int)
