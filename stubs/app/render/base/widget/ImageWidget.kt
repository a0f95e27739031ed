// Stand-in for the render library's ImageWidget (app.render.base), not available.
// This is a stand-in, not the library: a still picture over the camera, drawn by nothing here.
// The Boolean flags are the library's; the stand-in does not use them.
package app.render.base.widget

import android.graphics.Bitmap

class ImageWidget(bitmap: Bitmap, b1: Boolean, b2: Boolean, b3: Boolean, b4: Boolean, zorder: Int) :
    BaseWidget(null, zorder) {

    fun setSubZorder(z: Int) {}
}
