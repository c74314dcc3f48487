/*
 * Adapter that binds each entry's drawable resource and name into a row from item_cool_unit.
 */
package com.fentavik.lluiok.rtyuhg.jjkklu

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dh.weather.mixed.R
import com.fentavik.lluiok.rtyuhg.vbghty.UnitItem

@Suppress("UNUSED_PARAMETER")
class UnitAdapter(context: Context) : BaseQuickAdapter<UnitItem, BaseViewHolder>(R.layout.item_cool_unit) {

    /**
     * Delegates to setList, which swaps in the given list and refreshes the rows.
     */
    fun submitList(list: MutableList<UnitItem>) = setList(list)

    override fun convert(holder: BaseViewHolder, item: UnitItem) {
        holder.setImageResource(R.id.iv_icon, item.iconRes)
        holder.setText(R.id.tv_name, item.name)
    }
}
