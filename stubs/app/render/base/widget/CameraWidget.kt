// Stand-in for the render library's CameraWidget (app.render.base), not available.
// This is a stand-in, not the library: a camera and renderer are not rebuilt. The local camera
// preview opens no camera, applies no beauty and draws nothing, children included.
// The Boolean flags are the library's; the stand-in does not use them.
package app.render.base.widget

import android.app.Activity
import com.abc.video.video_render.views.RenderSurfaceView
import com.abc.videorenderlib.video_render.RenderItemInfo

class CameraWidget(b1: Boolean, spec: RenderItemInfo, b2: Boolean, b3: Boolean, zorder: Int) : BaseWidget(spec, zorder) {

    fun attach(activity: Activity) {}

    fun switchCamera() {}

    fun setBeautyParams(params: Map<String, Float>) {}

    fun addChild(child: ImageWidget, surface: RenderSurfaceView.ScreenSurface) {}

    fun removeChild(child: ImageWidget, release: Boolean) {}
}
