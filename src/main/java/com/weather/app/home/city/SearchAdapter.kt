/*
 * Renders each CityInfo search result as one "district, city, province" line and colours every
 * occurrence of the keyword orange. The keyword is read when a row binds, so rows already on
 * screen keep their old highlight until they are bound again.
 */
package com.weather.app.home.city

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.model.CityInfo
import com.dh.weather.mixed.R

/** 城市搜索结果，关键字高亮 */
class SearchAdapter(layoutResId: Int) : BaseQuickAdapter<CityInfo, BaseViewHolder>(layoutResId) {

    private var keyword = ""

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    override fun convert(holder: BaseViewHolder, item: CityInfo) {
        // listOfNotNull drops missing parts and distinct drops repeats, e.g. city and province
        // both "北京市" with district "东城区" give "东城区, 北京市".
        val text = listOfNotNull(item.district, item.city, item.province).distinct().joinToString(", ")
        val span = SpannableString(text)
        // An empty keyword starts at -1 so the loop is skipped; with an empty keyword every search
        // would match at its own start index and the loop would never advance.
        var start = if (keyword.isEmpty()) -1 else text.indexOf(keyword)
        while (start >= 0) {
            span.setSpan(ForegroundColorSpan(Color.parseColor("#FF8A00")), start, start + keyword.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The next search starts past the end of this match, so matches never overlap: "aa" in
            // "aaa" is coloured only once, at index 0.
            start = text.indexOf(keyword, start + keyword.length)
        }
        holder.setText(R.id.tv_search_city, span)
    }
}
