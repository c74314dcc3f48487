/*
 * Shows a grid of twelve feel icons in a dialog layout shared with the weather picker, and hands
 * the tapped entry to a caller-supplied listener before closing. initView fills the grid from
 * feelList, and onItemClick looks up the tapped position in that same list, so the list order is
 * both the order users see and the mapping they get back. A tap on an item or on the close icon
 * dismisses the dialog.
 */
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
    /**
     * Callback that receives the chosen entry; it is invoked just before the dialog dismisses.
     */
    interface OnFeelSelectedListener {
        fun onItemSelected(item: FeelBean)
    }
    /**
     * Null until setOnFeelSelectedListener is called; a selection made while it is null still
     * closes the dialog but reports nothing.
     */
    private var listener: OnFeelSelectedListener? = null
    private var adapter: FeelAdapter? = null
    // Feel icon resource ids with their labels
    private val feelList = arrayListOf(
        FeelBean(
            R.mipmap.ic_feel_1,
            "开心"
        ),
        FeelBean(
            R.mipmap.ic_feel_5,
            "调皮"
        ),
        FeelBean(
            R.mipmap.ic_feel_6,
            "得意"
        ),
        FeelBean(
            R.mipmap.ic_feel_7,
            "幸福"
        ),
        FeelBean(
            R.mipmap.ic_feel_8,
            "恐惧"
        ),
        FeelBean(
            R.mipmap.ic_feel_9,
            "伤心"
        ),
        FeelBean(
            R.mipmap.ic_feel_10,
            "焦虑"
        ),
        FeelBean(
            R.mipmap.ic_feel_11,
            "生气"
        ),
        FeelBean(
            R.mipmap.ic_feel_12,
            "思考"
        ),
        FeelBean(
            R.mipmap.ic_feel_2,
            "失望"
        ),
        FeelBean(
            R.mipmap.ic_feel_3,
            "恶心"
        ),
        FeelBean(
            R.mipmap.ic_feel_4,
            "平静"
        )
    )

    constructor(activity: Activity) : super(activity, true) {}

    /**
     * Replaces any earlier listener, so only the last one set receives selections.
     */
    fun setOnFeelSelectedListener(lisenter: OnFeelSelectedListener) {
        listener = lisenter
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_weather_picker
    }

    override fun initView() {
        // The layout is shared with the weather picker, so its title text is overwritten here.
        findViewById<TextView>(R.id.tv_weather).text = "添加心情"
        findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener(this::onCloseClick)
        // Four columns, so the twelve entries lay out as three rows.
        findViewById<RecyclerView>(R.id.rcv_weather).layoutManager =
            GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        adapter = FeelAdapter()
        findViewById<RecyclerView>(R.id.rcv_weather).adapter = adapter
        // The adapter gets this same list, which keeps adapter positions equal to feelList
        // indexes; for example, a tap at position 9 returns the entry built from ic_feel_2, not
        // ic_feel_10.
        adapter?.setList(feelList)
        adapter?.setOnItemClickListener(this::onItemClick)
    }

    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Reads from feelList rather than from the adapter's data, relying on the two being the
        // same list.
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
