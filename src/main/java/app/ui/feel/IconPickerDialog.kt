/*
 * Overlay that shows six fixed icons in a three-column grid; tapping one passes its IconInfo to
 * the registered OnIconSelectListener and closes the dialog. initView builds the grid, sets the
 * adapter and fills it with imageList, and the click handler maps the adapter position back into
 * that same list.
 */
package app.ui.feel

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dh.weather.mixed.R
import com.fentavik.lluiok.llookk.IconAdapter
import app.ui.dialog.BaseOverlay

class IconPickerDialog(activity: Activity) : BaseOverlay(activity) {

    private var adapter: IconAdapter? = null
    private var listener: OnIconSelectListener? = null

    // Image resource ids of the selectable icons
    private val imageList =
        arrayListOf(
            IconInfo(R.mipmap.ic_photo_1),
            IconInfo(R.mipmap.ic_photo_2),
            IconInfo(R.mipmap.ic_photo_3),
            IconInfo(R.mipmap.ic_photo_4),
            IconInfo(R.mipmap.ic_photo_5),
            IconInfo(R.mipmap.ic_photo_6)
        )

    fun setOnIconSelectListener(lisenter: OnIconSelectListener) {
        listener = lisenter
    }

    override fun getLayoutId(): Int {
        // Layout resource id of the icon picker dialog
        return R.layout.dialog_icon_picker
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

    override fun initView() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        // Three columns, so the six icons form two rows.
        findViewById<RecyclerView>(R.id.rcv_image).layoutManager =
            GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        adapter = IconAdapter()
        findViewById<RecyclerView>(R.id.rcv_image).adapter = adapter
        adapter?.setList(imageList)

        adapter?.setOnItemClickListener { adapter, view, position ->
            listener?.onItemClick(imageList[position])
            // The dialog closes even when no listener is set, so the tap is then just dropped.
            dismiss()
        }
    }

    interface OnIconSelectListener {
        fun onItemClick(icon: IconInfo)
    }
}
