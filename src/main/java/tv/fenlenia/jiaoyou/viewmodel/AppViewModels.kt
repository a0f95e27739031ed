/*
 * Returns the LoginViewModel held by the given owner's store, creating it on the first request.
 */
package tv.fenlenia.jiaoyou.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

object AppViewModels {
    fun getLoginViewModel(owner: ViewModelStoreOwner): LoginViewModel =
        ViewModelProvider(owner)[LoginViewModel::class.java]
}
