/*
 * Displays a city name and a message in an overlay, passes its container layout to the host
 * Activity's attachGroup with 1, and dismisses itself when the acknowledge button is tapped.
 */
package app.ui.dialog

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import app.common.attachGroup
import com.dh.weather.mixed.R

class CityTipDialog(context: Context, var city: String, var content: String) :
    BaseOverlay(context) {

    private val hostContext = context

    override fun getLayoutId() = R.layout.dialog_city_tip

    override fun initView() {
        (hostContext as Activity).attachGroup(
            findViewById<FrameLayout>(R.id.fl_container),
            1
        )
        findViewById<TextView>(R.id.tv_city).text = city
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_i_know).setOnClickListener {
            dismiss()
        }
    }


    override fun getEnterAnimator() = null

    override fun getExitAnimator() = null

    override fun dimAmount() = 0.8f

}
