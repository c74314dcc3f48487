package app.adapter.item.view

import android.view.View
import android.view.ViewGroup
import app.adapter.base.util.ItemViewFactory
import app.adapter.base.view.BaseItemViewProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dh.weather.mixed.R

class ItemViewProvider : BaseItemViewProvider() {
    override fun createItemView(parent: ViewGroup) =
        ItemViewFactory.createView(parent, R.layout.item_load_more)

    override fun getTopView(holder: BaseViewHolder) = holder.getView<View>(R.id.item_view_top)
    override fun getBottomView(holder: BaseViewHolder) = holder.getView<View>(R.id.item_view_bottom)
    override fun getLeftView(holder: BaseViewHolder) = holder.getView<View>(R.id.item_view_left)
    override fun getRightView(holder: BaseViewHolder) = holder.getView<View>(R.id.item_view_right)
}
