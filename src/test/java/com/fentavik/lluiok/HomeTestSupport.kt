package com.fentavik.lluiok

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [cond] holds (the weather server answers on OkHttp threads). */
fun waitFor(cond: () -> Boolean) {
    // Fails through the final assertTrue after 10 s instead of returning silently.
    val end = System.currentTimeMillis() + 10_000
    while (!cond() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    // One last idle so work posted by the final condition check also runs before asserting.
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(cond())
}
