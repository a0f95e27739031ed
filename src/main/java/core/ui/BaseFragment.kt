package core.ui

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {
    /**
     * True when a late callback must not touch this fragment: it is not added, is detached or
     * being removed, its activity is gone or finishing, or it has no view.
     */
    fun isFragmentInvalid(): Boolean {
        val host = activity
        return !isAdded || isDetached || isRemoving || host == null || host.isFinishing || view == null
    }
}
