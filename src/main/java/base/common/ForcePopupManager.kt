/*
 * Keeps a volatile on/off flag for the forced popup, which starts on.
 */
package base.common

/**
 * 强制弹窗的显示开关
 */
object ForcePopupManager {
    @Volatile
    private var visible: Boolean = true

    fun setVisible(visible: Boolean) {
        this.visible = visible
    }
}
