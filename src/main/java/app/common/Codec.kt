package app.common

import android.util.Base64

/**
 * The text form of the binary payload of an IM custom element: a serialized protobuf Any in
 * Base64.
 */
object Codec {
    /** Throws IllegalArgumentException on text that is not Base64. */
    fun decode(text: String): ByteArray {
        return Base64.decode(text, Base64.DEFAULT)
    }
}
