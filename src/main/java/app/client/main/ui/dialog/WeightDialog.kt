package app.client.main.ui.dialog

/**
 * Weight picker, from 30 kg.
 */
class WeightDialog : MeasureDialog<WeightDialog>(30, 121, "kg") {
    companion object {
        const val TAG = "WeightDialog"
    }
}
