/*
 * Single-method interface for an action run through execute().
 */
package app.view.gesture

interface GestureAction {
    fun execute()
}
