package com.abc.linkmicservice

/**
 * Layers of the children drawn over a camera widget.
 */
enum class CameraWidgetSubZorder {
    CameraPreviewImage
}
