/*
 * A locating dialog that back or outside touches cannot close. The caller reports the outcome
 * through updateState, which sets the result text and dismisses on state 2 or 3.
 */
package com.weather.app.home.search.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dh.weather.mixed.R

/** "正在定位..." while locating; [updateState] 2 = success, 3 = failure, both close it. */
class LoadingDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isCancelable = false
        return inflater.inflate(R.layout.dialog_locating, container, false)
    }

    fun updateState(state: Int, address: String = "") {
        // view is null before onCreateView and after the view is destroyed, and then the text is
        // not set. Any state other than 2 shows the failure text. trim removes the trailing space
        // when address is empty.
        view?.findViewById<TextView>(R.id.tv_locating_state)?.text =
            if (state == 2) "定位成功 $address".trim() else "定位失败"
        if (state == 2 || state == 3) {
            // isAdded skips the dismiss when the fragment is not attached.
            // dismissAllowingStateLoss also works after the host has saved its state.
            if (isAdded) dismissAllowingStateLoss()
        }
    }
}
