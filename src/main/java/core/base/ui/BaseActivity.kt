package core.base.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import base.activity.stack.ActivityStack
import core.base.immerse.ImmerseConfig
import core.base.statusbar.StatusBarUtils

/**
 * The base of the app's screens: lays the content under a transparent status bar as
 * getImmersiveMode() asks, pads the content below the bar in TOP_BAR_IMMERSE when the screen
 * sets it, and keeps itself in the ActivityStack while alive.
 */
open class BaseActivity : AppCompatActivity() {
    private var defaultStatusBarColor = Color.BLACK

    open fun getImmersiveMode(): ImmerseConfig.Mode = ImmerseConfig.Mode.TOP_BAR_IMMERSE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStack.getInstance().add(this)
        defaultStatusBarColor = window.statusBarColor
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        fitContent()
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        fitContent()
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        fitContent()
    }

    private fun fitContent() {
        if (getImmersiveMode() != ImmerseConfig.Mode.TOP_BAR_IMMERSE) return
        val content = findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) ?: return
        content.setPadding(
            content.paddingLeft, StatusBarUtils.statusBarHeight(this),
            content.paddingRight, content.paddingBottom
        )
    }

    /**
     * true: the status bar is transparent over the content; false: it gets the theme's colour.
     */
    fun setTransparentStatus(transparent: Boolean) {
        window.statusBarColor = if (transparent) Color.TRANSPARENT else defaultStatusBarColor
    }

    override fun onDestroy() {
        ActivityStack.getInstance().remove(this)
        super.onDestroy()
    }
}
