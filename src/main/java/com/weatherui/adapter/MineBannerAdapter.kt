/*
 * Fills a banner with drawable resource ids. Each page's Int is set directly on the holder's
 * ImageView as an image resource.
 */
package com.weatherui.adapter

import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * 我的页面 Banner 图片
 */
class MineBannerAdapter(list: MutableList<Int>) : BannerImageAdapter<Int>(list) {
    override fun onBindView(holder: BannerImageHolder, data: Int, position: Int, size: Int) {
        holder.imageView.setImageResource(data)
    }
}
