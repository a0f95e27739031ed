package app.client.main.ui.model

import org.json.JSONObject

/**
 * Options of the photo picker: which page asked, whether the photo is cropped and whether several
 * may be picked.
 */
class PhotoOptionConfig(val albumType: Int, val needCrop: Boolean, val multiSelect: Boolean) {
    fun toJson(): String = JSONObject()
        .put("albumType", albumType)
        .put("needCrop", needCrop)
        .put("multiSelect", multiSelect)
        .toString()
}
