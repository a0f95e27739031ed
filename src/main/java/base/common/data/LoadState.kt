package base.common.data

/**
 * The state of a paged load.
 */
sealed class LoadState {
    class Error(val message: String?) : LoadState()
}
