package tv.fenlenia.jiaoyou.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Picks, crops and uploads a photo with the options of a PhotoOptionConfig JSON; the result is
 * posted on EventCenter as (EventIds.uploadPhotoType(), album type, uploaded URL or null).
 */
class HeadPhotoOptionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TODO("#10 Profile, intro, account-cancellation and base-profile jobs work")
    }

    companion object {
        private const val KEY_OPTION = "key_photo_option"

        @JvmStatic
        fun start(activity: Activity, optionJson: String) {
            activity.startActivity(Intent(activity, HeadPhotoOptionActivity::class.java).putExtra(KEY_OPTION, optionJson))
        }
    }
}
