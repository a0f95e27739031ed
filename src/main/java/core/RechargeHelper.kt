package core

object RechargeHelper {
    /**
     * Opens the recharge page, tagged with the place it was opened from.
     */
    fun showRecharge(source: String) {
        TODO("#11 Navigation, the main page and the Me tab work")
    }
}
