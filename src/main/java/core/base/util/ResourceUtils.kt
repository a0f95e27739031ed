/*
 * Resolves string resources through the application context.
 */
package core.base.util

import androidx.annotation.StringRes
import core.base.app.AppInfo

object ResourceUtils {
    fun getString(@StringRes id: Int, vararg args: Any): String {
        val context = AppInfo.getContext()
        // Without arguments the plain getString is used, so no format pass runs on the text.
        return if (args.isEmpty()) context.getString(id) else context.getString(id, *args)
    }
}
