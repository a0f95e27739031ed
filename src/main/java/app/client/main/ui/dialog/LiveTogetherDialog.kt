package app.client.main.ui.dialog

/**
 * Whether the user accepts living together before marriage.
 */
class LiveTogetherDialog : YesNoDialog<LiveTogetherDialog>() {
    companion object {
        const val TAG = "LiveTogetherDialog"
    }
}
