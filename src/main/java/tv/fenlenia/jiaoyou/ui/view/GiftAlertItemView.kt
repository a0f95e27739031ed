package tv.fenlenia.jiaoyou.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * The gift alert banner of a link room: one line of text.
 */
class GiftAlertItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs)
