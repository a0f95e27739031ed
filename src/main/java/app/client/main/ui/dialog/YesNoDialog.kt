package app.client.main.ui.dialog

/**
 * A yes/no picker; the value is 1 for 可以 and 2 for 不可以 (the YesNoEnum numbers).
 */
abstract class YesNoDialog<D : YesNoDialog<D>> : ChooseDialog<Int, D>() {
    override fun labels() = arrayOf("可以", "不可以")

    override fun valueOf(index: Int) = index + 1
}
