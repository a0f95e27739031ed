/*
 * Checks and requests runtime permissions for two fixed sets, the start-up set and the
 * camera-and-storage set. Each request first drops the permissions already held, reporting success
 * at once when none is missing, and otherwise asks for only the missing ones through a one-shot
 * launcher and reports the combined answer to the Callback.
 */
package core.ui.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * Runtime permission checks and requests.
 */
class PermissionHelper {
    /**
     * Every method has an empty default, so an implementer overrides only the ones its request can
     * reach.
     */
    interface Callback {
        /** The start-up permissions are being asked for. */
        fun onRequest() {}

        /** Some start-up permission was refused. */
        fun onRejected() {}

        fun onGranted() {}

        fun onDenied() {}
    }

    /**
     * A null activity counts as not granted.
     */
    fun hasPermission(activity: Activity?, permission: String): Boolean =
        activity != null && ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Asks for the start-up permissions that are missing: onRequest when prompting, then
     * onRejected if any is refused or onGranted when all are held.
     */
    fun requestPermissions(activity: ComponentActivity, cb: Callback) {
        // Example: with CAMERA held and RECORD_AUDIO missing, only RECORD_AUDIO is asked for;
        // onRequest is skipped when nothing is missing.
        val missing = STARTUP.filter { !hasPermission(activity, it) }
        if (missing.isEmpty()) {
            cb.onGranted()
            return
        }
        cb.onRequest()
        ask(activity, missing) { granted -> if (granted) cb.onGranted() else cb.onRejected() }
    }

    /**
     * Asks for the camera and storage permissions: onGranted or onDenied.
     */
    fun request(activity: ComponentActivity, cb: Callback) {
        val missing = cameraAndStorage().filter { !hasPermission(activity, it) }
        if (missing.isEmpty()) {
            cb.onGranted()
            return
        }
        ask(activity, missing) { granted -> if (granted) cb.onGranted() else cb.onDenied() }
    }

    private fun ask(activity: ComponentActivity, permissions: List<String>, done: (Boolean) -> Unit) {
        // The key ties the registration to this helper instance and this list of permissions.
        val key = "permission_" + System.identityHashCode(this) + "_" + permissions.hashCode()
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        // Registered on the registry without a lifecycle owner, so it can be launched at any time
        // but must be unregistered by hand, which the result callback does first.
        launcher = activity.activityResultRegistry.register(
            key, ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            // An empty result counts as a refusal, and one refused permission fails the whole
            // request.
            done(result.isNotEmpty() && result.values.all { it })
        }
        launcher.launch(permissions.toTypedArray())
    }

    private companion object {
        val STARTUP = listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        /**
         * From API 33, reading images takes READ_MEDIA_IMAGES in place of READ_EXTERNAL_STORAGE.
         */
        fun cameraAndStorage(): List<String> = if (Build.VERSION.SDK_INT >= 33) {
            listOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            listOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }
}
