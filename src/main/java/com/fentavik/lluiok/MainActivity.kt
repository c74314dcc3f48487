/*
 * Hosts four tab screens in one content container and switches between them by hiding and showing
 * fragments rather than replacing them. Each tab fragment is created the first time it is selected
 * (the home tab in initView), then kept in a field and only hidden afterwards. A tab click hides
 * every created fragment and clears all tab highlights. In the same transaction it then shows or
 * adds the chosen fragment and highlights that tab's label, icon and row. Each row's isSelected
 * flag marks the current tab, views are looked up through a small id cache, and Back must be
 * pressed twice within two seconds to finish.
 */
package com.fentavik.lluiok

import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentTransaction

import app.location.util.ToastUtils
import com.dh.weather.mixed.R
import com.fentavik.lluiok.llopkk.BaseActivity
import com.fentavik.lluiok.llookk.CalendarFragment
import com.fentavik.lluiok.rtyuhg.ScanFragment
import com.fentavik.lluiok.weather.home.AirQualityFragment
import com.fentavik.lluiok.weather.home.HomeFragment
import com.gyf.immersionbar.ImmersionBar

class MainActivity : BaseActivity() {

    /**
     * Each tab fragment stays null until first shown, then is reused; hideAllFragments and the
     * click handlers treat null as meaning not yet added to fl_content.
     */
    var tabOneFragment: HomeFragment? = null
    var tabTwoFragment: AirQualityFragment? = null
    var tabThreeFragment: CalendarFragment? = null
    var tabFourFragment: ScanFragment? = null
    var lastBackPressTime = 0L

    // The tabs are added afresh in initView: restored tab fragments would lie under them, unknown to the fields
    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(null)

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * Creates the home fragment before initDefaultTab, which dereferences it with !! and would
     * throw if it were still null.
     */
    override fun initView(extras: Bundle?) {
        if (tabOneFragment == null) {
            tabOneFragment = HomeFragment()
        }
        initDefaultTab()
        (findCachedView(R.id.ll_one) as LinearLayout).setOnClickListener { onOneTabClick(it) }
        (findCachedView(R.id.ll_two) as LinearLayout).setOnClickListener { onTwoTabClick(it) }
        (findCachedView(R.id.ll_three) as LinearLayout).setOnClickListener { onThreeTabClick(it) }
        (findCachedView(R.id.ll_four) as LinearLayout).setOnClickListener { onFourTabClick(it) }
    }

    override fun loadData() {
    }

