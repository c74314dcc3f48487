/*
 * Gives subclasses launchUI, which runs a suspend block in viewModelScope, so the block is
 * cancelled when the ViewModel is cleared.
 */
package com.lorredex.bnmhjy.uiuttb

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class LaunchViewModel : ViewModel(), LifecycleObserver {

    fun launchUI(block: suspend CoroutineScope.() -> Unit) =
        viewModelScope.launch {
                block()
        }

}
