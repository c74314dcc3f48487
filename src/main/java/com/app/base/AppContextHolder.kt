/*
 * Application class that stores itself in static fields, initialises the utility library and
 * restarts Koin with the app's modules. It starts the location client at launch only once consent
 * has been recorded; otherwise init has to be called later, after the user agrees.
 */
package com.app.base

import android.app.Application
import android.content.Context
import app.common.AgreementPrefs
import app.location.util.LocationObservable
import com.blankj.utilcode.util.Utils
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class AppContextHolder : Application() {

    override fun onCreate() {
        super.onCreate()
        holder = this
        appContext = this
        Utils.init(this)
        // Stopping first keeps a second startKoin in the same process from failing because the
        // container is already running.
        stopKoin()
        startKoin {
            androidContext(this@AppContextHolder)
            modules(app.di.module.modules)
        }
        if (AgreementPrefs.isAgreed) init()
    }

    /** Work allowed only after the privacy consent: the location SDK client. */
    fun init() {
        LocationObservable.instance
    }

    companion object {
        lateinit var appContext: Context
        private lateinit var holder: AppContextHolder
        val instance: AppContextHolder get() = holder
    }
}
