package app.ui.home.feel

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.BaseOverlay
import app.ui.feel.FeelBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dh.weather.mixed.R
import com.fentavik.lluiok.llookk.FeelAdapter

class FeelPickerDialog : BaseOverlay {
    interface OnFeelSelectedListener {
        fun onItemSelected(item: FeelBean)
    }
    private var listener: OnFeelSelectedListener? = null
    private var adapter: FeelAdapter? = null
    // Feel icon resource ids with their labels
    private val feelList = arrayListOf(
        FeelBean(
            R.mipmap.ic_feel_1,
            "\u5f00\u5fc3"
        ),
        FeelBean(
            R.mipmap.ic_feel_5,
            "\u8c03\u76ae"
        ),
        FeelBean(
            R.mipmap.ic_feel_6,
            "\u5f97\u610f"
        ),
        FeelBean(
            R.mipmap.ic_feel_7,
            "\u5e78\u798f"
        ),
        FeelBean(
            R.mipmap.ic_feel_8,
            "\u6050\u60e7"
        ),
        FeelBean(
            R.mipmap.ic_feel_9,
            "\u4f24\u5fc3"
        ),
        FeelBean(
            R.mipmap.ic_feel_10,
            "\u7126\u8651"
        ),
        FeelBean(
            R.mipmap.ic_feel_11,
            "\u751f\u6c14"
        ),
        FeelBean(
            R.mipmap.ic_feel_12,
            "\u601d\u8003"
        ),
        FeelBean(
            R.mipmap.ic_feel_2,
            "\u5931\u671b"
        ),
        FeelBean(
            R.mipmap.ic_feel_3,
            "\u6076\u5fc3"
        ),
        FeelBean(
            R.mipmap.ic_feel_4,
            "\u5e73\u9759"
        )
    )

    constructor(activity: Activity) : super(activity, true) {}

    fun setOnFeelSelectedListener(lisenter: OnFeelSelectedListener) {
        listener = lisenter
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_weather_picker
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_weather).text = "\u6dfb\u52a0\u5fc3\u60c5"
        findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener(this::onCloseClick)
        findViewById<RecyclerView>(R.id.rcv_weather).layoutManager =
            GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        adapter = FeelAdapter()
        findViewById<RecyclerView>(R.id.rcv_weather).adapter = adapter
        adapter?.setList(feelList)
        adapter?.setOnItemClickListener(this::onItemClick)
    }

    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        listener?.onItemSelected(feelList[position])
        dismiss()
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    override fun dimAmount(): Float {
        return 0.8f
    }

    override fun getHeaderView(): Void? {
        return null
    }

    override fun getFooterView(): Void? {
        return null
    }
}
