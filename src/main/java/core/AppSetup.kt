/*
 * Holds one volatile app-start flag, written through setFlag.
 */
package core

/**
 * 应用启动标记：启动页创建时置为 false
 */
object AppSetup {
    @Volatile
    private var flag = false

    fun setFlag(flag: Boolean) {
        this.flag = flag
    }
}
