/*
 * Asks the user to turn on location and reports the choice through the Listener given to
 * setListener. The listener is a plain field, so a fragment the system recreates starts with none,
 * and its buttons then only close the dialog.
 */
package com.weather.app.home.search.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dh.weather.mixed.R

/** GPS is off: "去设置" → [Listener.onConfirm] (the caller opens the location settings), "取消" → [Listener.onCancel]. */
class LocationSettingsDialog : DialogFragment() {

    interface Listener {
        fun onConfirm()
        fun onCancel()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_location_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // The dialog is dismissed before the callback, so it is already closing when the
            // listener opens settings or shows something else.
            dismiss()
            listener?.onConfirm()
        }
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
            listener?.onCancel()
        }
    }
}
