/*
 * Single-choice picker of monthly income ranges; the value is the picked
 * profile_month_income_items text.
 */
package app.client.main.ui.dialog

import jiaqing.jianjia.com.R

/**
 * 月收入选择
 */
class MonthIncomeDialog : TextChoiceDialog<MonthIncomeDialog>(R.array.profile_month_income_items) {
    companion object {
        const val TAG = "MonthIncomeDialog"
    }
}
