/*
 * Route path strings for opening pages by path.
 */
package base.common.route

object RoutePaths {
    /** 青少年模式页 */
    const val TEENAGER_MODE = "/app/TeenagerModeActivity"
}
