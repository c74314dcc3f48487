package app.location.util

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Whether every one of the permissions is granted. */
object PermissionUtils {
    /**
     * Returns true for an empty array.
     */
    fun hasAllPermissions(permissions: Array<String>, activity: Activity): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }
}
