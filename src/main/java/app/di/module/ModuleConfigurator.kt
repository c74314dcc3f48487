package app.di.module

import com.weather.remote.FeedbackViewModel as AgreementPrefs
import com.weather.remote.MainRepository
import com.weather.remote.SplashViewModel as SplashRepository
import com.weather.remote.WeatherViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * 뷰모델 정의 4개를 모듈에 팩토리로 등록함
 */
object ModuleConfigurator : (Module) -> Unit {
    override operator fun invoke(p1: Module) {
        p1.configure()
    }

    fun Module.configure() {
        viewModel<AgreementPrefs>(definition = ConfigurePageDefinition)
        viewModel<SplashRepository>(definition = ConfigureItemDefinition)
        viewModel<MainRepository>(definition = ConfigureListDefinition)
        viewModel<WeatherViewModel>(definition = ConfigureCacheDefinition)
    }
}
