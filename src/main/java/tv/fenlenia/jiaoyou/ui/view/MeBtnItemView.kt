/*
 * Builds a horizontal row once, at construction: a title read from the XML android:text attribute,
 * and a detail view whose text callers read and set through detailText.
 */
package tv.fenlenia.jiaoyou.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of the Me page: the title (android:text) on the left, a detail text on the right.
 */
class MeBtnItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val detailView = TextView(context)

    var detailText: String
        get() = detailView.text.toString()
        set(value) {
            detailView.text = value
        }

    init {
        gravity = Gravity.CENTER_VERTICAL
        // Only android.R.attr.text is requested, so index 0 of the typed array is that attribute;
        // the array is recycled right after the read.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        val titleView = TextView(context).apply { text = a.getText(0) }
        a.recycle()
        // Zero width with weight 1 gives the title all the space the detail view leaves, which
        // pushes the detail to the right edge.
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(detailView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
