package tv.fenlenia.jiaoyou.ui.activity

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.link.room.MyFragment
import jiaqing.jianjia.com.R

/**
 * The main screen: the main content (the Me tab) with the anchor's speed-matching small window
 * over it, driven by an AnchorMatchingPage that follows this activity's lifecycle.
 */
class StreamMainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_anchor_match, null) as ViewGroup
        setContentView(root)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.main_fragment_id, MyFragment.newInstance(null)).commit()
        }
        lifecycle.addObserver(AnchorMatchingPage(this, root))
    }
}
