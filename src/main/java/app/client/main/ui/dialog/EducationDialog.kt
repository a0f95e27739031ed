/*
 * Single-choice picker of education levels; the value is the picked profile_education_items text.
 */
package app.client.main.ui.dialog

import jiaqing.jianjia.com.R

/**
 * 学历选择
 */
class EducationDialog : TextChoiceDialog<EducationDialog>(R.array.profile_education_items) {
    companion object {
        const val TAG = "EducationDialog"
    }
}
