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

    private val weatherList = arrayListOf(
        WeatherBean(2131493077, "晴天"),
        WeatherBean(2131493081, "多云"),
        WeatherBean(2131493082, "阴天"),
        WeatherBean(2131493083, "小雨"),
        WeatherBean(2131493084, "中雨"),
        WeatherBean(2131493085, "大雨"),
        WeatherBean(2131493086, "闪电"),
        WeatherBean(2131493087, "大风"),
        WeatherBean(2131493088, "雪"),
        WeatherBean(2131493078, "雾"),
        WeatherBean(2131493079, "沙尘暴"),
        WeatherBean(2131493080, "未知")
    )

    private var listener: OnWeatherSelectedListener? = null
    private var adapter: WeatherAdapter? = null

    override fun getLayoutId(): Int {
        return 2131427378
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
        adapter?.setOnItemClickListener { _, _, position ->
            listener?.onSelected(weatherList[position])
            dismiss()
        }
    }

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
