package app.data.model

/**
 * A gallery tile: type 1 is an image, 2 a video (duration in seconds).
 */
class PhotoItem {
    var url: String = ""
    var status: Int = 0
    var type: Int = 1
    var isDefault: Boolean = false
    var duration: Int = 0
}
