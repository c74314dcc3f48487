/*
 * Creates the view model and attaches observers before initView and loadData run, so reading
 * viewModel any earlier throws, because mViewModel is lateinit.
 */
package com.fentavik.lluiok.llopkk

import android.os.Bundle
import com.lorredex.bnmhjy.uiuttb.LaunchViewModel

abstract class BaseVmActivity<VM : LaunchViewModel> : BaseActivity() {

    abstract fun createViewModel(): VM

    lateinit var mViewModel: VM
    val viewModel: VM get() = mViewModel

    override fun initWithBundle(savedInstanceState: Bundle?) {
        mViewModel = createViewModel()
        observeData()
        super.initWithBundle(savedInstanceState)
    }

    abstract fun observeData()
}
