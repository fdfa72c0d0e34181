package com.tools.app

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.tools.app.common.showToast

/**
 * Runtime permission requests through the Activity Result API.
 */
object PermissionTool {
    private var requestCount = 0

    /**
     * Asks for every permission not yet granted (each paired with the rationale shown to the user
     * when the system says one is due); [onGranted] runs once all of them are granted.
     */
    fun request(
        activity: FragmentActivity,
        permissions: Array<Pair<String, String>>,
        onGranted: () -> Unit
    ) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it.first) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            onGranted()
            return
        }
        // Rationale toasts show before the system dialog opens.
        missing.filter { ActivityCompat.shouldShowRequestPermissionRationale(activity, it.first) }
            .forEach { showToast(it.second) }
        // The result callback needs the launcher, which exists only once register returns.
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        // A launcher registered on the registry directly is not tied to a lifecycle, so the
        // callback unregisters it; requestCount keeps keys unique, e.g. permission_tool_0,
        // permission_tool_1.
        launcher = activity.activityResultRegistry.register(
            "permission_tool_${requestCount++}",
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher.unregister()
            // onGranted runs only when every requested permission comes back granted; otherwise
            // nothing is called.
            if (result.values.all { it }) onGranted()
        }
        launcher.launch(missing.map { it.first }.toTypedArray())
    }
}
