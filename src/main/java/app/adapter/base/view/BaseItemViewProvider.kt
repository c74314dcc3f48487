package app.adapter.base.view

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** BRVAH load-more footer under the project's names: top = loading, bottom = complete, left = end, right = fail. */
abstract class BaseItemViewProvider : BaseLoadMoreView() {
    abstract fun createItemView(parent: ViewGroup): View
    abstract fun getTopView(holder: BaseViewHolder): View
    abstract fun getBottomView(holder: BaseViewHolder): View
    abstract fun getLeftView(holder: BaseViewHolder): View
    abstract fun getRightView(holder: BaseViewHolder): View

    override fun getRootView(parent: ViewGroup): View = createItemView(parent)
    override fun getLoadingView(holder: BaseViewHolder): View = getTopView(holder)
    override fun getLoadComplete(holder: BaseViewHolder): View = getBottomView(holder)
    override fun getLoadEndView(holder: BaseViewHolder): View = getLeftView(holder)
    override fun getLoadFailView(holder: BaseViewHolder): View = getRightView(holder)
}
