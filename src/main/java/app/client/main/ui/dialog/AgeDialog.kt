package app.client.main.ui.dialog

/**
 * Age picker: rows 18岁 upward; the value is the row index (age = row + 18).
 */
class AgeDialog : ChooseDialog<Int, AgeDialog>() {
    override fun labels() = Array(63) { "${it + 18}岁" }

    override fun valueOf(index: Int) = index

    companion object {
        const val TAG = "AgeDialog"
    }
}
