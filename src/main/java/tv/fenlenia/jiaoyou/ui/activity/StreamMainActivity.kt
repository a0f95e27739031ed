package tv.fenlenia.jiaoyou.ui.activity

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import jiaqing.jianjia.com.R

/**
 * The anchor's main screen: the main content with the speed-matching small window over it,
 * driven by an AnchorMatchingPage that follows this activity's lifecycle.
 */
class StreamMainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_anchor_match, null) as ViewGroup
        setContentView(root)
        lifecycle.addObserver(AnchorMatchingPage(this, root))
    }
}
