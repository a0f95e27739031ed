package core.lib.config

import core.lib.api.WebUrls

/**
 * The server-configured H5 pages of the Me tab, on the H5 host of WebUrls.
 */
object UrlProvider {
    fun getWebViewUrl(): String = "${WebUrls.H5_HOST}/help"

    fun getWalletUrl(): String = "${WebUrls.H5_HOST}/wallet"

    fun getInviteUrl(): String = "${WebUrls.H5_HOST}/invite"
}
