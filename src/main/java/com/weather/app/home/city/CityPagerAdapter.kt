/*
 * Serves a fixed, caller-supplied list of fragments to a ViewPager2, with one page per entry.
 */
package com.weather.app.home.city

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter

class CityPagerAdapter(
    ac: FragmentActivity,
    fm: FragmentManager,
    fragmentList: List<Fragment>
) : FragmentStateAdapter(ac) {

    var fragments: List<Fragment> = ArrayList()

    init {
        this.fragments = fragmentList
    }

    /**
     * Returns the stored instance rather than a new one, so position must be below fragments.size.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount() = fragments.size
}
