package tv.fenlenia.jiaoyou.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import app.link.room.MyFragment
import app.main.anchor.viewmodel.MatchingViewModel
import base.common.user.UserInfo
import jiaqing.jianjia.com.R

/**
 * The main screen: the main content (the Me tab) with the anchor's speed-matching small window
 * over it, driven by an AnchorMatchingPage that follows this activity's lifecycle, and the entry
 * that opens video or voice matching, automatic when its switch is on (shown to anchors only).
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
        if (!UserInfo.isAnchor()) root.findViewById<View>(R.id.ll_matching_entry).visibility = View.GONE
        val auto = root.findViewById<CheckBox>(R.id.cb_auto_matching)
        root.findViewById<View>(R.id.btn_video_matching).setOnClickListener { MatchingViewModel.get().openMatching(true, auto.isChecked) }
        root.findViewById<View>(R.id.btn_voice_matching).setOnClickListener { MatchingViewModel.get().openMatching(false, auto.isChecked) }
    }
}
