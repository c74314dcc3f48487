package com.weather.remote

import androidx.lifecycle.MutableLiveData
import app.data.repository.MainRepository as ThemeStore
import com.lorredex.bnmhjy.uiuttb.LaunchViewModel

class MainRepository(WGMainRepository: ThemeStore) : LaunchViewModel() {
    init {
        // The live data is created here but never kept.
        MutableLiveData<Boolean>()
    }
}
