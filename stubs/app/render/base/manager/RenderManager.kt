// Stand-in for the render library's RenderManager (app.render.base), not available.
// This is a stand-in, not the library: a renderer is not rebuilt, so nothing is drawn. It keeps
// the widgets placed on a surface, by their spec key, so that a screen rebuilt later finds and
// reuses them; thread-safe, as widgets are also added from a background thread.
package app.render.base.manager

import android.graphics.Rect
import app.render.base.widget.BaseWidget
import com.abc.video.video_render.views.RenderSurfaceView
import com.abc.videorenderlib.video_render.DisplayMode

object RenderManager {
    private val widgets = HashMap<String, BaseWidget>()

    @Synchronized
    fun addWidget(widget: BaseWidget, surface: RenderSurfaceView.ScreenSurface, layout: Rect, mode: DisplayMode) {
        widget.spec?.c?.let { widgets[it] = widget }
    }

    fun updateLayout(widget: BaseWidget, layout: Rect, surface: RenderSurfaceView.ScreenSurface, mode: DisplayMode) {}

    @Synchronized
    fun findWidget(key: String): BaseWidget? = widgets[key]

    @Synchronized
    fun removeWidget(widget: BaseWidget?, release: Boolean) {
        widgets.values.remove(widget ?: return)
    }

    @Synchronized
    fun releaseAll(release: Boolean) {
        widgets.clear()
    }
}
