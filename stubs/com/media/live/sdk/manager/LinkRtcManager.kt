// Stand-in for the live-media SDK's LinkRtcManager (com.media.live.sdk), not available.
// This is a stand-in, not the SDK: a media engine is not rebuilt. It holds the engine attached
// for the current link; the frames drawn into the plug-flow texture are sent nowhere.
package com.media.live.sdk.manager

import android.graphics.SurfaceTexture

object LinkRtcManager {
    /** The app's RTC engine wrapper for the current link. */
    private var engine: Any? = null

    fun attach(engine: Any) {
        this.engine = engine
    }

    fun attachPlugFlow(texture: SurfaceTexture, width: Int, height: Int, frameRate: Int) {}
}
