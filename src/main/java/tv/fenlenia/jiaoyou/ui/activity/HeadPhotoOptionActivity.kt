package tv.fenlenia.jiaoyou.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import base.common.event.EventCenter
import base.common.util.EventIds
import org.json.JSONObject

/**
 * Picks a photo with the options of a PhotoOptionConfig JSON; the result is posted on EventCenter
 * as (EventIds.uploadPhotoType(), album type, the picked photo's URI or null when none was picked).
 */
class HeadPhotoOptionActivity : AppCompatActivity() {
    private val pick = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val albumType = JSONObject(intent.getStringExtra(KEY_OPTION) ?: "{}").optInt("albumType")
        EventCenter.getInstance().post(EventIds.uploadPhotoType(), albumType, uri?.toString())
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) pick.launch("image/*")
    }

    companion object {
        private const val KEY_OPTION = "key_photo_option"

        @JvmStatic
        fun start(activity: Activity, optionJson: String) {
            activity.startActivity(Intent(activity, HeadPhotoOptionActivity::class.java).putExtra(KEY_OPTION, optionJson))
        }
    }
}
