/*
 * Marital status picker: its rows come from the marray_state array, and each row's value is the
 * MarryStatusEnum number at the same index in VALUES.
 */
package app.client.main.ui.dialog

import com.jj.qx.frontend.common.Base.MarryStatusEnum
import jiaqing.jianjia.com.R

/**
 * Marital status picker: the marray_state rows, valued as their MarryStatusEnum numbers.
 */
class MarryStateDialog : ChooseDialog<Int, MarryStateDialog>() {
    /**
     * take(VALUES.size) keeps at most three rows, so each row index has a value in VALUES; a
     * five-row array would show only its first three.
     */
    override fun labels(): Array<String> =
        resources.getStringArray(R.array.marray_state).take(VALUES.size).toTypedArray()

    override fun valueOf(index: Int) = VALUES[index]

    companion object {
        const val TAG = "MarryStateDialog"
        private val VALUES = intArrayOf(
            MarryStatusEnum.MARRY_STATUS_SINGLE_VALUE,
            MarryStatusEnum.MARRY_STATUS_MARRIED_VALUE,
            MarryStatusEnum.MARRY_STATUS_DIVORCED_VALUE
        )
    }
}
