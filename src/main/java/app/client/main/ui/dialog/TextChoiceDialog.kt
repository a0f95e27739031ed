package app.client.main.ui.dialog

import androidx.annotation.ArrayRes

/**
 * A picker of the texts of a string-array; the value is the picked text.
 */
abstract class TextChoiceDialog<D : TextChoiceDialog<D>>(@ArrayRes private val items: Int) : ChooseDialog<String, D>() {
    override fun labels(): Array<String> = resources.getStringArray(items)

    override fun valueOf(index: Int): String = labels()[index]
}
