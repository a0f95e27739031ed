package app.link.room

/**
 * Click handlers of the Me page, bound by fragment_me through its listener variable.
 */
interface MeClickListener {
    fun openChargeSettings()
    fun openWebView()
    fun openSayHello()
    fun requestCamera()
    fun openRechargePage()
    fun openWalletPage()
    fun openBrowseRecord()
    fun openFollowPage()
    fun openMyEvents()
    fun openAuthentication()
    fun openUserPage()
    fun copyUid()
    fun openInvitePage()
    fun openSettings()
    fun openMyPage()
    fun openPersonalPage()
}
