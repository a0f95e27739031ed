package app.client.main.ui.dialog

import jiaqing.jianjia.com.R

/**
 * Marital status picker: the marray_state rows, valued as the MarryStatusEnum numbers 6, 2 and 3.
 */
class MarryStateDialog : ChooseDialog<Int, MarryStateDialog>() {
    override fun labels(): Array<String> =
        resources.getStringArray(R.array.marray_state).take(VALUES.size).toTypedArray()

    override fun valueOf(index: Int) = VALUES[index]

    companion object {
        const val TAG = "MarryStateDialog"
        private val VALUES = intArrayOf(6, 2, 3)
    }
}
