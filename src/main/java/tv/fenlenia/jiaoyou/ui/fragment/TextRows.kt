package tv.fenlenia.jiaoyou.ui.fragment

import android.content.Context
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * The plain body of the list pages: a scrolling column of text rows, each tappable when given an action.
 */
class TextRows(context: Context) : ScrollView(context) {
    private val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(column)
    }

    fun clear() = column.removeAllViews()

    fun add(text: String, onClick: (() -> Unit)? = null) {
        column.addView(TextView(context).apply {
            this.text = text
            setPadding(32, 24, 32, 24)
            onClick?.let { action -> setOnClickListener { action() } }
        })
    }
}
