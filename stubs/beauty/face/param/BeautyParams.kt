// Stand-in for the camera face-beauty parameters (beauty.face.param), not available.
// This is a stand-in, not the beauty SDK: the default parameter names and values, all Double,
// that the app hands to the (stand-in) camera widget, which applies none.
package beauty.face.param

object BeautyParams {
    fun getDefaultFaceBeautyMap(): Map<String, Any> = mapOf(
        "blur_level" to 4.0,
        "color_level" to 0.3,
        "red_level" to 0.3
    )
}
