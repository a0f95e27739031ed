package com.abc.linkmicservice

/**
 * Layers of the render widgets on a surface, bottom first.
 */
enum class WidgetZorder {
    BottomVideo,
    TopVideo
}
