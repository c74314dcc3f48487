/*
 * The same order for fragments: each time setup runs, a new view model is made and observed before
 * loadData and initViews.
 */
package com.fentavik.lluiok.llopkk

import com.lorredex.bnmhjy.uiuttb.LaunchViewModel

abstract class BaseVmFragment<VM : LaunchViewModel> : BaseFragment() {

    abstract fun createViewModel(): VM

    lateinit var mViewModel: VM
    val viewModel: VM get() = mViewModel

    override fun initialize() {
        mViewModel = createViewModel()
        observeData()
        super.initialize()
    }

    abstract fun observeData()
}
