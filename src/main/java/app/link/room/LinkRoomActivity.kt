package app.link.room

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.remote.user.RemoteUserData

/**
 * Hosts the call room for the remote user passed under "key_receiver".
 */
class LinkRoomActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, LinkRoomFragment().apply { arguments = intent.extras })
                .commit()
        }
    }

    companion object {
        const val KEY_RECEIVER = "key_receiver"

        /**
         * Opens the room for a call with remoteUser; its linkType says whether this side calls or
         * is called.
         */
        @JvmStatic
        fun start(context: Context, remoteUser: RemoteUserData) {
            val intent = Intent(context, LinkRoomActivity::class.java).putExtra(KEY_RECEIVER, remoteUser)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
