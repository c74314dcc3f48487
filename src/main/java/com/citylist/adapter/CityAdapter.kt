/*
 * Adapter for a city list sorted by initial letter. Each row shows the district, or the city when
 * there is no district. The letter header appears only on the first row of each letter group.
 * buildIndex maps each letter to its first data position so positionOf can jump to it. updateList
 * does not rebuild this index, so call buildIndex after it.
 */
package com.citylist.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.model.CityInfo
import com.dh.weather.mixed.R

/** 按首字母分组的全国城市列表；每组第一项显示字母 */
class CityAdapter(list: MutableList<CityInfo>) : BaseQuickAdapter<CityInfo, BaseViewHolder>(R.layout.item_city_index, list) {

    private val letterIndex = HashMap<String, Int>()

    fun updateList(list: MutableList<CityInfo>) {
        setList(list)
    }

    fun buildIndex() {
        letterIndex.clear()
        // putIfAbsent keeps the first index for each letter; for example, letters A, A, B give A→0
        // and B→2.
        data.forEachIndexed { i, city -> city.letter?.let { letterIndex.putIfAbsent(it, i) } }
    }

    /** 该字母第一项在数据中的位置，没有为 -1 */
    fun positionOf(letter: String): Int = letterIndex[letter] ?: -1

    override fun convert(holder: BaseViewHolder, item: CityInfo) {
        val position = holder.bindingAdapterPosition - headerLayoutCount
        // Header rows are subtracted first; the first row, or a letter that differs from the
        // previous row's, shows the header.
        val showLetter = position <= 0 || data.getOrNull(position - 1)?.letter != item.letter
        holder.setText(R.id.tv_city_letter, item.letter)
        holder.getView<View>(R.id.tv_city_letter).visibility = if (showLetter) View.VISIBLE else View.GONE
        holder.setText(R.id.tv_city_name, item.district ?: item.city)
    }
}
