package core.common

/**
 * The call detail of a link prepare id, fetched ahead so that the link room shows it at once.
 */
object PrepareDetailDataCaches {
    fun cache(prepareId: Long) {
        TODO("#14 Anchor speed matching works")
    }
}
