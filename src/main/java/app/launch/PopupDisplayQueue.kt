/*
 * Shows app popups one at a time in priority order. Entries wait in one shared deque sorted by
 * level, highest first; the head is the popup being shown or about to be shown, and dispatch turns
 * it into a page route or a dialog according to its type. A dialog's dismiss listener calls
 * removeFirst, which drops the head and dispatches the next one. Entries whose params do not match
 * their type are removed at dispatch, and the next head is tried.
 */
package app.launch

import android.app.Activity
import android.content.DialogInterface

import base.activity.stack.ActivityStack
import base.common.config.AppConfig
import base.common.dialog.BaseDialog
import base.common.dialog.TeenagerDialog
import base.common.route.RoutePaths
import base.common.util.MainHandler
import base.common.util.LogUtils
import base.common.util.router.PageRouter

import app.gateway.model.ForceUpgradeInfo
import app.gateway.model.UpgradeInfo

import app.launch.upgrade.ForceUpgradeDialog
import app.launch.upgrade.ForceUpgradeListener
import app.launch.upgrade.UpgradeDialog
import app.launch.upgrade.UpgradeListener

object PopupDisplayQueue {

    /**
     * As a data class, an entry is matched by value when removed: of two entries with equal type,
     * level, params and isDisplay, the one nearer the head is removed. isDisplay is set once
     * dispatch has shown or scheduled the entry.
     */
    data class PopupData(
        val type: Int,
        val level: Int,
        val params: Any? = null,
        var isDisplay: Boolean = false
    )

    private val queue = ArrayDeque<PopupData>()

    /**
     * An entry added to an empty queue becomes the head and is dispatched at once; otherwise
     * insertToQueue places it by level and dispatches it only if it lands at index 0.
     */
    fun enqueue(data: PopupData) {
        if (queue.isEmpty()) {
            val msg = "add-isEmpty():data.type=" + data.type + "," +
                    "data.level=" + data.level
            LogUtils.e("PopupDisplayQueue", msg)
            queue.add(data)
            dispatch(data)
        } else {
            val msg = "add-isNotEmpty():data.type=" + data.type + "," +
                    "data.level=" + data.level
            LogUtils.e("PopupDisplayQueue", msg)
            insertToQueue(data)
        }
    }

    /**
     * Drops every entry, including a displayed head, without touching any dialog on screen.
     */
    fun clear() {
        queue.clear()
        LogUtils.e("PopupDisplayQueue", "clear:" + queue.size)
    }

    fun dispatch(data: PopupData) {
        when (data.type) {
            2 -> {
                // The entry is marked displayed after navigating, and nothing in this object
                // removes it afterwards, so it stays at the head until removeFirst or clear is
                // called.
                if (data.params is PageRouter) {
                    val router = data.params
                    router.setSingleTop(true).navigate()
                    data.isDisplay = true
                } else {
                    // An entry of this type without a PageRouter is dropped without showing, and
                    // the next head, if not yet shown, is shown instead.
                    remove(data)
                    dispatchHead()
                }
            }

            3 -> {
                val upgradeInfo = data.params
                // UpgradeInfo shows only when the force flag is not true (false or null);
                // ForceUpgradeInfo shows only when it is true. Any mismatch drops the entry and
                // shows the next head.
                if (upgradeInfo is UpgradeInfo && (AppConfig.isForceUpgrade() != true)) {
                    // The dialog is posted to MainHandler with a delay of 500, while isDisplay is
                    // set at once, so a dispatchHead in the meantime does not schedule it a second
                    // time.
                    MainHandler.postDelayed({
                        runUpgradeDialog(upgradeInfo)
                    }, 500)
                    data.isDisplay = true
                } else if (upgradeInfo is ForceUpgradeInfo && (AppConfig.isForceUpgrade() == true)) {
                    MainHandler.postDelayed({
                        runForceUpgrade(upgradeInfo)
                    }, 500)
                    data.isDisplay = true
                } else {
                    remove(data)
                    dispatchHead()
                }
            }

            // Type 1 always schedules the teenager dialog. Type values with no branch fall through
            // the when and are neither shown nor removed.
            1 -> {
                MainHandler.postDelayed({
                    runTeenagerDialog()
                }, 500)
                data.isDisplay = true
            }
        }
    }

    // Keeps the queue ordered by level, highest first; a new head is shown at once
    fun insertToQueue(data: PopupData) {
        val size = queue.size
        // The new entry goes before the first entry with a strictly lower level, so entries of
        // equal level keep arrival order. With levels [5, 3, 3], level 4 lands at index 1 and
        // waits; level 6 lands at index 0 and is dispatched at once; level 3 finds no lower entry
        // and is appended.
        for (i in 0..<size) {
            if (queue[i].level < data.level) {
                queue.add(i, data)
                val msg = "insertToQueue:index=" + i + ",data.type=" + data.type +
                        "," + "data.level=" + data.level
                LogUtils.e("PopupDisplayQueue", msg)
                if (i == 0) {
                    dispatch(data)
                }
                return
            }
        }
        LogUtils.e(
            "PopupDisplayQueue",
            "insertToQueue:size=" + queue.size + ",data.type=" + data.type + "," + "data.level=" + data.level
        )
        queue.add(data)
    }

