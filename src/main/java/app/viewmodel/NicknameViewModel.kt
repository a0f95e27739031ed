package app.viewmodel

import androidx.lifecycle.MutableLiveData
import base.common.user.UserInfo as UserPrefs
import base.common.viewmodel.BaseViewModel

class NicknameViewModel : BaseViewModel() {
    /**
     * Seeded once from the cached nickname when created.
     */
    val nicknameLive = MutableLiveData<String>().apply {
        value = UserPrefs.getNickname()
    }

    companion object
}
