/*
 * Implements all three TextWatcher callbacks as no-ops, so subclasses override only the ones they
 * need.
 */
package core.base.ui

import android.text.Editable
import android.text.TextWatcher

/**
 * 空实现的 TextWatcher，按需覆写
 */
open class TextWatcherAdapter : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
