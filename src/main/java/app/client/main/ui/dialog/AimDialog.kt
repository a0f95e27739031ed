/*
 * Single-choice picker of dating aims from profile_aim_items; the value is the picked text.
 */
package app.client.main.ui.dialog

import jiaqing.jianjia.com.R

/**
 * 交友目的选择
 */
class AimDialog : TextChoiceDialog<AimDialog>(R.array.profile_aim_items) {
    companion object {
        const val TAG = "AimDialog"
    }
}
