/*
 * Keeps a per-user recovering flag in SharedPreferences: get opens the preferences file for one
 * user id, and the Record it returns reads and writes the flag there.
 */
package core.common

import android.content.Context
import android.content.SharedPreferences
import core.base.app.AppInfo

/**
 * The persisted per-user matching record.
 */
object RecordHolder {
    fun get(userId: String): Record =
        Record(AppInfo.getContext().getSharedPreferences("matching_record_$userId", Context.MODE_PRIVATE))

    class Record(private val prefs: SharedPreferences) {
        /** Whether matching is being recovered after a call. */
        fun isRecovering(): Boolean = prefs.getBoolean(RECOVERING, false)

        fun setRecovering(recovering: Boolean) {
            // apply writes to disk in the background, and the new value can be read back at once.
            prefs.edit().putBoolean(RECOVERING, recovering).apply()
        }
    }

    private const val RECOVERING = "recovering"
}
