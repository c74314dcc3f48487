package app.location.util

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Permission check (requests: RxPermissions stand-in of the cities helper). */
object PermissionUtils {
    fun hasAllPermissions(permissions: Array<String>, activity: Activity): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }
}
