package core.lib.api

/**
 * The H5 pages the app opens. H5_HOST is a placeholder host to be set for a deployment.
 */
object WebUrls {
    const val H5_HOST = "https://h5.example.com"
    const val MY_EVENTS_URL = "$H5_HOST/my/events"
    const val MY_PAGE_URL = "$H5_HOST/my/page"
    const val USER_AGREEMENT = "$H5_HOST/agreement/user"
    const val USER_PRIVATE_AGREEMENT = "$H5_HOST/agreement/privacy"
}
