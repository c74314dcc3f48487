// Replaces Anko (org.jetbrains.anko, not served): only the two members the app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView

/**
 * Readable here, while Anko's getter is a compile error.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

inline fun <reified T : Activity> Context.startActivity() = startActivity(Intent(this, T::class.java))
