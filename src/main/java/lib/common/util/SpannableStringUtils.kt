/*
 * One SpannableStringBuilder is built up across calls, and start marks where the latest append
 * began.
 */
package lib.common.util

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan

/**
 * 分段拼接文本，setClickSpan 作用于最后追加的一段
 */
object SpannableStringUtils {
    fun getBuilder(text: CharSequence): Builder = Builder().append(text)

    class Builder {
        private val builder = SpannableStringBuilder()
        private var start = 0

        fun append(text: CharSequence): Builder {
            start = builder.length
            builder.append(text)
            return this
        }

        fun setClickSpan(span: ClickableSpan): Builder {
            // Example: getBuilder("Agree ").append("terms") leaves start at 6, so the span covers
            // characters 6 to 11; a second call with no append in between spans the same piece.
            builder.setSpan(span, start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return this
        }

        fun create(): CharSequence = builder
    }
}
