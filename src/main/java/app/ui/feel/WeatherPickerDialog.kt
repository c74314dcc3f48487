/*
 * Shows twelve fixed weather options in a four-column grid inside a BaseOverlay, each option an
 * icon and a label. Tapping one passes its WeatherBean to the registered listener and then closes
 * the dialog. The close icon dismisses without making a choice.
 */
package app.ui.feel

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.BaseOverlay
import com.dh.weather.mixed.R
import com.fentavik.lluiok.llookk.WeatherAdapter

class WeatherPickerDialog(act: Activity) : BaseOverlay(act) {

    /**
     * The order here sets each item's adapter position, and the click handler maps a tap back to
     * an entry by that index.
     */
    private val weatherList = arrayListOf(
        WeatherBean(R.mipmap.ic_weather_sunny, "晴天"),
        WeatherBean(R.mipmap.ic_weather_cloudy, "多云"),
        WeatherBean(R.mipmap.ic_weather_overcast, "阴天"),
        WeatherBean(R.mipmap.ic_weather_light_rain, "小雨"),
        WeatherBean(R.mipmap.ic_weather_moderate_rain, "中雨"),
        WeatherBean(R.mipmap.ic_weather_heavy_rain, "大雨"),
        WeatherBean(R.mipmap.ic_weather_thunder, "闪电"),
        WeatherBean(R.mipmap.ic_weather_wind, "大风"),
        WeatherBean(R.mipmap.ic_weather_snow, "雪"),
        WeatherBean(R.mipmap.ic_weather_fog, "雾"),
        WeatherBean(R.mipmap.ic_weather_sandstorm, "沙尘暴"),
        WeatherBean(R.mipmap.ic_weather_unknown, "未知")
    )

    private var listener: OnWeatherSelectedListener? = null
    private var adapter: WeatherAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_weather_picker
    }

    override fun getWidthPercent(): Float {
        return 0.8f
    }

    override fun getHeaderView(): Void? {
        return null
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_weather).text = "添加天气"
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        findViewById<RecyclerView>(R.id.rcv_weather).layoutManager =
            GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        adapter = WeatherAdapter()
        findViewById<RecyclerView>(R.id.rcv_weather).adapter = adapter
        adapter?.setList(weatherList)
        // Using position as an index into weatherList works because the adapter was filled from
        // this same list. With no listener set, a tap only dismisses.
        adapter?.setOnItemClickListener { _, _, position ->
            listener?.onSelected(weatherList[position])
            dismiss()
        }
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    fun setOnWeatherSelectedListener(listener: OnWeatherSelectedListener) {
        this.listener = listener
    }

    override fun getFooterView(): Void? {
        return null
    }


    interface OnWeatherSelectedListener {
        fun onSelected(weather: WeatherBean)
    }
}
