package base.common.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * The app's view-model base: a main-thread scope that is cancelled when the view model is
 * cleared, after release().
 */
open class BaseViewModel : ViewModel() {
    val vmScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun uiScope(): CoroutineScope = vmScope

    /** Frees what the view model holds; runs when it is cleared. */
    open fun release() {
    }

    /** The tag under which this view model's requests are registered for cancelling. */
    fun requestTag(): String = javaClass.name + "@" + Integer.toHexString(System.identityHashCode(this))

    override fun onCleared() {
        release()
        vmScope.cancel()
        super.onCleared()
    }
}
