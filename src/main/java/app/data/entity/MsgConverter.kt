package app.data.entity

import android.view.View

/**
 * A message that a MessageScheduler shows: it puts its content on each view it is shown on.
 */
interface MsgConverter {
    fun bind(view: View)
}
