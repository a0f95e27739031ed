package app.link.banner

/**
 * One banner of the Me page: its image and the page it opens.
 */
data class BannerItem(val image: String, val url: String)
