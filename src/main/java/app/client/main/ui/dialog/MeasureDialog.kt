package app.client.main.ui.dialog

import base.common.user.UserInfo
import jiaqing.jianjia.com.R

/**
 * A picker of whole measures from first upward; the value is the row index. When the user may
 * keep it secret, row 0 is the secret row and the measures start at row 1.
 */
abstract class MeasureDialog<D : MeasureDialog<D>>(
    private val first: Int,
    private val count: Int,
    private val unit: String
) : ChooseDialog<Int, D>() {
    override fun labels(): Array<String> {
        val measures = List(count) { "${first + it}$unit" }
        return if (UserInfo.isSecretSelectable()) {
            (listOf(getString(R.string.edit_select_secret)) + measures).toTypedArray()
        } else {
            measures.toTypedArray()
        }
    }

    override fun valueOf(index: Int) = index
}
