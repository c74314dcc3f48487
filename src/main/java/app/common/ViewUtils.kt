/*
 * Kotlin extension helpers for views and activities: typed click listeners, color lookup from
 * resources, hiding the keyboard, and resolving theme attributes to resource ids.
 */
package app.common

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat

/**
 * The cast is unchecked, but it holds because the listener only ever receives the view it was set
 * on.
 */
fun <V : View> V.click(block: (V) -> Unit) = setOnClickListener { block(it as V) }

fun Activity.attachGroup(viewGroup: ViewGroup, padding: Int = 0) {
}

fun Context.colorOf(resId: Int): Int = ContextCompat.getColor(this, resId)

fun View.colorOf(resId: Int): Int = context.colorOf(resId)

/**
 * A null block does nothing.
 */
fun Activity.invokeIfSet(block: (() -> Unit)?) {
    block?.invoke()
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * With resolveRefs set to true, resourceId holds the resource that the attribute finally points
 * to.
 */
fun android.util.TypedValue.resolveResourceId(attrResId: Int, theme: android.content.res.Resources.Theme): Int {
    theme.resolveAttribute(attrResId, this, true)
    return resourceId
}

fun Activity.invokeIfPresent(block: (() -> Unit)?) {
    block?.invoke()
}
