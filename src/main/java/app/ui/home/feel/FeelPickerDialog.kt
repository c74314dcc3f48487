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
            2131493008,
            "\u5f00\u5fc3"
        ),
        FeelBean(
            2131493012,
            "\u8c03\u76ae"
        ),
        FeelBean(
            2131493013,
            "\u5f97\u610f"
        ),
        FeelBean(
            2131493014,
            "\u5e78\u798f"
        ),
        FeelBean(
            2131493015,
            "\u6050\u60e7"
        ),
        FeelBean(
            2131493016,
            "\u4f24\u5fc3"
        ),
        FeelBean(
            2131493017,
            "\u7126\u8651"
        ),
        FeelBean(
            2131493018,
            "\u751f\u6c14"
        ),
        FeelBean(
            2131493019,
            "\u601d\u8003"
        ),
        FeelBean(
            2131493009,
            "\u5931\u671b"
        ),
        FeelBean(
            2131493010,
            "\u6076\u5fc3"
        ),
        FeelBean(
            2131493011,
            "\u5e73\u9759"
        )
    )

    constructor(activity: Activity) : super(activity, true) {}

    fun setOnFeelSelectedListener(lisenter: OnFeelSelectedListener) {
        listener = lisenter
    }

    override fun getLayoutId(): Int {
        return 2131427378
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
