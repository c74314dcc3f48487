/*
 * Supplies the footer for a list adapter's load-more feature. The footer layout is inflated into
 * the parent, and each load state maps to one child view by id. The adapter library shows or hides
 * that view as loading runs, completes, ends or fails.
 */
package app.adapter.item.view

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dh.weather.mixed.R

class ItemViewProvider : BaseLoadMoreView() {
    override fun getRootView(parent: ViewGroup) =
        parent.getItemView(R.layout.item_load_more)

    override fun getLoadingView(holder: BaseViewHolder) = holder.getView<View>(R.id.item_view_top)
    override fun getLoadComplete(holder: BaseViewHolder) = holder.getView<View>(R.id.item_view_bottom)
    override fun getLoadEndView(holder: BaseViewHolder) = holder.getView<View>(R.id.item_view_left)
    override fun getLoadFailView(holder: BaseViewHolder) = holder.getView<View>(R.id.item_view_right)
}
