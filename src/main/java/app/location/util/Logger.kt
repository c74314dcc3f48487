package app.location.util

import android.util.Log

/** Debug log (tag "weather"). */
object Logger {
    fun d(msg: String?) {
        // A null message is logged as the text "null".
        Log.d("weather", msg ?: "null")
    }
}
