package app.client.main.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A picker: a title, one list of choices and a confirm button. The confirm listener reads the
 * pick with selectedValue(); the first row is picked until the user picks another.
 */
abstract class ChooseDialog<V, D : ChooseDialog<V, D>> : DialogFragment() {
    private var confirmListener: View.OnClickListener? = null
    private var selected = 0

    /** The rows shown. */
    protected abstract fun labels(): Array<String>

    /** The value of row index. */
    protected abstract fun valueOf(index: Int): V

    @Suppress("UNCHECKED_CAST")
    fun withTitle(title: String): D {
        arguments = Bundle().apply { putString(KEY_TITLE, title) }
        return this as D
    }

    fun setOnConfirmListener(listener: View.OnClickListener) {
        confirmListener = listener
    }

    fun selectedValue(): V = valueOf(selected)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        selected = savedInstanceState?.getInt(KEY_SELECTED) ?: selected
        return AlertDialog.Builder(requireContext())
            .setTitle(arguments?.getString(KEY_TITLE))
            .setSingleChoiceItems(labels(), selected) { _, which -> selected = which }
            .setPositiveButton(android.R.string.ok) { d, _ ->
                confirmListener?.onClick((d as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
            }
            .create()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_SELECTED, selected)
    }

    private companion object {
        const val KEY_TITLE = "title"
        const val KEY_SELECTED = "selected"
    }
}
