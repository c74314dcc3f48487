/*
 * Base for screens: it applies the stored theme, inflates the subclass layout, locks portrait
 * orientation, registers with ActivityStack and styles the system bars, then runs initView
 * followed by loadData through initWithBundle.
 */
package com.fentavik.lluiok.llopkk

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import common.base.util.ActivityStack
import app.common.ThemeStore
import com.dh.weather.mixed.R

abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    abstract fun initView(bundle: Bundle?)

    abstract fun loadData()

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme has to come before super.onCreate and setContentView, so that the inflated
        // views use this theme.
        setTheme(ThemeStore.currentTheme())
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        try {
            // 固定竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        } catch (e: java.lang.Exception) {
        }
        ActivityStack.getInstance().track(this)
        setupStatusBar()
        initWithBundle(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.getInstance().track(this)
    }

    /**
     * This is the hook that subclasses override; BaseVmActivity wraps it and still calls super,
     * which keeps initView ahead of loadData.
     */
    open fun initWithBundle(savedInstanceState: Bundle?) {
        initView(savedInstanceState)
        loadData()
    }

    open fun setupStatusBar() {
        // navigation bar color is an app color resource
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.navigation_bar)
                .init()
    }
}
