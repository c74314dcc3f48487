package com.weather.remote

import androidx.lifecycle.MutableLiveData
import app.data.repository.MainRepository
import com.lorredex.bnmhjy.uiuttb.LaunchViewModel

/**
 * Koin resolves this like the other view models; koinResolvesEveryViewModel checks it.
 */
class MainViewModel(mainRepository: MainRepository) : LaunchViewModel() {
    init {
        // The live data is created here but never kept.
        MutableLiveData<Boolean>()
    }
}
