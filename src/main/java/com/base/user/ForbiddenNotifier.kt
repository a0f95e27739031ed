package com.base.user

import base.common.util.ToastUtils

/**
 * Tells the user that the other party of the call was banned. ToastUtils posts to the main thread,
 * so this may be called from any thread.
 */
object ForbiddenNotifier {
    fun show() {
        ToastUtils.show("对方因违规已被封禁，通话结束")
    }
}
