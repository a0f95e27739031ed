/*
 * Callback that receives the double-tapped view, which may be null.
 */
package app.view.gesture

import android.view.View

/**
 * 双击事件监听
 */
interface DoubleTapListener {
     fun onDoubleTap(view: View?)
}
