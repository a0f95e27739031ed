package app.client.main.ui.dialog

/**
 * Whether the user accepts dates.
 */
class DateAbleDialog : YesNoDialog<DateAbleDialog>() {
    companion object {
        const val TAG = "DateAbleDialog"
    }
}
