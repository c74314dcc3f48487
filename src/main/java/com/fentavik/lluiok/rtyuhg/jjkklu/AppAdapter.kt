/*
 * Adapter that binds each app's icon drawable and name into a row from item_cool_app.
 */
package com.fentavik.lluiok.rtyuhg.jjkklu

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dh.weather.mixed.R
import com.fentavik.lluiok.rtyuhg.vbghty.AppInfo

@Suppress("UNUSED_PARAMETER")
class AppAdapter(context: Context) : BaseQuickAdapter<AppInfo, BaseViewHolder>(R.layout.item_cool_app) {

    /**
     * Delegates to setList, which swaps in the given list and refreshes the rows.
     */
    fun submitList(list: MutableList<AppInfo>) = setList(list)

    override fun convert(holder: BaseViewHolder, item: AppInfo) {
        holder.setImageDrawable(R.id.iv_icon, item.icon)
        holder.setText(R.id.tv_name, item.name)
    }
}
