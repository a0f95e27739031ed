package core

import core.lib.api.WebUrls
import core.lib.utils.WebRouter

object RechargeHelper {
    /**
     * Opens the recharge page, tagged with the place it was opened from.
     */
    fun showRecharge(source: String) {
        WebRouter.create("${WebUrls.H5_HOST}/recharge?source=$source").showTitleBar(true).open()
    }
}
