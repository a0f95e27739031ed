package app.common

import java.util.Calendar

object DateUtils {
    /** True when the epoch-millisecond time falls on the current local calendar day. */
    fun isToday(timeMillis: Long): Boolean {
        val now = Calendar.getInstance()
        val time = Calendar.getInstance().apply { timeInMillis = timeMillis }
        return now.get(Calendar.YEAR) == time.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR)
    }
}
