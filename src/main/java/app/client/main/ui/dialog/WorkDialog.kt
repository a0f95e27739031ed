/*
 * Occupation picker from profile_job_items. newInstance stores the title as an argument and
 * returns the dialog, ready to show.
 */
package app.client.main.ui.dialog

import jiaqing.jianjia.com.R

/**
 * 职业选择
 */
class WorkDialog : TextChoiceDialog<WorkDialog>(R.array.profile_job_items) {
    companion object {
        const val TAG = "WorkDialog"

        @JvmStatic
        fun newInstance(title: String): WorkDialog = WorkDialog().withTitle(title)
    }
}
