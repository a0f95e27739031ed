package core.base.immerse

/**
 * How a screen treats the status bar.
 */
object ImmerseConfig {
    enum class Mode {
        /** Content draws under a transparent status bar; the screen handles the top itself. */
        CUSTOM_IMMERSE,

        /** Transparent status bar, content (with its top bar) padded below it. */
        TOP_BAR_IMMERSE
    }
}
