package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.common.user.UserInfo
import base.common.viewmodel.BaseViewModel

class NicknameViewModel : BaseViewModel() {
    /**
     * Seeded once from the cached nickname when created.
     */
    val nicknameLive = MutableLiveData<String>().apply {
        value = UserInfo.getNickname()
    }
    /**
     * Seeded from the stored avatar, then set by an avatar upload.
     */
    private val avatarUrl = MutableLiveData<String>().apply {
        value = UserInfo.getAvatar()
    }
    fun getAvatarUrl(): LiveData<String> = avatarUrl

    companion object
}
