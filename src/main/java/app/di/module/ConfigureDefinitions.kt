package app.di.module

import com.weather.remote.FeedbackViewModel
import com.weather.remote.MainRepository
import com.weather.remote.SplashViewModel
import com.weather.remote.WeatherViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConfigurePageDefinition : (Scope, ParametersHolder) -> FeedbackViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) = FeedbackViewModel(scope.get())
}

object ConfigureItemDefinition : (Scope, ParametersHolder) -> SplashViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) = SplashViewModel(scope.get())
}

object ConfigureListDefinition : (Scope, ParametersHolder) -> MainRepository {
    override fun invoke(scope: Scope, params: ParametersHolder) = MainRepository(scope.get())
}

object ConfigureCacheDefinition : (Scope, ParametersHolder) -> WeatherViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) = WeatherViewModel(scope.get())
}
