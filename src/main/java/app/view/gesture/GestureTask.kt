/*
 * Single-method interface for a task started through run().
 */
package app.view.gesture

interface GestureTask {
    fun run()
}
