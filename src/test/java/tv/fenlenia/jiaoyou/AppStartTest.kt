/*
 * Finds the launcher activity from the package manager instead of naming it, builds it with
 * Robolectric under native graphics, and collects the visible texts of its window and of the
 * latest dialog's window. The texts are printed and both windows are drawn into one 720×1280 PNG.
 * The test asserts only that the Application is a BaseApplication and that a dialog is showing.
 */
package tv.fenlenia.jiaoyou

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import testing.idle

/**
 * The start command (README): the backend replacement starts, then Robolectric launches the manifest's
 * launcher activity with the Application class; what the first screen shows is printed and saved as
 * target/start-screen.png. On a fresh install that is the splash with the privacy-policy dialog.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun launcherShowsSplashWithPrivacyDialog() {
        Backend.start()
        val app = RuntimeEnvironment.getApplication()
        // The !! fails the test if the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        idle()

        // Null when no dialog was shown; listOfNotNull then keeps only the activity's window.
        val dialog = ShadowDialog.getLatestDialog()
        val windows = listOfNotNull(activity.window.decorView, dialog?.window?.decorView)
        val texts = windows.flatMap { texts(it) }
        println("Started: ${activity.javaClass.name}" + (dialog?.let { " with ${it.javaClass.simpleName}" } ?: ""))
        texts.forEach { println("  shows: $it") }
        save(windows, File("target/start-screen.png"))

        assertTrue(app is BaseApplication)
        assertTrue(dialog != null && dialog.isShowing)
    }

    private fun texts(view: View): List<String> = when {
        // An invisible or gone view hides its whole subtree, and blank texts are dropped.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun save(windows: List<View>, file: File) {
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (window in windows) {
            // The width is fixed at 720 and the height may be up to 1280, so each window is laid
            // out at its own height.
            window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST))
            window.layout(0, 0, 720, window.measuredHeight)
            canvas.save()
            // Centres each window vertically: a dialog 400 px tall is drawn at (1280 − 400) / 2 =
            // 440, and a full-height window at 0. The activity is drawn first and the dialog over
            // it.
            canvas.translate(0f, ((1280 - window.measuredHeight) / 2).toFloat().coerceAtLeast(0f))
            window.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: ${file.absolutePath}")
    }
}
