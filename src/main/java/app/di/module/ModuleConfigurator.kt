/*
 * Registers the app's ViewModel bindings into a Koin module. The object is itself a function of
 * Module, so it can be passed as a module-configuring lambda, and invoking it runs configure on
 * that module.
 */
package app.di.module

import com.weather.remote.FeedbackViewModel
import com.weather.remote.MainViewModel
import com.weather.remote.SplashViewModel
import com.weather.remote.WeatherViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * 将 4 个 ViewModel 定义以工厂方式注册到模块
 */
object ModuleConfigurator : (Module) -> Unit {
    /**
     * Delegates to the extension, so ModuleConfigurator(module) and module.configure() have the
     * same effect.
     */
    override operator fun invoke(p1: Module) {
        p1.configure()
    }

    /**
     * Each call binds one ViewModel type to its definition object, so a new ViewModel needs its
     * own line here.
     */
    fun Module.configure() {
        viewModel<FeedbackViewModel>(definition = FeedbackViewModelDefinition)
        viewModel<SplashViewModel>(definition = SplashViewModelDefinition)
        viewModel<MainViewModel>(definition = MainViewModelDefinition)
        viewModel<WeatherViewModel>(definition = WeatherViewModelDefinition)
    }
}
