/*
 * Single callback that reports a status change, passed as a string.
 */
package app.ui.feel

interface EditMode {
    fun onStatusChanged(status: String)

}