    /**
     * Adds the home fragment without hiding anything, as it is the first fragment in fl_content,
     * and marks tab one selected so a later click on it returns early.
     */
    fun initDefaultTab() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        supportFragmentManager.beginTransaction()
                .add(R.id.fl_content, tabOneFragment!!)
                .commit()
        (findCachedView(R.id.tv_one) as TextView).setTextColor(resources.getColor(R.color.tab_text_selected))
        (findCachedView(R.id.iv_one) as ImageView).setImageResource(R.mipmap.ic_tab_home_selected)
        (findCachedView(R.id.ll_one) as LinearLayout).isSelected = true
    }

    fun onOneTabClick(view: View) {
        // The row's isSelected flag stands for the visible tab; returning here avoids hiding and
        // re-showing the fragment already on screen.
        if ((findCachedView(R.id.ll_one) as LinearLayout).isSelected) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        //隐藏所有Fragment
        hideAllFragments(transaction)
        //重置标签
        resetTabs()
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        // Adds the fragment on first use, otherwise shows the kept instance, so the fragment keeps
        // its state between tab switches.
        if (tabOneFragment == null) {
            tabOneFragment = HomeFragment()
            transaction.add(R.id.fl_content, tabOneFragment!!)
        } else {
            transaction.show(tabOneFragment!!)
        }
        (findCachedView(R.id.tv_one) as TextView).setTextColor(resources.getColor(R.color.tab_text_selected))
        (findCachedView(R.id.iv_one) as ImageView).setImageResource(R.mipmap.ic_tab_home_selected)
        (findCachedView(R.id.ll_one) as LinearLayout).isSelected = true
        // A single commit applies the hide of the old tab and the show or add of the new one
        // together; the show is queued after hideAllFragments in the same transaction, so the
        // chosen fragment ends up visible.
        transaction.commit()
    }

    fun onTwoTabClick(view: View) {
        if ((findCachedView(R.id.ll_two) as LinearLayout).isSelected) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        hideAllFragments(transaction)
        resetTabs()
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        if (tabTwoFragment == null) {
            tabTwoFragment = AirQualityFragment()
            transaction.add(R.id.fl_content, tabTwoFragment!!)
        } else {
            transaction.show(tabTwoFragment!!)
        }
        (findCachedView(R.id.tv_two) as TextView).setTextColor(resources.getColor(R.color.tab_text_selected))
        (findCachedView(R.id.iv_two) as ImageView).setImageResource(R.mipmap.ic_tab_air_selected)
        (findCachedView(R.id.ll_two) as LinearLayout).isSelected = true
        transaction.commit()
    }

    fun onThreeTabClick(view: View) {
        if ((findCachedView(R.id.ll_three) as LinearLayout).isSelected) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        hideAllFragments(transaction)
        resetTabs()
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        if (tabThreeFragment == null) {
            tabThreeFragment = CalendarFragment()
            transaction.add(R.id.fl_content, tabThreeFragment!!)
        } else {
            transaction.show(tabThreeFragment!!)
        }
        (findCachedView(R.id.tv_three) as TextView).setTextColor(resources.getColor(R.color.tab_text_selected))
        (findCachedView(R.id.iv_three) as ImageView).setImageResource(R.mipmap.ic_tab_diary_selected)
        (findCachedView(R.id.ll_three) as LinearLayout).isSelected = true
        transaction.commit()
    }

    fun onFourTabClick(view: View) {
        if ((findCachedView(R.id.ll_four) as LinearLayout).isSelected) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        hideAllFragments(transaction)
        resetTabs()
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        if (tabFourFragment == null) {
            tabFourFragment = ScanFragment()
            transaction.add(R.id.fl_content, tabFourFragment!!)
        } else {
            transaction.show(tabFourFragment!!)
        }
        (findCachedView(R.id.tv_four) as TextView).setTextColor(resources.getColor(R.color.tab_text_selected))
        (findCachedView(R.id.iv_four) as ImageView).setImageResource(R.mipmap.ic_tab_cool_selected)
        (findCachedView(R.id.ll_four) as LinearLayout).isSelected = true
        transaction.commit()
    }


    /**
     * Hides only fragments already created; a tab never opened has nothing to hide.
     */
    fun hideAllFragments(transaction: FragmentTransaction) {
        if (tabOneFragment != null) transaction.hide(tabOneFragment!!)
        if (tabTwoFragment != null) transaction.hide(tabTwoFragment!!)
        if (tabThreeFragment != null) transaction.hide(tabThreeFragment!!)
        if (tabFourFragment != null) transaction.hide(tabFourFragment!!)
    }

    /**
     * Clears every row, label and icon so that after the caller sets one tab, exactly one tab is
     * highlighted.
     */
    fun resetTabs() {
        (findCachedView(R.id.ll_one) as LinearLayout).isSelected = false
        (findCachedView(R.id.ll_two) as LinearLayout).isSelected = false
        (findCachedView(R.id.ll_three) as LinearLayout).isSelected = false

        (findCachedView(R.id.ll_four) as LinearLayout).isSelected = false

        (findCachedView(R.id.tv_one) as TextView).setTextColor(resources.getColor(R.color.tab_text_normal))
        (findCachedView(R.id.tv_two) as TextView).setTextColor(resources.getColor(R.color.tab_text_normal))
        (findCachedView(R.id.tv_three) as TextView).setTextColor(resources.getColor(R.color.tab_text_normal))

        (findCachedView(R.id.tv_four) as TextView).setTextColor(resources.getColor(R.color.tab_text_normal))

        (findCachedView(R.id.iv_one) as ImageView).setImageResource(R.mipmap.ic_tab_home_normal)
        (findCachedView(R.id.iv_two) as ImageView).setImageResource(R.mipmap.ic_tab_air_normal)
        (findCachedView(R.id.iv_three) as ImageView).setImageResource(R.mipmap.ic_tab_diary_normal)

        (findCachedView(R.id.iv_four) as ImageView).setImageResource(R.mipmap.ic_tab_cool_normal)
    }

    var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Returns a cached view when present, otherwise looks it up and caches it; a null lookup is
     * not cached, and callers cast the result to a non-null type, so each id used must exist in
     * activity_main.
     */
    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // lastBackPressTime starts at 0, so the first press always shows the hint. Example: a
        // press at 10000 ms stores 10000; a press at 11500 gives 1500, not above 2000, so the
        // activity finishes; a gap of exactly 2000 also finishes.
        if (currentTime - lastBackPressTime > 2000) {
            // 两次点击间隔超过2秒，给出提示
            ToastUtils.show("再按一次退出程序")
            lastBackPressTime = currentTime
        } else {
            // 2秒内再次点击，退出应用
            finish()
        }
    }

    val handler = Handler()
    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes all pending callbacks and messages on this handler, so none runs
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null)
    }
}
