/*
 * A title bar built in code: a "返回" text on the left finishes the hosting activity, and a centred
 * title is changed with setTitle. The activity is found by unwrapping the view's context, because
 * a view's context may be a ContextWrapper around the activity rather than the activity itself.
 */
package com.peiliao.views

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * 标题栏：左侧返回关闭所在页面，中间标题
 */
class TopBarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val titleView = TextView(context)

    init {
        val back = TextView(context)
        back.text = "返回"
        back.gravity = Gravity.CENTER
        back.setPadding(32, 0, 32, 0)
        back.setTextColor(Color.parseColor("#333333"))
        back.setOnClickListener { findActivity()?.finish() }
        addView(back, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START))
        titleView.textSize = 17f
        titleView.setTextColor(Color.parseColor("#333333"))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    /**
     * Walks the baseContext chain until an Activity appears; it returns null when the chain ends
     * without one, and the back click then does nothing.
     */
    private fun findActivity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }
}
