/*
 * Shows one centered line of text as the whole screen, opened through the router path on the
 * class; nothing on it reacts to taps.
 */
package tv.fenlenia.jiaoyou.ui.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import base.common.route.RoutePaths

/**
 * 青少年模式页：青少年模式下登录后只显示此页
 */
@Route(path = RoutePaths.TEENAGER_MODE)
class TeenagerModeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A bare TextView is the content view, so no layout file is inflated.
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            text = "青少年模式已开启"
        })
    }
}
