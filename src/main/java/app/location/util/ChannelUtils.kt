/*
 * Reads the distribution channel name from the app's manifest meta-data.
 */
package app.location.util

import android.content.Context
import android.content.pm.PackageManager

/** Channel name = manifest meta-data UMENG_CHANNEL ("official" when absent). */
object ChannelUtils {
    fun getChannelName(context: Context): String =
        try {
            // A failed lookup, a missing meta-data bundle or a missing key all give null, so the
            // default applies.
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.get("UMENG_CHANNEL")?.toString()
        } catch (e: Exception) {
            null
        } ?: "official"
}
