package core.lib.config

/**
 * The server-configured H5 pages of the Me tab.
 */
object UrlProvider {
    fun getWebViewUrl(): String = TODO("#11 Navigation, the main page and the Me tab work")

    fun getWalletUrl(): String = TODO("#11 Navigation, the main page and the Me tab work")

    fun getInviteUrl(): String = TODO("#11 Navigation, the main page and the Me tab work")
}
