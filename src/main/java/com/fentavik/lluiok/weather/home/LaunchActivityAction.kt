/*
 * Invoking this callable starts MineActivity from the activity that currently hosts the given
 * HomeFragment.
 */
package com.fentavik.lluiok.weather.home

import com.fentavik.lluiok.feedback.MineActivity
import org.jetbrains.anko.startActivity

class LaunchActivityAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().let {
            it.startActivity<MineActivity>()
        }
    }
}
