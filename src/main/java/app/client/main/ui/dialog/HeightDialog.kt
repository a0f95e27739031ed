package app.client.main.ui.dialog

/**
 * Height picker, from 140 cm.
 */
class HeightDialog : MeasureDialog<HeightDialog>(140, 81, "cm") {
    companion object {
        const val TAG = "HeightDialog"
    }
}
