/*
 * Base for fragments that put off setup until the first onResume, running loadData and then
 * initViews once per view lifetime.
 */
package com.fentavik.lluiok.llopkk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    abstract fun loadData()

    abstract fun initViews()

    var initialized = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the flag here means a view that is created again gets set up again on its next
        // resume.
        initialized = false
    }

    override fun onResume() {
        super.onResume()
        if (!initialized) {
            initialized = true
            initialize()
        }
    }

    open fun initialize() {
        loadData()
        initViews()
    }
}
