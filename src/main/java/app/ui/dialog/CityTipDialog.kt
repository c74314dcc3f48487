package app.ui.dialog

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import app.common.UiHelper
import com.dh.weather.mixed.R

class CityTipDialog(var context: Context, var city: String, var content: String) :
    BaseOverlay(context) {

    override val layoutId = R.layout.dialog_city_tip

    override fun setupViews() {
        UiHelper.addToContainer(
            context as Activity,
            findViewById<FrameLayout>(R.id.fl_container),
            1
        )
        findViewById<TextView>(R.id.tv_city).text = city
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_i_know).setOnClickListener {
            dismiss()
        }
    }


    override fun getEnterAnimation() = null

    override fun getExitAnimation() = null

    override fun dimAmount() = 0.8f

}
