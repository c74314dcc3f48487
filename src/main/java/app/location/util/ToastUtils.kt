package app.location.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.blankj.utilcode.util.Utils

/** The one toast helper: a short Toast on the main thread. */
object ToastUtils {
    fun show(msg: CharSequence?) {
        // Null or empty text shows no toast at all.
        if (msg.isNullOrEmpty()) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show()
        } else {
            // Toast has to be shown from a Looper thread, so calls from other threads are
            // re-posted to the main looper.
            Handler(Looper.getMainLooper()).post { show(msg) }
        }
    }
}

fun String.toast() = ToastUtils.show(this)