    fun remove(data: PopupData) {
        queue.remove(data)
    }

    /**
     * Each dialog's dismiss listener calls this, which drops the head and then dispatches the new
     * head if it is not yet displayed.
     */
    fun removeFirst() {
        LogUtils.e("PopupDisplayQueue", "removeFirst")
        queue.removeFirst()
        dispatchHead()
    }

    /**
     * A head already marked displayed is skipped, so dispatch is not repeated for it; an empty
     * queue does nothing.
     */
    private fun dispatchHead() {
        val element = queue.firstOrNull()
        if ((element != null) && (!element.isDisplay)) {
            dispatch(element)
        }
    }

    private fun onForceUpgradeDismissed(dialog: DialogInterface?) {
        removeFirst()
    }

    private fun onUpgradeDismissed(dialog: DialogInterface?) {
        removeFirst()
    }

    private fun runUpgradeDialog(upgradeInfo: UpgradeInfo) {
        showUpgradeDialog(upgradeInfo)
    }

    private fun runTeenagerDialog() {
        showTeenagerDialog()
    }

    private fun onTeenagerDismissed(dialog: DialogInterface?) {
        removeFirst()
    }

    private fun runForceUpgrade(forceUpgradeInfo: ForceUpgradeInfo) {
        showForceUpgradeDialog(forceUpgradeInfo)
    }

    // Skips the permission activity when it is on top
    fun getTopActivity(): Activity? {
        var topActivity = ActivityStack.getInstance().currentActivity()
        var name = topActivity?.javaClass?.simpleName
        if (name == "PermissionActivity") {
            val list = ActivityStack.getInstance().getActivities()
            // Takes the entry before the last one in getActivities(). getOrNull gives null when
            // fewer than two activities are held, and the show methods then return without a
            // dialog.
            val lastIndex = list.size - 2
            topActivity = list.getOrNull(lastIndex)
        }
        return topActivity
    }

    fun showForceUpgradeDialog(forceUpgradeInfo: ForceUpgradeInfo) {
        val topActivity = getTopActivity() ?: return
        val forceUpgrade =
            ForceUpgradeDialog.newInstance(topActivity, forceUpgradeInfo)
        LogUtils.d("PopupDisplayQueue", "upgradedialog-activity:" + topActivity.javaClass.simpleName)
        forceUpgrade?.setUpgradeListener(ForceUpgradeListener)
        forceUpgrade?.setOnDismissListener(PopupDisplayQueue::onForceUpgradeDismissed)
        forceUpgrade?.show()
    }

    fun showUpgradeDialog(upgradeInfo: UpgradeInfo) {
        val topActivity = getTopActivity() ?: return
        val upgradeDialog =
            UpgradeDialog.newInstance(topActivity, upgradeInfo)
        LogUtils.d("PopupDisplayQueue", "upgradedialog-activity:" + topActivity.javaClass.simpleName)
        upgradeDialog?.setUpgradeListener(UpgradeListener)
        upgradeDialog?.setOnDismissListener(PopupDisplayQueue::onUpgradeDismissed)
        upgradeDialog?.show()
    }

    fun showTeenagerDialog() {
        val topActivity = getTopActivity() ?: return
        val dialog = TeenagerDialog(topActivity)
        LogUtils.d("PopupDisplayQueue", "teenagerdialog-activity:" + topActivity.javaClass.simpleName)
        // This listener moves the queue forward when the dialog closes, unless onConfirm clears it
        // first.
        dialog.setActionListener(TeenagerDialogListener(dialog))
        dialog.setDismissListener(DialogInterface.OnDismissListener { dialog: DialogInterface? ->
            PopupDisplayQueue.onTeenagerDismissed(
                dialog
            )
        })
        dialog.showDialog()
    }

    class TeenagerDialogListener(private val dialog: TeenagerDialog) : BaseDialog.OnActionListener {
        override fun onResult(o: Any?) {
        }

        /**
         * Cancel dismisses with the dismiss listener still set, so removeFirst runs.
         */
        override fun onCancel() {
            this.dialog.dismissDialog()
        }

        /**
         * Clearing the dismiss listener before dismissing means removeFirst is not called, so the
         * teenager entry stays at the head while the teenager-mode page opens as single top
         * without animation.
         */
        override fun onConfirm() {
            this.dialog.setDismissListener(null)
            this.dialog.dismissDialog()
            PageRouter.build(RoutePaths.TEENAGER_MODE).setSingleTop(true).setAnimate(false).navigate()
        }
    }
}
